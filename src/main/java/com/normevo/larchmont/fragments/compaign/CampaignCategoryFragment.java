/*
 * Shows a member's campaign categories as on/off switches grouped under headings and lets the
 * member toggle each one. onCreate builds the CampaignManager, onCreateView inflates and binds the
 * layout, and onViewCreated creates a CampaignPresenterImp and asks it for the member's
 * categories. The presenter answers through the CampaignViewOperations callbacks. loadCampaigns
 * stores the raw list. Then either showCampaigns builds headers and switches, or
 * showCampaignsWithMessage shows a notice that opens an email prompt and builds headers only.
 * Toggling a switch sends the change through the presenter, which calls back into updatedCampaign
 * to enable or disable related switches.
 */
package com.normevo.larchmont.fragments.compaign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.dao.campaign.CampaignCategory;
import com.normevo.larchmont.dao.campaign.CampaignManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class CampaignCategoryFragment extends BaseFragment implements CampaignViewOperations, View.OnClickListener, View.OnTouchListener
{
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    /**
     * This field and the annotated fields below are filled by ButterKnife.bind in onCreateView and
     * are null before that.
     */
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.parentView)
    LinearLayout parentView;
    @BindView(R.id.txtSection)
    AnyTextView txtSection;
    @BindView(R.id.linSectionInfo)
    LinearLayout linSectionInfo;
    /**
     * Created in initPresenters, which reads campaignManager, so onCreate has to run first or the
     * presenter gets a null manager.
     */
    CampaignPresenterImp presenter;
    CampaignManager campaignManager;
    /**
     * Set by loadCampaigns only for a non-empty list. It stays null until then and keeps its
     * previous value when an empty list arrives.
     */
    private ArrayList<CampaignCategory> campaignCategories;
    /**
     * Holds every switch built by showCampaigns, each tagged with its CampaignCategory.
     * updatedCampaign uses it to find switches by category id and email type after the views are
     * built.
     */
    private ArrayList<SwitchPlus> listSwitches = new ArrayList<>();

    public CampaignCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; the member id used for the request comes from getMemberId in
     * onViewCreated.
     */
    public static BaseFragment newInstance() {
        CampaignCategoryFragment fragment = new CampaignCategoryFragment();
        return fragment;
    }

    /**
     * Asks for an email address in a dialog with Cancel and Save. On Save, a null or empty entry
     * does nothing. A valid address is written to both the email and the primary email of
     * getMember and sent with presenter.updateMemberEmailAddress. An invalid one shows an info
     * dialog whose callback reopens this prompt, so it repeats until a valid address is saved or
     * the member cancels.
     */
    private void showAddNewEmail() {
        getMainActivity().showWarningWithEditText("Alert!", "Please add email address", "Email", "Cancel", "Save", new OnClickListenerWithData() {
            @Override
            public void onCancelledPressed() {
            }

            @Override
            public void onCrossClicked() {

            }

            @Override
            public void onOkayPressed(Object object) {
                String emailText = (String) object;
                if (emailText != null && !emailText.isEmpty()) {
                    if (Utilities.isValidEmaill(emailText)) {
                        // Exceptions from getMember or from the presenter call are only logged.
                        try {
                            getMember().setEmail(emailText);
                            getMember().setPrimaryEmail(emailText);
                            presenter.updateMemberEmailAddress(getMember());
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                    } else {
                        showInfoDialog("Invalid email address", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                // Restarts the prompt through the callback; the invalid text is
                                // not kept.
                                showAddNewEmail();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Colors the notice strip and styles its text; the rows built later are themed one by one in
     * showCampaigns.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linSectionInfo);
        themeManager.applyH2TextStyle(txtSection);
        themeManager.applySecondaryFontColor(txtSection);
    }


    @Override
    public void getArgumentsData() {

    }

    public ArrayList<CampaignCategory> getCampaignCategories() {
        return campaignCategories;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Passes this fragment as the view, so the presenter's replies arrive in the callback methods
     * of this class.
     */
    @Override
    public void initPresenters() {
        presenter = new CampaignPresenterImp(getActivity(), this, campaignManager);
    }

    /**
     * Only keeps the list; the grouped display is driven separately by showCampaigns or
     * showCampaignsWithMessage.
     */
    @Override
    public void loadCampaigns(ArrayList<CampaignCategory> categories) {
        if (categories != null && !categories.isEmpty()) {
            setCampaignCategories(categories);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before the view exists, because initPresenters in onViewCreated hands it to
        // the presenter.
        campaignManager = new CampaignManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching it to the container, because the framework adds it. bind must
        // run before anything touches the annotated fields.
        view = inflater.inflate(R.layout.fragment_campaign_category, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenters();
        // The request starts only after binding, because the callbacks it triggers add rows to
        // rootView.
        presenter.getCampaignCategories(getMemberId());
    }

    @Override
    public void resetCampaigns() {

    }

    public void setCampaignCategories(ArrayList<CampaignCategory> campaignCategories) {
        this.campaignCategories = campaignCategories;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Hides the right icons and sets a fixed title for this screen.
        customTopBar.hideRightIcons();
        customTopBar.setTitle("Campaigns");
    }

    @Override
    protected void setEventListeners() {

    }

    /**
     * For each category name, in the map's insertion order, adds a header row to rootView and then
     * one switch row per category in that group. All rows are flat children of rootView. A switch
     * is checked when the status is 1, shows the category's email address and carries the category
     * as its tag. A null or empty map adds nothing.
     */
    @Override
    public void showCampaigns(LinkedHashMap<String, ArrayList<CampaignCategory>> arrayList) {
        try {
            if (arrayList != null && !arrayList.isEmpty()) {
                Iterator<Map.Entry<String, ArrayList<CampaignCategory>>> iterator = arrayList.entrySet().iterator();
                while (iterator.hasNext()) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.campaign_category_common_layout, null);
                    rootView.addView(view);
                    LinearLayout linRoot = (LinearLayout) view.findViewById(R.id.linRoot);
                    // onTouch in this class returns false, so touches on the header still reach
                    // the views' normal handling.
                    linRoot.setOnTouchListener(this);
                    TextView txtAboutClub = (TextView) view.findViewById(R.id.txtAboutClub);
                    txtAboutClub.setOnTouchListener(this);
                    themeManager.applyH2TextStyle(txtAboutClub);
                    themeManager.applySecondaryFontColor(txtAboutClub);
                    themeManager.applySecondaryColor(linRoot);
                    // The entry is read after the header is inflated; its key becomes the heading
                    // text.
                    Map.Entry<String, ArrayList<CampaignCategory>> entry = iterator.next();
                    txtAboutClub.setText(entry.getKey());
                    ArrayList<CampaignCategory> list = entry.getValue();
                    if (list != null && !list.isEmpty()) {
                        Iterator<CampaignCategory> iteratorSwitch = list.iterator();
                        while (iteratorSwitch.hasNext()) {
                            CampaignCategory category = iteratorSwitch.next();
                            View view1 = inflater.inflate(R.layout.switch_plus_view, null);
                            rootView.addView(view1);
                            SwitchPlus switchPlus = (SwitchPlus) view1.findViewById(R.id.switchStatus);
                            LinearLayout linMessage = (LinearLayout) view1.findViewById(R.id.linMessage);
                            // The message area of every switch row is hidden here.
                            linMessage.setVisibility(View.GONE);
                            // The checked state is set before the listener is attached, so
                            // building a row does not send an update request.
                            switchPlus.setChecked(category.getStatus() == 1);
                            switchPlus.setText(category.getEmailAddress());
                            themeManager.applyBackgroundFontColor(switchPlus);
                            switchPlus.setTag(category);
                            listSwitches.add(switchPlus);
                            switchPlus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Reads the category from the tag rather than from the loop
                                    // variable, so the listener uses whatever category the switch
                                    // carries.
                                    CampaignCategory category = (CampaignCategory) buttonView.getTag();
                                    if (category != null) {
                                        // This is the same object held in campaignCategories and
                                        // in the grouped map, so the new status shows there too
                                        // before the presenter sends it.
                                        category.setStatus(isChecked ? 1 : 0);
                                        presenter.updateCampaignCategory(category);
                                    }
                                }
                            });
                        }
                    }
                }
                // After all rows exist, each category with id 0 applies its current status to the
                // switches of the same email type. So an id-0 category that starts at status 0
                // leaves those switches disabled from the start.
                if (listSwitches != null && !listSwitches.isEmpty()) {
                    for (SwitchPlus plus : listSwitches) {
                        CampaignCategory category = (CampaignCategory) plus.getTag();
                        if (category != null && category.getCategoryId() == 0) {
                            updatedCampaign(category);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showCampaignsWithMessage(LinkedHashMap<String, ArrayList<CampaignCategory>> arrayList, String message) {
        try {
            txtSection.setText(Utilities.getSpannableString(message));
            BaseFragment.expand(linSectionInfo);
            linSectionInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddNewEmail();
                }
            });


            if (arrayList != null && !arrayList.isEmpty()) {
                Iterator<Map.Entry<String, ArrayList<CampaignCategory>>> iterator = arrayList.entrySet().iterator();
                while (iterator.hasNext()) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.campaign_category_common_layout, null);
                    rootView.addView(view);
                    LinearLayout linRoot = (LinearLayout) view.findViewById(R.id.linRoot);
                    View viewSeparator = view.findViewById(R.id.viewSeparator);
                    TextView txtAboutClub = (TextView) view.findViewById(R.id.txtAboutClub);
                    themeManager.applyH2TextStyle(txtAboutClub);
                    themeManager.applySecondaryFontColor(txtAboutClub);
                    themeManager.applySecondaryColor(linRoot);
                    // Unlike showCampaigns, this method tints the header separator and sets no
                    // touch listeners.
                    themeManager.applyDividerColor(viewSeparator);
                    Map.Entry<String, ArrayList<CampaignCategory>> entry = iterator.next();
                    txtAboutClub.setText(entry.getKey());
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void updatedCampaign(CampaignCategory category) {
        try {
            if (category.getCategoryId() == 0 && !listSwitches.isEmpty()) {
                for (int j = 0; j < listSwitches.size(); j++) {
                    CampaignCategory cate = (CampaignCategory) listSwitches.get(j).getTag();
                    // Switches of other id-0 categories are skipped, so one id-0 category never
                    // disables another.
                    if (cate != null && cate.getCategoryId() != 0) {
                        if (category.getStatus() == 0) {
                            if (category.getEmailType().equalsIgnoreCase(cate.getEmailType())) {
                                listSwitches.get(j).setEnabled(false);
                            }
                        } else if (category.getEmailType().equalsIgnoreCase(cate.getEmailType())) {
                            listSwitches.get(j).setEnabled(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
