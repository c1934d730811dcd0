/*
 * Builds the whole month grid in code: the constructor pins the month field to the 1st of the
 * current month at midnight, adds the header and weekday rows, then showDays fills the weeks.
 * Every day view carries its Date as a tag, and the event marks, today and the picked day are all
 * matched by formatting those tags as MM/dd/yyyy. Moving a month rebuilds every day view and
 * reapplies the stored event dates and picked date, so both outlast a month change.
 */
package com.normevo.larchmont.customviews.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The calendar screen's month (CalendarFragment adds it in code): the month's name between a
 * previous and a next arrow, the days of the week, and the month's days a week a row. The days that
 * hold events or reservations are marked (addEvents, dates as MM/dd/yyyy); today is bold and the
 * picked day selected (applyDefaultDecorators). A tapped day goes to the callback's onDateSelected,
 * an arrow to onMonthChanged with the first day of the month now shown; setting the callback tells
 * it the month shown first, the current one.
 */
public class CalendarView extends LinearLayout {
    private static final String DATE_FORMAT = "MM/dd/yyyy";

    private final Calendar month = Calendar.getInstance();
    private final Set<String> eventDates = new HashSet<>();
    private final List<TextView> dayViews = new ArrayList<>();
    private final TextView txtMonth;
    private final LinearLayout linWeeks;
    private Date selectedDate;
    private CalendarCallBack callBack;

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // showDays walks from this day to the month's end, so it must be the 1st; midnight makes
        // each day's tag the start of that day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);

        LinearLayout header = row();
        TextView previous = cell(context.getString(R.string.calendar_previous_arrow));
        previous.setContentDescription(context.getString(R.string.calendar_previous_month));
        previous.setOnClickListener(v -> moveMonth(-1));
        txtMonth = cell("");
        ((LayoutParams) txtMonth.getLayoutParams()).weight = 5;
        TextView next = cell(context.getString(R.string.calendar_next_arrow));
        next.setContentDescription(context.getString(R.string.calendar_next_month));
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(previous);
        header.addView(txtMonth);
        header.addView(next);
        addView(header);

        LinearLayout weekDays = row();
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed by Calendar's day numbers, Sunday = 1 to Saturday = 7;
            // with Monday (2) first, i = 0 gives 1 % 7 + 1 = 2, Monday, and i = 6 gives 7 % 7 + 1
            // = 1, Sunday.
            weekDays.addView(cell(names[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1]));
        }
        addView(weekDays);

        linWeeks = new LinearLayout(context);
        linWeeks.setOrientation(VERTICAL);
        addView(linWeeks);
        showDays();
    }

    public void setCallBack(CalendarCallBack callBack) {
        this.callBack = callBack;
        // Reports the month shown at once so the screen can load its events; the callback must not
        // be null here, unlike in moveMonth, which checks.
        callBack.onMonthChanged(month.getTime());
    }

    /** Marks the days of the given dates (MM/dd/yyyy) that fall in the month shown. */
    public void addEvents(ArrayList<String> dates) {
        // The set collapses duplicates and keeps earlier dates, so marks for other months stay
        // until removeAllEvents.
        eventDates.addAll(dates);
        markEvents();
    }

    public void removeAllEvents() {
        eventDates.clear();
        markEvents();
    }

    /** Today in bold, the picked day selected. */
    public void applyDefaultDecorators() {
        String today = format(new Date());
        String selected = selectedDate == null ? null : format(selectedDate);
        for (TextView day : dayViews) {
            String date = format((Date) day.getTag());
            // Both sides go through format, so days match by date whatever the time in the Date; a
            // null selected date matches no day.
            day.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            day.setSelected(date.equals(selected));
        }
    }

    private void moveMonth(int months) {
        month.add(Calendar.MONTH, months);
        showDays();
        if (callBack != null) {
            callBack.onMonthChanged(month.getTime());
        }
    }

    private void showDays() {
        txtMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        linWeeks.removeAllViews();
        dayViews.clear();
        Calendar day = (Calendar) month.clone();
        // Blank cells before the 1st: a month starting on a Wednesday (4) with Sunday (1) first
        // gives (4 - 1 + 7) % 7 = 3; the + 7 keeps the result non-negative when the week starts
        // later than the 1st's weekday.
        int blanks = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        LinearLayout week = row();
        for (int i = 0; i < blanks; i++) {
            week.addView(cell(""));
        }
        while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
            // A full week is added only when a further day needs a cell, so no empty row appears;
            // a 31-day month after 3 blanks fills 34 cells, four full weeks and a fifth of 6.
            if (week.getChildCount() == 7) {
                linWeeks.addView(week);
                week = row();
            }
            TextView dayView = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            dayView.setTag(day.getTime());
            dayView.setBackgroundResource(R.drawable.calendar_day_background);
            dayView.setOnClickListener(this::onDayClicked);
            dayViews.add(dayView);
            week.addView(dayView);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads the last week to seven cells so its days stay under their weekday names.
        while (week.getChildCount() < 7) {
            week.addView(cell(""));
        }
        linWeeks.addView(week);
        markEvents();
        applyDefaultDecorators();
    }

    private void onDayClicked(View view) {
        selectedDate = (Date) view.getTag();
        applyDefaultDecorators();
        if (callBack != null) {
            callBack.onDateSelected(selectedDate);
        }
    }

    private void markEvents() {
        for (TextView day : dayViews) {
            day.setActivated(eventDates.contains(format((Date) day.getTag())));
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // 8 dp in pixels, e.g. 16 at density 2.0; width 0 with weight 1 shares each row evenly
        // among its seven cells.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private static String format(Date date) {
        // Locale.US fixes the digits, so the strings match the MM/dd/yyyy dates handed to
        // addEvents whatever the device's locale.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }
}
