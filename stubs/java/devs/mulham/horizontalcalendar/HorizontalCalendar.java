// STAND-IN: Mulham Raee's HorizontalCalendar is served by no registry here. A strip of days from the
// range's start to its end in the view the builder names (ActivitiesInfoFragment's calendarView): each
// day shows its top, middle and bottom texts in the configured patterns; a tap selects the day and tells
// the listener. Only the members the app calls.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HorizontalCalendar {
    private final Activity activity;
    private final ViewGroup root;
    private final Builder builder;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar selectedDate;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        this.root = activity.findViewById(builder.rootViewId);
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.selectedDate = builder.defaultSelectedDate != null ? builder.defaultSelectedDate : startDate;
        refresh();
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    /** Draws the days of the range again, the selected one in the selected colours. */
    public void refresh() {
        if (root == null || startDate == null || endDate == null) {
            return;
        }
        root.removeAllViews();
        ConfigBuilder config = builder.config;
        Calendar day = (Calendar) startDate.clone();
        int position = 0;
        while (!day.after(endDate)) {
            final Calendar date = (Calendar) day.clone();
            final int index = position;
            boolean selected = selectedDate != null && sameDay(date, selectedDate);
            TextView text = new TextView(activity);
            StringBuilder label = new StringBuilder();
            if (config.showTopText) {
                label.append(format(config.formatTopText, date)).append('\n');
            }
            label.append(format(config.formatMiddleText, date));
            if (config.showBottomText) {
                label.append('\n').append(format(config.formatBottomText, date));
            }
            text.setText(label.toString());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(selected ? config.textColorSelected : config.textColorNormal);
            text.setSelected(selected);
            text.setOnClickListener(v -> {
                selectedDate = date;
                refresh();
                if (calendarListener != null) {
                    calendarListener.onDateSelected(date, index);
                }
            });
            root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            day.add(Calendar.DAY_OF_MONTH, 1);
            position++;
        }
    }

    private static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static class Builder {
        private final Activity activity;
        private final int rootViewId;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar defaultSelectedDate;
        private int numberOfDatesOnScreen = 5;
        private final ConfigBuilder config = new ConfigBuilder(this);

        public Builder(Activity activity, int rootViewId) {
            this.activity = activity;
            this.rootViewId = rootViewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int numberOfDatesOnScreen) {
            // The number is stored but never read in this stub, which lays every day of the range
            // out at its own width; the library sizes each day so this many fit across the view.
            this.numberOfDatesOnScreen = numberOfDatesOnScreen;
            return this;
        }

        public ConfigBuilder configure() {
            return config;
        }

        public Builder defaultSelectedDate(Calendar date) {
            this.defaultSelectedDate = date;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;
        private String formatTopText = "EEE";
        private String formatMiddleText = "dd";
        private String formatBottomText = "MMM";
        private boolean showTopText = true;
        private boolean showBottomText = true;
        private int textColorNormal = Color.GRAY;
        private int textColorSelected = Color.BLACK;
        private int selectorColor;
        private int colorTextMiddle = Color.GRAY;
        private int colorTextMiddleSelected = Color.BLACK;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String format) {
            this.formatTopText = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            this.formatMiddleText = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            this.formatBottomText = format;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            this.showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            this.showBottomText = show;
            return this;
        }

        public ConfigBuilder textColor(int textColorNormal, int textColorSelected) {
            this.textColorNormal = textColorNormal;
            this.textColorSelected = textColorSelected;
            return this;
        }

        public ConfigBuilder selectorColor(int selectorColor) {
            // Stored but never drawn in this stub; the library paints the selected day's selector
            // bar in this colour.
            this.selectorColor = selectorColor;
            return this;
        }

        public ConfigBuilder colorTextMiddle(int colorTextMiddle, int colorTextMiddleSelected) {
            // These middle-text colours are ignored in this stub, where the whole label takes
            // textColor's normal or selected colour; the library applies them to the middle line.
            this.colorTextMiddle = colorTextMiddle;
            this.colorTextMiddleSelected = colorTextMiddleSelected;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
