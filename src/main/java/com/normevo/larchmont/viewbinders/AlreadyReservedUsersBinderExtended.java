/*
 * Binds one row of a reservation list. Each item is one of four kinds: a section header, a
 * sub-section row, a sub-section, or a plain entry. Headers show the top block with a count, date,
 * name and status. They become clickable, with a " >" marker, only for the signed-in member's own
 * reservation. The other three kinds show the bottom block and differ only in whether they show a
 * date. Binding errors are logged rather than thrown.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.model.event.EventReservationListUIExtended;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlreadyReservedUsersBinderExtended extends ViewBinder<EventReservationListUIExtended> {

    private String customFormat = "MM/dd/yyyy";
    private Context context;
    private View.OnClickListener listener;
    SimpleDateFormat format;

    private int difference;
    private final BasePreferenceHelper prefHelper;

    @Override
    public void bindView(final EventReservationListUIExtended object, int position, int viewType, View convertView, Activity activity) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        try {
            // The checks run in this order and the first match wins, so an item flagged as both a
            // section and a sub-section is bound as a section.
            if (object.isSection()) {
                // linTop is the view handed to the click listener, so the handler can read the
                // reservation back through getTag.
                holder.linTop.setTag(object.getMemberEventReservation());
                holder.linTop.setVisibility(View.VISIBLE);
                holder.linBottom.setVisibility(View.GONE);
                holder.txtLblWelcome.setText(Integer.toString(object.getSectionCount()));
                holder.txtLblDate.setText(object.getDate());
                holder.txtLblname.setText(object.getName());
                holder.txtLblStatus.setText(object.getStatus());
                // Only when the item's member id equals the signed-in member in Configuration does
                // the header get the listener and the " >" suffix. Otherwise the listener is
                // cleared and clickability turned off, so a recycled view does not keep a listener
                // from an earlier row.
                if (object.getMemberId() == Configuration.getInstance().getMember().getMemberId()) {
                    holder.linTop.setOnClickListener(listener);
                    holder.txtLblStatus.setText(object.getStatus() + " >");
                } else {
                    holder.linTop.setOnClickListener(null);
                    holder.linTop.setClickable(false);
                }
            } else if (object.isSubSectionRow()) {
                holder.txtWelcome.setText("");
                holder.linTop.setVisibility(View.GONE);
                holder.linBottom.setVisibility(View.VISIBLE);
                holder.txtDate.setText(object.getDate());
                holder.txtName.setText(object.getName());
                holder.txtStatus.setText(object.getStatus());
            } else if (object.isSubSection()) {
                holder.txtWelcome.setText("");
                holder.linTop.setVisibility(View.GONE);
                holder.linBottom.setVisibility(View.VISIBLE);
                // Within a sub-section only the item at index zero shows the date; the others
                // blank it.
                if (object.isSubSectionIndexZero()) {
                    holder.txtDate.setText(object.getDate());
                } else {
                    holder.txtDate.setText("");
                }
                holder.txtName.setText(object.getName());
                holder.txtStatus.setText(object.getStatus());
            } else {
                // Plain entries clear both date and welcome text, so a recycled view never shows
                // values left from an earlier row.
                holder.linTop.setVisibility(View.GONE);
                holder.linBottom.setVisibility(View.VISIBLE);
                holder.txtDate.setText("");
                holder.txtWelcome.setText("");
                holder.txtName.setText(object.getName());
                holder.txtStatus.setText(object.getStatus());
            }
            BaseApplication.themeManager.applyH2ViewStyle(holder.linTop);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLblWelcome);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLblDate);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLblname);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLblStatus);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Instantiates a new already reserved users binder extended.
     *
     * @param context the context
     */
    public AlreadyReservedUsersBinderExtended(Context context, View.OnClickListener listener, BasePreferenceHelper preferenceHelper) {
        super(R.layout.layout_reserved_players_extended);
        this.context = context;
        this.listener = listener;
        // Formats the current moment as MM/dd/yyyy, then passes that string to
        // Utilities.getFormattedDateInDate with the same pattern as input and output to get
        // dateCurrent.
        dateCurrent = new Date();
        format = new SimpleDateFormat(customFormat, Locale.ENGLISH);
        dateCurrent = new Date();
        String dateDisplay = format.format(dateCurrent);
        dateCurrent = Utilities.getFormattedDateInDate(dateDisplay, customFormat, customFormat);
        this.prefHelper = preferenceHelper;
    }

    /**
     * Returns the trimmed back-office format only when settings exist, the back-office date format
     * is non-null and the trimmed value is non-empty. Otherwise it falls back to MM/dd. It also
     * falls back when reading preferences throws, including when the trimmed value is null.
     */
    private String getDateFormat() {
        try {
            if (prefHelper != null) {
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() != null) {
                    if (!prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate().isEmpty()) {
                        return prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate();
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return "MM/dd";
    }

    private Date dateCurrent, dateInReservation;

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View layoutView) {
        return new ViewHolder(layoutView);
    }

    /**
     * The Class ViewHolder.
     */
    protected static class ViewHolder extends ViewBinder.BaseViewHolder {

        /**
         * bindView makes exactly one of linTop (header labels) and linBottom (entry labels)
         * visible per row.
         */
        LinearLayout linTop;
        LinearLayout linReservationInfo;
        LinearLayout linBottom;

        ImageView imgCancelReservation;

        TextView txtLblWelcome;
        TextView txtLblDate;
        TextView txtLblname;
        TextView txtLblStatus;
        TextView txtWelcome;
        TextView txtDate;
        TextView txtName;
        TextView txtStatus;

        /**
         * Finds every view once per inflated row. An id absent from
         * layout_reserved_players_extended leaves its field null.
         */
        ViewHolder(View v) {
            super();
            this.linTop = (LinearLayout) v.findViewById(R.id.linTop);
            this.linBottom = (LinearLayout) v.findViewById(R.id.linBottom);
            this.imgCancelReservation = (ImageView) v.findViewById(R.id.imgCancelReservation);
            this.txtLblWelcome = (TextView) v.findViewById(R.id.txtLblWelcome);
            this.txtLblDate = (TextView) v.findViewById(R.id.txtLblDate);
            this.txtLblname = (TextView) v.findViewById(R.id.txtLblname);
            this.txtLblStatus = (TextView) v.findViewById(R.id.txtLblStatus);
            this.txtWelcome = (TextView) v.findViewById(R.id.txtWelcome);
            this.txtDate = (TextView) v.findViewById(R.id.txtDate);
            this.txtName = (TextView) v.findViewById(R.id.txtName);
            this.txtStatus = (TextView) v.findViewById(R.id.txtStatus);
        }
    }
}
