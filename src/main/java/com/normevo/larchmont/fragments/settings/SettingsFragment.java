/*
 * Builds the top-level settings menu from a per-member configuration fetched through
 * MemberManager, and routes each tapped row to a screen or an action. onViewCreated starts the
 * fetch; loadMenus then fills listSettings with the enabled rows plus two fixed ones, and
 * initViews attaches a SettingsAdapter over that list. Taps arrive in onClick, which drops quick
 * repeats through clickedAgain. loadContextualSettings then compares the row name to decide what
 * happens: open a sub-fragment, open the GPS settings, expand the app info row or open the privacy
 * policy page.
 */
package com.normevo.larchmont.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.SettingsAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.compaign.CampaignCategoryFragment;
import com.normevo.larchmont.model.AppSetting;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    View view;
    private List<AppSetting> listSettings;
    private SettingsAdapter adapterSettings;
    /**
     * These names are stored in each AppSetting and compared again in loadContextualSettings, so
     * both places must use the same strings.
     */
    private final String SETTINGS_CLUBS = "Clubs";
    private final String SETTINGS_LOCATION_SERVICES = "Location Services";
    private final String SETTINGS_NOTIFICATIONS = "Notifications";
    private final String SETTINGS_PREFERENCES = "Preferences";
    private final String SETTINGS_CAMPAIGNS = "Campaigns";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the simple class name, "SettingsFragment", to the base class's bottom menu
        // handling.
        handleBottomMenu(SettingsFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and reused; loadMenus clears it before adding rows.
        listSettings = new ArrayList<>();
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);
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
        // initViews is not called here; it runs from loadMenus only after a non-null configuration
        // arrives, so until then the list has no adapter.
        getAppConfigurationSettings(getMemberId());
    }

    private void getAppConfigurationSettings(int memberId) {
        showLoader();
        MemberManager memberManager = new MemberManager(getActivity());
        memberManager.getAppSettingsConfigurations(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // On an invalid reply the loader is hidden and the menu keeps its previous rows.
                if (response.isValid()) {
                    SettingsConfiguration configuration = (SettingsConfiguration) response.getResponse();
                    loadMenus(configuration);
                }

            }
        });
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(linearLayoutManager);
        VerticalSpaceItemDecoration dividerItemDecoration = new VerticalSpaceItemDecoration(1);
        listRecyclerSettings.addItemDecoration(dividerItemDecoration);
        // The adapter gets listSettings itself, so rows added to that list are the rows shown,
        // with this fragment receiving row clicks.
        adapterSettings = new SettingsAdapter(getActivity(), listSettings, this);
        listRecyclerSettings.setAdapter(adapterSettings);
    }

    public static BaseFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Settings");
    }

    @Override
    protected void setEventListeners() {
    }

    /**
     * Chooses the action by the row name. For example, "Location Services" opens the GPS settings
     * and returns at once, without replacing this screen. A name matching no branch leaves
     * baseFragment null, so nothing happens, and any exception is logged rather than rethrown.
     */
    private void loadContextualSettings(AppSetting settings) {
        try {
            BaseFragment baseFragment = null;
            if (SETTINGS_CLUBS.equals(settings.getName())) {
                baseFragment = ClubSettingsFragment.newInstance();
            } else if (SETTINGS_NOTIFICATIONS.equals(settings.getName())) {
                baseFragment = NotificationSettingsFragment.newInstance();
            } else if (SETTINGS_LOCATION_SERVICES.equals(settings.getName())) {
                Utilities.showGpsSettings(getActivity());
                return;
            } else if (SETTINGS_PREFERENCES.equals(settings.getName())) {
                baseFragment = GeneralSettingsFragment.newInstance();
            } else if (SETTINGS_CAMPAIGNS.equals(settings.getName())) {
                baseFragment = CampaignCategoryFragment.newInstance();
            } else if (Constants.SETTINGS_APP_INFO.equals(settings.getName())) {
                // The app info row expands or collapses in place instead of opening a new screen.
                settings.setExpanded(!settings.isExpanded());
                adapterSettings.notifyDataSetChanged();
                return;
            } else if (Constants.SETTINGS_PRIVACY_POLICY.equals(settings.getName())) {
                // The URL comes from the stored settings configuration; the page opens only if
                // Utilities.notNullOrEmpty accepts it.
                String url = Utilities.getPrivacyPolicyUrl(getMainActivity(), prefHelper.getSettingsConfiguration());
                if (Utilities.notNullOrEmpty(url)) {
                    Utilities.openWebPage(getMainActivity(), url, Constants.SETTINGS_PRIVACY_POLICY);
                }
                return;
            }
            if (baseFragment != null) {
                replaceFragment(baseFragment);
            }

        } catch (Exception exception) {
            Utilities.log(exception);
        }
    }

    /**
     * A null configuration leaves the menu empty. The list is emptied first and the rows are added
     * in a fixed order, so the screen rebuilt (Back from a setting) lists each row once.
     */
    private void loadMenus(SettingsConfiguration configuration) {
        listSettings.clear();
        if (configuration != null) {
            if (configuration.isClub()) {
                listSettings.add(new AppSetting(SETTINGS_CLUBS));
            }
            if (configuration.isLocation()) {
                listSettings.add(new AppSetting(SETTINGS_LOCATION_SERVICES));
            }
            if (configuration.isNotification()) {
                listSettings.add(new AppSetting(SETTINGS_NOTIFICATIONS));
            }
            if (configuration.isGeneral()) {
                listSettings.add(new AppSetting(SETTINGS_PREFERENCES));
            }
            if (configuration.isCampaignCategories()) {
                listSettings.add(new AppSetting(SETTINGS_CAMPAIGNS));
            }
            // App info and privacy policy rows are always added for a non-null configuration; for
            // example, if only isClub and isNotification are true, the menu is Clubs,
            // Notifications, app info, privacy policy.
            listSettings.add(new AppSetting(Constants.SETTINGS_APP_INFO));
            listSettings.add(new AppSetting(Constants.SETTINGS_PRIVACY_POLICY));
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap rejected by clickedAgain returns before the click time is updated; an accepted tap
        // records the current time.
        if (clickedAgain()) return;
        setmLastClickTime(getSystemClockTime());
        switch (v.getId()) {
            case R.id.linParentB: {
                // Each row view must carry its AppSetting as the view tag.
                loadContextualSettings((AppSetting) v.getTag());
            }
            break;

            default:
                break;
        }

    }
}
