/*
 * Displays the temperature range and weather text for one course in a cancelable dialog without a
 * title; the data arrives as CourseViewTeeTime JSON under KEY_COURSE_VIEW. onCreate parses that
 * JSON and creates the preference helper, and onCreateView inflates and binds the views.
 * onViewCreated fills the views and hooks up the close label. The unit letter after each
 * temperature comes from the stored settings configuration.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

@Instrumented
public class WeatherDialog extends BaseDialog implements View.OnClickListener {

    public static final String KEY_COURSE_VIEW = "key_course_view";
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtDegrees)
    TextView txtDegrees;
    @BindView(R.id.txtComments)
    TextView txtComments;

    @BindView(R.id.imgWeather)
    ImageView imgWeather;
    @BindView(R.id.linH2Bg)
    LinearLayout linH2Bg;
    @BindView(R.id.txtClose)
    TextView txtClose;
    /**
     * Parsed in onCreate; stays null when no KEY_COURSE_VIEW string was passed.
     */
    CourseViewTeeTime courseViewTeeTime;
    View view;
    /**
     * Degree sign placed after each temperature, just before the unit letter.
     */
    String degrees="°";

    /**
     * Created in onCreate from the activity so that initViews can read the settings configuration.
     */
    private BasePreferenceHelper preferenceHelper;
    private OnItemClickCallback callback;

    private void applyTheme() {
    }

    /**
     * The range is shown only when both limits are present; otherwise txtDegrees is hidden, and
     * with no stored settings the range is not written. Any exception is logged, which leaves the
     * remaining views in their layout state.
     */
    private void initViews() {
        try {
            if (courseViewTeeTime.getMinTemperature() != null && courseViewTeeTime.getMaxTemperature() != null) {
                SettingsConfiguration settingsConfiguration = preferenceHelper.getSettingsConfiguration();
                if (settingsConfiguration != null) {
                    // 0 = Kelvin, 2 = Celsius, anything else = Fahrenheit
                    String unitSuffix = "F";
                    // Unit 2 gives C, 1 gives F and 0 gives K; any other value keeps the F
                    // default.
                    switch (settingsConfiguration.getWeatherUnit()) {
                        case 2:
                            unitSuffix = "C";
                            break;
                        case 1:
                            unitSuffix = "F";
                            break;
                        case 0:
                            unitSuffix = "K";
                            break;
                    }
                    // For example, min 12, max 20 and unit 2 produce "12°C - 20°C".
                    String degreeString = courseViewTeeTime.getMinTemperature() + degrees + unitSuffix + " - " + courseViewTeeTime.getMaxTemperature() + degrees + unitSuffix;
                    txtDegrees.setText(degreeString);
                }
            } else {
                txtDegrees.setVisibility(View.GONE);
            }
            // Missing or empty weather text hides txtComments instead of leaving a blank line.
            if (courseViewTeeTime.getWeather() != null && !courseViewTeeTime.getWeather().isEmpty()) {
                txtComments.setText(courseViewTeeTime.getWeather());
            } else {
                txtComments.setVisibility(View.GONE);
            }
        }catch (Exception e1){
            Utilities.log(e1);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void setEventListeners() {
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close label does nothing, not even dismiss, unless a callback is set; when
                // one is set, the dialog closes and the callback receives null.
                if (getCallback() != null) {
                    dismiss();
                    getCallback().onItemClicked(null);
                }
            }
        });
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String courseViewString = bundle.getString(KEY_COURSE_VIEW);
        this.preferenceHelper = new BasePreferenceHelper(getActivity());
        Gson gson = new Gson();
        if (courseViewString != null) {
            courseViewTeeTime = GsonInstrumentation.fromJson(gson, courseViewString, CourseViewTeeTime.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // The title feature has to be requested before the window gets any content, so this call
        // comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_weather_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        applyTheme();
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }
}
