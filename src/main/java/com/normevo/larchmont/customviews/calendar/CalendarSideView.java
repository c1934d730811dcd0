/*
 * Builds a vertical layout holding one RecyclerView, fills it in setData with a
 * CalendarFilterAdapter that gets this view as its click listener, and turns each click into a
 * change of that type's selected flag, followed by the callback.
 */
package com.normevo.larchmont.customviews.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.adapters.CalendarFilterAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.dao.calendar.PublishableType;

import java.util.ArrayList;

/**
 * The calendar screen's side panel: a tick box for each kind of calendar item (CalendarFilterAdapter);
 * ticking or clearing one marks the type and hands it to the callback, which loads the month again
 * with the ticked types.
 */
public class CalendarSideView extends LinearLayout implements View.OnClickListener {
    private final RecyclerView listTypes;
    private OnItemClickCallback callback;

    public CalendarSideView(Context context) {
        // Chains with null attrs so the list is built in one place.
        this(context, null);
    }

    public CalendarSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listTypes = new RecyclerView(context);
        listTypes.setLayoutManager(new LinearLayoutManager(context));
        addView(listTypes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(ArrayList<PublishableType> types) {
        // Each call sets a new adapter, which replaces the rows shown before.
        listTypes.setAdapter(new CalendarFilterAdapter(getContext(), types, this));
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        PublishableType type = (PublishableType) view.getTag();
        // A check box's click listener runs after it has toggled, so isChecked is the new state;
        // the view's tag must be its PublishableType, or the cast throws.
        type.setSelected(((CheckBox) view).isChecked());
        if (callback != null) {
            callback.onItemClicked(type);
        }
    }
}
