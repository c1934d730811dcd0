// STAND-IN: Mulham Raee's HorizontalCalendar is served by no registry here. Told when a day of the
// strip is chosen; only the members the app calls.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Calendar date, int position);
}
