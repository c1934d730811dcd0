/*
 * Pages through event waivers one at a time, showing each waiver's HTML note in a WebView, its
 * name as the top-bar title and an "n of total" label. onCreate parses the list from the
 * event_waivers JSON argument and starts at index 0. setCustomTopBar and the Previous and Next
 * taps all redraw through inflateUI, which hides any button that would step past either end.
 * goBack only sets a flag, and onPause acts on it.
 */
package com.normevo.larchmont.fragments.events;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.event.Waiver;
import com.normevo.larchmont.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class EventWaiverFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Zero-based page index; onNext and onPrevious keep it within 0 to waiverCount - 1 when the
     * list is non-empty.
     */
    private int currentWaiverIndex;
    private List<Waiver> waiverList = null;
    /**
     * Set once in onCreate from the parsed list's size.
     */
    private int waiverCount;
    private Waiver currentWaiver = null;
    View view;


    @BindView(R.id.txtHtmlContent)
    WebView txtHtmlContent;

    @BindView(R.id.txtPageNumber)
    AnyTextView txtPageNumber;

    @BindView(R.id.btnPrevious)
    AnyTextView btnPrevious;
    @BindView(R.id.btnNext)
    AnyTextView btnNext;

    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.linBackground)
    LinearLayout linBackground;

    /**
     * With a null or empty list currentWaiver is null: title and content are left as they were,
     * while the label clears and both buttons hide. Any exception is logged, and the rest of the
     * redraw is skipped.
     */
    private void inflateUI() {
        try {
            if (waiverList != null && waiverList.size() > 0) {
                currentWaiver = waiverList.get(currentWaiverIndex);
            } else {
                currentWaiver = null;
            }
            if (currentWaiver != null) {
                if (getCustomTopBar() != null) {
                    getCustomTopBar().setTitle(currentWaiver.getWaiverName());
                }
                // The note is loaded as UTF-8 HTML string data with no base URL and no history
                // URL.
                txtHtmlContent.loadDataWithBaseURL(null, currentWaiver.getNote(), "text/html", "utf-8", null);
            }
            updatePageNumberLabel();
            displayNext();
            displayPrevious();


        } catch (Exception ex) {
           Utilities.log(ex);
        }
    }

    public static BaseFragment newInstance() {
        return new EventWaiverFragment();
    }

    /**
     * Example: index 1 with 3 waivers gives "2 of 3". A count of 0 leaves the label empty.
     */
    private void updatePageNumberLabel() {
        String pageText = "";
        if (waiverCount > 0) {
            pageText = (currentWaiverIndex + 1) + " of " + waiverCount;
        }

        txtPageNumber.setText(pageText);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyDividerColor(viewDivider);
        themeManager.applyB1TextStyle(txtPageNumber);
        themeManager.applyB1TextStyle(btnPrevious);
        themeManager.applyB1TextStyle(btnNext);
        themeManager.applyH2ViewStyle(linBackground);
    }

    @Override
    protected void setEventListeners() {
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout. With 3 waivers, Next
     * hides at index 2 and Previous hides at index 0.
     */
    public void displayNext() {
        if (currentWaiverIndex < waiverCount - 1) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.INVISIBLE);
        }
    }

    public void displayPrevious() {
        if (currentWaiverIndex > 0) {
            btnPrevious.setVisibility(View.VISIBLE);
        } else {
            btnPrevious.setVisibility(View.INVISIBLE);
        }
    }

    public List<Waiver> getWaiverList() {
        return waiverList;
    }

    /**
     * Set only through goBack or setGoBack; checked in onPause.
     */
    private boolean goBack = false;

    public void goBack() {
        setGoBack(true);
    }

    public boolean isGoBack() {
        return goBack;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrevious:
                onPrevious();
                break;
            case R.id.btnNext:
                onNext();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding the "event_waivers" JSON string. The anonymous TypeToken
        // subclass carries the generic type ArrayList<Waiver> to Gson.
        String waiversJson = getArguments().getString("event_waivers");
        Type listType = new TypeToken<ArrayList<Waiver>>() {
        }.getType();
        setWaiverList((ArrayList<Waiver>) gson.fromJson(waiversJson, listType));
        waiverCount = waiverList.size();
        currentWaiverIndex = 0;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_event_waiver, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Steps forward only when not on the last page, and redraws even when the index did not
     * change.
     */
    public void onNext() {
        if (currentWaiverIndex < waiverCount - 1) {
            currentWaiverIndex++;
        }
        inflateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A back request made through goBack() is carried out when the fragment next pauses: the
        // screen leaves the back stack once the pause is over.
        if (isGoBack()) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Steps back only above index 0, and redraws either way.
     */
    public void onPrevious() {
        if (currentWaiverIndex > 0) {
            currentWaiverIndex--;
        }
        inflateUI();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fully transparent background, so the WebView paints no color of its own behind the
        // HTML.
        txtHtmlContent.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * The first redraw happens here, because inflateUI writes the waiver name into the custom top
     * bar. Errors while configuring the bar or redrawing are logged.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.showRightButton();
            customTopBar.hideRightIcon();
            inflateUI();
        } catch (Exception ex) {
           Utilities.log(ex);
        }
    }

    public void setGoBack(boolean goBack) {
        this.goBack = goBack;
    }

    public void setWaiverList(List<Waiver> waiverList) {
        this.waiverList = waiverList;
    }

    /**
     * Shows a new ConfirmationDialog on the activity's support FragmentManager, tagged with its
     * class's simple name; the fragment must be attached.
     */
    public void showDialog() {
        ConfirmationDialog cd = new ConfirmationDialog();
        cd.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());

    }
}
