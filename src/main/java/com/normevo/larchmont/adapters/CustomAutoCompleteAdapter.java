/*
 * Supplies suggestions to an auto-complete field from a fixed list of strings, using a custom
 * Filter that matches by prefix or by case-insensitive substring. The list passed in becomes the
 * ArrayAdapter's displayed list, which publishResults clears and refills. tempvalues keeps a
 * separate copy that every filtering pass reads. When nothing matches and addNewEnabled is true,
 * the single suggestion "Add New" is offered instead.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class CustomAutoCompleteAdapter extends ArrayAdapter<String> {

    ArrayList<String> valuess, tempvalues;
    ArrayList<String> suggestions;
    private final boolean addNewEnabled;

    public CustomAutoCompleteAdapter(Context context, ArrayList<String> values, boolean addNewEnabled) {
        super(context, android.R.layout.simple_list_item_1, values);
        this.valuess = values;
        // The copy is needed because ArrayAdapter keeps the passed list itself, and the clear() in
        // publishResults would otherwise empty the source that filtering matches against.
        this.tempvalues = new ArrayList<String>(this.valuess); // copy all the
        // values
        // from the main
        // list
        this.suggestions = new ArrayList<String>(valuess);
        this.addNewEnabled = addNewEnabled;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String str = (String) resultValue;
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filtering runs off the main thread, so each pass builds its own list and
            // publishResults only reads the list it was handed.
            if (constraint != null) {
                ArrayList<String> suggestions = new ArrayList<String>();
                for (String value : tempvalues) {
                    // A value matches by either of two tests: a case-sensitive prefix test against
                    // the constraint as typed, or a lower-case substring test against the trimmed
                    // constraint. For the values "Pool" and "Spa Room" and the input "ro ", only
                    // "Spa Room" matches, through the substring test.
                    if (value.startsWith(constraint.toString()) || value.toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        suggestions.add(value);
                    }
                }
                // With addNewEnabled, a search with no matches yields exactly one row, "Add New".
                if (suggestions.size() == 0 && addNewEnabled) {
                    suggestions.add("Add New");
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {
            try {
                ArrayList<String> filterList = (ArrayList<String>) results.values;
                // Results without values leave the previous items on screen; a no-match search
                // without Add New clears the old suggestions.
                if (filterList != null) {
                    // clear and add modify the list passed to the constructor, because that list
                    // backs this adapter.
                    clear();
                    for (String values : filterList) {
                        add(values);
                        notifyDataSetChanged();
                    }
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }

        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads the current filtered list, so the position refers to what the dropdown
        // shows.
        String value = getItem(position);
        // get the inflater and inflate the XML layout for each item
        if (convertView == null) {
            // A recycled convertView keeps its layout, so only the text and theming are reapplied
            // below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.autocompleteitem, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.lblName);
        View divider = convertView.findViewById(R.id.divider);
        // set the item text in textview
        if (tvName != null)
            tvName.setText(value);
        BaseApplication.themeManager.applyDividerColor(divider);
        BaseApplication.themeManager.applyBackgroundFontColor(tvName);
        BaseApplication.themeManager.applyBackgroundColor(convertView);
        return convertView;
    }

}
