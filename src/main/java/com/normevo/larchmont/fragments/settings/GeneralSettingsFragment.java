/*
 * Loads the member's settings tree from MemberManager, flattens it depth-first into listOfsettings
 * and shows it through GeneralSettingsAdapter. onViewCreated sets up the list layout and starts
 * the fetch; the response rebuilds the flat list and creates a fresh adapter on it. Tapping a
 * switch or its row flips that setting between 0 and 1 locally and sends the new value, with the
 * setting's chain of ids, to the server. The info text opens a tutorial fragment.
 */
package com.normevo.larchmont.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.GeneralSettingsAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.notification.NotificationManagerNS;
import com.normevo.larchmont.dao.settings.Settings;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.member.MemberSettingRequest;
import com.normevo.larchmont.model.member.MemberSettingValue;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsFragment extends BaseFragment implements View.OnClickListener {
    View view;
    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.txtInfo)
    TextView txtInfo;
    @BindView(R.id.linNotificationSettings)
    LinearLayout linNotificationSettings;
    ArrayList<Integer> listIds = new ArrayList<>();
    /**
     * Flat, depth-first list of every node of the settings tree, groups and leaves alike; the
     * adapter reads this list.
     */
    ArrayList<Settings> listOfsettings = new ArrayList<>();
    private Settings settings;
    private GeneralSettingsAdapter adapterNotificationSettings;
    private List<Settings> listNotificationSettings;
    private NotificationManagerNS notificationManagerNS;
    private MemberManager memberManager;


    private void getMemberSettings() {
        showLoader();
        memberManager.getMemberSettings(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // An invalid response only hides the loader; the list and adapter are left as they
                // were.
                if (response.isValid()) {
                    settings = (Settings) response.getResponse();
                    listOfsettings.clear();
                    if (settings != null) {
                        // Starts from an empty id path so the root's own id heads every key chain.
                        traverselOfSetting(settings, new ArrayList<Integer>());
                    }
                    for (int i = 0; i < listOfsettings.size(); i++) {
                        Utilities.log("TOTAL VALUES", listOfsettings.get(i).getSettingName());

                    }
                    // Here the field is assigned to itself, so the adapter receives the same list
                    // that traverselOfSetting filled.
                    setListOfsettings(listOfsettings);
                    adapterNotificationSettings = new GeneralSettingsAdapter(getActivity(), getListOfsettings(), GeneralSettingsFragment.this);

                    listRecyclerSettings.setAdapter(adapterNotificationSettings);
                    adapterNotificationSettings.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Flips the setting's value (1 becomes 0, anything else becomes 1) and refreshes the list at
     * once, before the server answers.
     */
    private void handleNotificationsSettings(Settings signleSettings) {
        Settings notSettings = signleSettings;
        notSettings.setSettingValue((notSettings.getSettingValue() == 1) ? 0 : 1);
        MemberSettingValue memberSettingValue = new MemberSettingValue();
        // The key chain is the id path set by traverselOfSetting, which only leaves receive.
        memberSettingValue.setSettingKeyChain(signleSettings.getIds());
        memberSettingValue.setSettingValue(notSettings.getSettingValue());
        RequestHeader requestHeader = new RequestHeader(getMemberId());
        MemberSettingRequest memberSettingRequest = new MemberSettingRequest();
        memberSettingRequest.setRequestHeader(requestHeader);
        memberSettingRequest.setMemberSettingValue(memberSettingValue);
        adapterNotificationSettings.notifyDataSetChanged();
        showLoader();
        memberManager.updateMemberSettings(memberSettingRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // On failure the message is shown; the flipped value stays in the list.
                if (!response.isValid()) {
                    showInfoDialog(response.getResponseMessage());

                }
            }
        });
    }


    private void initViews() {
        // The notification settings section is hidden on this screen.
        linNotificationSettings.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(linearLayoutManager);
        listRecyclerSettings.addItemDecoration(new VerticalSpaceItemDecoration(1));
    }

    public static BaseFragment newInstance() {
        GeneralSettingsFragment fragment = new GeneralSettingsFragment();
        return fragment;
    }

    /**
     * Adds the node, then recurses into its children only if it is a group (type 1) with children;
     * otherwise the node is a leaf and gets its full id path. Each level copies the path so
     * siblings do not share one list. Example: root 10 (type 1) with leaf 20 and group 30 holding
     * leaf 40 gives order 10, 20, 30, 40, with paths [10, 20] and [10, 30, 40].
     */
    private void traverselOfSetting(Settings signleSettings, ArrayList<Integer> listInnerIds) {
        listOfsettings.add(signleSettings);
        ArrayList<Integer> clonedIds = new ArrayList<Integer>(listInnerIds);
        clonedIds.add(signleSettings.getSettingId());
        if (signleSettings.getSettings() != null && signleSettings.getSettings().size() > 0 && signleSettings.getSettingType() == 1) {
            for (Settings innerSetting : signleSettings.getSettings()) {
                traverselOfSetting(innerSetting, clonedIds);
            }
        } else {
            signleSettings.setIds(clonedIds);
        }
    }

    private void updateTitleBar(Settings targetSettings) {
        if (targetSettings != null)
            getCustomTopBar().setTitle(targetSettings.getSettingName());
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtInfo);
    }

    public ArrayList<Settings> getListOfsettings() {
        return listOfsettings;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the switch and its parent row toggle the setting held in the view's tag; the info
        // text opens the notification tutorial.
        if (id != R.id.switchGeneralSettings && id != R.id.linParentSwitches) {
            if (id == R.id.txtInfo) {
                replaceFragment(SettingsNotificationsTutorialFragment.newInstance());
            }
        } else {
            handleNotificationsSettings((Settings) view.getTag());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        listNotificationSettings = new ArrayList<>();
        notificationManagerNS = new NotificationManagerNS(getActivity());
        memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflate the layout for this fragment
        view = layoutInflater.inflate(R.layout.fragment_notification_settings, viewGroup, false);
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
        getMemberSettings();
    }


    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Preferences");
    }


    @Override
    protected void setEventListeners() {
        txtInfo.setOnClickListener(this);
    }

    public void setListOfsettings(ArrayList<Settings> listOfsettings) {
        this.listOfsettings = listOfsettings;
    }
}
