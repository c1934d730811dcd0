/*
 * Hosts the member profile screen, showing a strip of up to six tabs above a container that holds
 * one child fragment at a time. In onCreate it resolves the member, either from roster arguments
 * or from the Configuration singleton. In onViewCreated it builds a ProfilePresenterImpl with this
 * fragment as its view, and the presenter starts loading profile properties. The presenter can
 * then call back into the show, hide, select and unselect methods to shape the tab strip. Each tab
 * click goes to presenter.handleTabClick, and showTabClick maps a tab constant to a manage method
 * that swaps the matching child fragment into frameChildContent.
 */
package com.normevo.larchmont.fragments.user.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.profile.address.AddressesFragment;
import com.normevo.larchmont.fragments.user.profile.dependants.DependantsFragment;
import com.normevo.larchmont.fragments.user.profile.memberprofile.MemberProfileFragment;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

@Instrumented
public class ProfileAbstractFragment extends BaseFragment implements ProfileBaseViewOperations, View.OnClickListener {
    /**
     * Tab identifiers shared by the click listeners, showTabClick and selectedTab; showTabClick
     * ignores any value outside 1 to 6.
     */
    public static final int TAB_PROFILE = 1;
    public static final int TAB_DEPENDANTS = 2;
    public static final int TAB_ADDRESSES = 3;
    public static final int TAB_COMMITEE = 4;
    public static final int TAB_EDUCATION = 5;
    public static final int TAB_ASSOCIATES = 6;

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and are null before that,
     * which is why several show and hide methods wrap their view access in try/catch or null
     * checks.
     */
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.txtPersonal)
    AnyTextView txtPersonal;
    @BindView(R.id.viewProfile)
    View viewProfile;
    @BindView(R.id.linH1Bg)
    LinearLayout linH1Bg;

    @BindView(R.id.txtTabDescription)
    AnyTextView txtTabDescription;
    @BindView(R.id.frameChildContent)
    FrameLayout frameChildContent;
    @BindView(R.id.txtDependants)
    AnyTextView txtDependants;
    @BindView(R.id.txtAddress)
    AnyTextView txtAddress;
    @BindView(R.id.txtCommettees)
    AnyTextView txtCommettees;
    @BindView(R.id.txtEducation)
    AnyTextView txtEducation;
    @BindView(R.id.imgDependants)
    ImageView imgDependants;
    @BindView(R.id.imgCommittees)
    ImageView imgCommittees;
    @BindView(R.id.imgAddress)
    ImageView imgAddress;
    @BindView(R.id.imgEducation)
    ImageView imgEducation;
    @BindView(R.id.viewPerosonalTab)
    View viewPerosonalTab;
    @BindView(R.id.viewAddressTab)
    View viewAddressTab;
    @BindView(R.id.viewDependantsTab)
    View viewDependantsTab;
    @BindView(R.id.viewCommittees)
    View viewCommittees;
    @BindView(R.id.viewEducations)
    View viewEducations;
    @BindView(R.id.txtAssociates)
    AnyTextView txtAssociates;
    @BindView(R.id.imgAssociates)
    ImageView imgAssociates;
    @BindView(R.id.viewAssociates)
    View viewAssociates;

    @BindView(R.id.viewDividerCommittees)
    View viewDividerCommittees;
    @BindView(R.id.viewDividerEducation)
    View viewDividerEducation;
    @BindView(R.id.viewDividerAssocaites)
    View viewDividerAssocaites;
    @BindView(R.id.relPersonalTab)
    RelativeLayout relPersonalTab;
    @BindView(R.id.relDependantsTab)
    RelativeLayout relDependantsTab;
    @BindView(R.id.relAddresses)
    RelativeLayout relAddresses;
    @BindView(R.id.relCommittees)
    RelativeLayout relCommittees;
    @BindView(R.id.relEducation)
    RelativeLayout relEducation;
    @BindView(R.id.relAssociates)
    RelativeLayout relAssociates;


    /**
     * Created in onCreate and handed to the presenter; memberManager is also used directly by
     * showAddresses to fetch address types.
     */
    public MemberManager memberManager;
    public LookUpManager lookUpManager;
    View view;
    @BindView(R.id.viewTab)
    View viewTab;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;

    /**
     * Built in initPresenters during onViewCreated; every tab click listener dereferences it, so
     * listeners must not fire before the view is created.
     */
    private ProfilePresenterImpl presenter;
    /**
     * Set from getArgumentsData during onCreate; initPresenters reads its member id and
     * manageProfile serializes it for the profile child.
     */
    private MemberDetails member;
    /**
     * True after the profile or dependants tab is loaded, false after addresses, committees,
     * education or associates.
     */
    private boolean tabbedProfile = false;
    /**
     * Taken from the KEY_FROM_ROASTER argument; it chooses which presenter fetch runs and is
     * forwarded to the profile child fragment.
     */
    private boolean fromRoaster;
    /**
     * Null until loadMemberProperties runs, in which case the label logic falls back to string
     * resources or leaves the XML text.
     */
    private MemberProfileProperties properties;
    /**
     * Written only by the select methods; the default 0 matches none of the tab constants.
     */
    private int selectedTab;
    public NextGenPicker nextGenPicker;
    /**
     * Read from arguments only on the roster path; it stays 0 otherwise.
     */
    private int billToMemberId = 0;

    @BindView(R.id.pickerGeneral)
    public LinearLayout pickerGeneral;

    @Override
    public MemberDetails getMember() {
        return member;
    }

    /**
     * Hides the header block so the screen stays blank until the presenter calls showMainView.
     */
    private void initViews() {

        linH1Bg.setVisibility(View.GONE);
    }

    /**
     * No arguments are attached, so getArgumentsData takes the Configuration member and
     * fromRoaster stays false.
     */
    public static BaseFragment newInstance() {
        ProfileAbstractFragment fragment = new ProfileAbstractFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_abstract_profile, container, false);
        // Binding must happen before the view is returned, because onViewCreated then calls
        // initViews, which touches linH1Bg.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    protected void applyFragmentTheme() {
        // Tints the back and phone icons with the font background color, and tints the tab icons
        // with the secondary font color.
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_left), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_phone), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_profile_details), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_dependants), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_address), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_committees), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_eductation), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_dependants), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applySecondaryColor(linH1Bg);

        // The six tab labels are recolored together as one group.
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(txtPersonal);
        list.add(txtDependants);
        list.add(txtAddress);
        list.add(txtEducation);
        list.add(txtCommettees);
        list.add(txtAssociates);

        themeManager.applyGroupSecondaryFontColor(list);
        // Divider lines take the divider color, and the per-tab indicator views take the accent
        // color that select and unselect toggle.
        themeManager.applyDividerColor(viewTab);
        themeManager.applyDividerColor(viewProfile);
        themeManager.applyDividerColor(viewDividerCommittees);
        themeManager.applyDividerColor(viewDividerEducation);
        themeManager.applyDividerColor(viewDividerAssocaites);
        themeManager.applyAccentColor(viewPerosonalTab);
        themeManager.applyAccentColor(viewDependantsTab);
        themeManager.applyAccentColor(viewAddressTab);
        themeManager.applyAccentColor(viewCommittees);
        themeManager.applyAccentColor(viewEducations);
        themeManager.applyAccentColor(viewAssociates);
        themeManager.applySecondaryFontColor(txtTabDescription);
        themeManager.applySecondaryColor(txtTabDescription);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bottom menu state is keyed by this class's simple name.
        handleBottomMenu(ProfileAbstractFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both managers must exist before onViewCreated passes them to the presenter.
        memberManager = new MemberManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());
        getArgumentsData();
    }

    @Override
    public void getArgumentsData() {
        Member member1;
        // The roster path is taken only when KEY_FROM_ROASTER is present. It then parses
        // KEY_MEMBER as JSON into a Member. Bundle.getInt returns 0 if KEY_BILL_TO_MEMBER_ID is
        // absent.
        if (getArguments() != null && getArguments().containsKey("KEY_FROM_ROASTER")) {
            fromRoaster = getArguments().getBoolean("KEY_FROM_ROASTER");
            String member = getArguments().getString("KEY_MEMBER");
            billToMemberId = getArguments().getInt("KEY_BILL_TO_MEMBER_ID");
            member1 = GsonInstrumentation.fromJson(gson, member, Member.class);
        } else {
            // Without roster arguments, the member held by the Configuration singleton is used.
            member1 = Configuration.getInstance().getMember();
        }
        // Both paths convert the Member into MemberDetails, which is the form the presenter and
        // the child fragments use.
        setMember(Utilities.converMemberToMemberDetails(member1));
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created first, so its fetch starts with the member set in onCreate;
        // initViews then hides the header until showMainView reveals it.
        initPresenters();
        initViews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the top bar is set up again and the refresh broadcast is sent
        // again.
        setCustomTopBar(getCustomTopBar());
        sendRefreshBroadCast();

    }

    @Override
    public void initPresenters() {
        // Passes this fragment as the view. Roster members use the roster fetch and other members
        // use the regular one, each keyed by getMember().getMemberId().
        presenter = new ProfilePresenterImpl(getActivity(), this, memberManager, lookUpManager);
        if (!isFromRoaster()) {
            presenter.getMemberProfileProperties(getMember().getMemberId());
        } else {
            presenter.getMemberProfilePropertiesRoster(getMember().getMemberId());
        }
    }

    @Override
    public void showMainView() {
        // Any exception, such as views not yet bound, is only logged, so the header visibility is
        // left unchanged.
        try {
            linH1Bg.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void hideAllViews() {
        try {
            linH1Bg.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }



    @Override
    public void showProfile(boolean forceShow) {
        try {
            // forceShow swaps the text label for the icon. Whether or not it is set, the tab gets
            // a listener that routes clicks to the presenter with TAB_PROFILE.
            if (forceShow) {
                imgProfile.setVisibility(View.VISIBLE);
                txtPersonal.setVisibility(View.GONE);
            }

            relPersonalTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleTabClick(TAB_PROFILE);
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void hideProfile() {
        relPersonalTab.setVisibility(View.GONE);
    }


    @Override
    public void showDependants(boolean forceShow) {
        try {
            // The dependants label from properties replaces both the tab text and the description
            // only when it is non-empty; otherwise both keep their current text.
            if (getProperties() != null && getProperties().getDependentLabel() != null && !getProperties().getDependentLabel().isEmpty()) {
                txtDependants.setText(getProperties().getDependentLabel());
                txtTabDescription.setText(getProperties().getDependentLabel());
            }
            if (forceShow) {
                imgDependants.setVisibility(View.VISIBLE);
                txtDependants.setVisibility(View.GONE);
            }
            relDependantsTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleTabClick(TAB_DEPENDANTS);
                }
            });

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideDependants() {
        if (relDependantsTab != null) {
            relDependantsTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddresses(boolean forceShow) {
        try {
            // With forceShow, the icon replaces the label and the description switches to the
            // addresses title.
            if (forceShow) {
                imgAddress.setVisibility(View.VISIBLE);
                txtAddress.setVisibility(View.GONE);
                txtTabDescription.setText(getString(R.string.title_addresses));

            }
            relAddresses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleTabClick(TAB_ADDRESSES);
                }
            });
            // Hide the addresses tab when no address types are available
            memberManager.getAddressTypes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The cast assumes the response holds an ArrayList. Because this callback runs
                    // outside the surrounding try when it is delivered later, hideAddresses
                    // null-checks relAddresses itself.
                    ArrayList<?> data = (ArrayList<?>) response.getResponse();
                    if (data == null || data.isEmpty()) {
                        hideAddresses();

                    }
                }
            });

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideAddresses() {
        // The null check keeps this safe when called before binding, for example from the
        // address-type callback.
        if (relAddresses != null) relAddresses.setVisibility(View.GONE);
    }

    @Override
    public void showCommittees(boolean forceShow) {
        try {
            if (forceShow) {
                imgCommittees.setVisibility(View.VISIBLE);
                txtCommettees.setVisibility(View.GONE);
                txtTabDescription.setText(getString(R.string.title_committees));

            }
            relCommittees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleTabClick(TAB_COMMITEE);
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * hideCommittees, hideEducation and hideAssociates all hide the same viewDividerEducation.
     * Hiding only committees therefore also removes that divider.
     */
    @Override
    public void hideCommittees() {
        try {
            relCommittees.setVisibility(View.GONE);
            viewDividerEducation.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showEducation(boolean forceShow) {
        try {
            if (forceShow) {
                imgEducation.setVisibility(View.VISIBLE);
                txtEducation.setVisibility(View.GONE);
                txtTabDescription.setText(getString(R.string.title_educations));

            }
            relEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleTabClick(TAB_EDUCATION);
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideEducation() {
        try {
            relEducation.setVisibility(View.GONE);
            viewDividerEducation.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showAssociates(boolean forceShow) {
        try {
            // Unlike showDependants, this method always sets both texts, falling back to
            // label_associates when properties give no non-empty label.
            if (getProperties() != null && getProperties().getAssociateLabel() != null && !getProperties().getAssociateLabel().isEmpty()) {
                txtTabDescription.setText(getProperties().getAssociateLabel());
                txtAssociates.setText(getProperties().getAssociateLabel());

            } else {
                txtTabDescription.setText(getString(R.string.label_associates));
                txtAssociates.setText(getString(R.string.label_associates));

            }
            // With forceShow, the icon replaces the text that was just set.
            if (forceShow) {
                imgAssociates.setVisibility(View.VISIBLE);
                txtAssociates.setVisibility(View.GONE);
            }
            relAssociates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleTabClick(TAB_ASSOCIATES);
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideAssociates() {
        try {
            relAssociates.setVisibility(View.GONE);
            viewDividerEducation.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showTabDescription() {
        // Not wrapped in try/catch, so it needs bound views.
        txtTabDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabDescription() {
        try {
            txtTabDescription.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void unSelectProfile() {
        // The unselect methods only hide the accent indicator and leave selectedTab unchanged.
        viewPerosonalTab.setVisibility(View.GONE);
    }

    @Override
    public void selectProfile() {
        try {
            // Each select method records its tab in selectedTab and shows that tab's accent
            // indicator. For example, selectAddresses sets selectedTab to 3.
            setSelectedTab(TAB_PROFILE);
            viewPerosonalTab.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void unSelectAddresses() {
        viewAddressTab.setVisibility(View.GONE);

    }

    @Override
    public void selectAddresses() {
        setSelectedTab(TAB_ADDRESSES);

        viewAddressTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelectAssociates() {
        viewAssociates.setVisibility(View.GONE);

    }

    @Override
    public void selectAssociates() {
        setSelectedTab(TAB_ASSOCIATES);

        viewAssociates.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelectCommittee() {
        viewCommittees.setVisibility(View.GONE);

    }

    @Override
    public void selectCommittee() {
        setSelectedTab(TAB_COMMITEE);

        viewCommittees.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelectDependants() {
        viewDependantsTab.setVisibility(View.GONE);

    }

    @Override
    public void selectDependants() {
        setSelectedTab(TAB_DEPENDANTS);
        viewDependantsTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelectEducation() {
        viewEducations.setVisibility(View.GONE);
    }

    @Override
    public void selectEduction() {
        setSelectedTab(TAB_EDUCATION);
        viewEducations.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTabClick(int tab) {
        // Maps a tab constant to its manage method. For example, 4 leads to manageCommittee; any
        // unknown value falls to default and changes nothing.
        switch (tab) {
            case TAB_PROFILE:
                manageProfile();
                break;
            case TAB_DEPENDANTS:
                manageDependants();
                break;
            case TAB_ADDRESSES:
                manageAddresses();
                break;
            case TAB_COMMITEE:
                manageCommittee();
                break;
            case TAB_EDUCATION:
                manageEducation();
                break;
            case TAB_ASSOCIATES:
                manageAssociates();
                break;
            default:
                break;
        }
    }

    @Override
    public void manageProfile() {
        try {
            txtTabDescription.setText(getString(R.string.label_profile));
            BaseFragment frg = new MemberProfileFragment();
            Bundle bundle = new Bundle();
            // Passes the member and the properties as JSON, plus the roster flag. Gson renders
            // null properties as the text "null", which the child receives as is.
            bundle.putString("KEY_MEMBER", gson.toJson(member));
            bundle.putBoolean("KEY_FROM_ROASTER", fromRoaster);
            bundle.putString("key_member_profile_propertie", gson.toJson(properties));
            frg.setArguments(bundle);

            // The child fragment replaces whatever currently occupies frameChildContent.
            replaceFragment(frg, frameChildContent.getId(), false);
            setTabbedProfile(true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageDependants() {
        // The description uses the dependants label from properties, or label_dependant when no
        // non-empty label is present.
        if (getProperties() != null && getProperties().getDependentLabel() != null && !getProperties().getDependentLabel().isEmpty()) {
            txtTabDescription.setText(getProperties().getDependentLabel());
        } else {
            txtTabDescription.setText(getString(R.string.label_dependant));
        }
        replaceFragment(DependantsFragment.newInstance(), frameChildContent.getId(), false);
        setTabbedProfile(true);
    }

    @Override
    public void manageAddresses() {
        txtTabDescription.setText(getString(R.string.title_addresses));
        replaceFragment(AddressesFragment.newInstance(), frameChildContent.getId(), false);
        setTabbedProfile(false);


    }

    @Override
    public void manageCommittee() {
        txtTabDescription.setText(getString(R.string.title_committees));
        replaceFragment(CommitteeFragment.newInstance(), frameChildContent.getId(), false);
        setTabbedProfile(false);


    }

    @Override
    public void manageEducation() {
        txtTabDescription.setText(getString(R.string.title_educations));
        replaceFragment(EducationFragment.newInstance(), frameChildContent.getId(), false);
        setTabbedProfile(false);


    }

    @Override
    public void manageAssociates() {
        // The description uses the associates label from properties, or label_associates when no
        // non-empty label is present.
        if (getProperties() != null && getProperties().getAssociateLabel() != null && !getProperties().getAssociateLabel().isEmpty()) {
            txtTabDescription.setText(getProperties().getAssociateLabel());
        } else {
            txtTabDescription.setText(getString(R.string.label_associates));
        }
        replaceFragment(DependantsFragment.newInstance(), frameChildContent.getId(), false);
        setTabbedProfile(false);
    }

    @Override
    public void showLoaders() {
        // Delegates to the base fragment's loader.
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void showMessage(String message) {
        // Messages from the presenter are shown in the base class info dialog.
        showInfoDialog(message);
    }

    @Override
    public void loadMemberProperties(MemberProfileProperties properties) {
        // Only stores the properties and refreshes no labels. The show methods and manageProfile
        // see them only when called afterwards.
        this.properties = properties;
    }

    public MemberProfileProperties getProperties() {
        return properties;
    }

    public void setProperties(MemberProfileProperties properties) {
        this.properties = properties;
    }

    public boolean isTabbedProfile() {
        return tabbedProfile;
    }

    public void setTabbedProfile(boolean tabbedProfile) {
        this.tabbedProfile = tabbedProfile;
    }

    public boolean isFromRoaster() {
        return fromRoaster;
    }

    public void setFromRoaster(boolean fromRoaster) {
        this.fromRoaster = fromRoaster;
    }

    public void setMember(MemberDetails member) {
        this.member = member;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public NextGenPicker getNextGenPicker() {
        return nextGenPicker;
    }

    public void setNextGenPicker(NextGenPicker nextGenPicker) {
        this.nextGenPicker = nextGenPicker;
    }

    public int getBillToMemberId() {
        return billToMemberId;
    }

    public void setBillToMemberId(int billToMemberId) {
        this.billToMemberId = billToMemberId;
    }

    public void sendRefreshBroadCast() {
        try {
            // Sends a local broadcast with this refresh action to receivers registered with
            // LocalBroadcastManager in the same process. Failures, such as a missing activity, are
            // only logged.
            Intent refreshPId = new Intent("com.nsplus.refresh");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(refreshPId);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        // After the base setup, the right icon is hidden. The title is replaced only when the main
        // activity has non-null title text; otherwise the previous title stays.
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        if(getMainActivity().getTitleText()!=null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }
}
