/*
 * Shows the member's notification settings as one list of category headers, each followed by its
 * settings, and lets the user switch each setting on or off. After the view is created, the list
 * is prepared and the categories are fetched through NotificationManagerNS. The reply is stored in
 * notificationSettingCategories and flattened by getNotificationSettings into the rows that a
 * NotificationsAdapter shows. A click on a setting row flips its status at once and saves it; if
 * the save fails, the old status is restored and the server message is shown. Tapping the info
 * text replaces this screen with SettingsNotificationsTutorialFragment.
 */
package com.normevo.larchmont.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.NotificationsAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.notification.NotificationManagerNS;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.notifications.NotificationRequest;
import com.normevo.larchmont.model.notifications.NotificationSettingCategory;
import com.normevo.larchmont.model.notifications.NotificationSettings;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.txtInfo)
    TextView txtInfo;

    @BindView(R.id.viewDivider)
    View viewDivider;
    /**
     * Root of the inflated layout, set in onCreateView; applyFragmentTheme looks up the divider
     * through it.
     */
    View view;
    private List<NotificationSettingCategory> notificationSettingCategories;
    private NotificationsAdapter adapterNotificationSettings;
    private NotificationManagerNS notificationManagerNS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so that getNotificationSettings returns no rows until the fetch replies.
        notificationSettingCategories = new ArrayList<>();
        notificationManagerNS = new NotificationManagerNS(getActivity());
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtInfo);
        // Relies on view having been set in onCreateView before the theme is applied.
        View view1 = view.findViewById(R.id.viewDivider);
        themeManager.applyDividerColor(view1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_turnoff_notifications, container, false);
        // ButterKnife.bind fills the @BindView fields from this layout, so those fields may be
        // used only after this call.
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
        // initViews runs before the fetch so the RecyclerView already has its layout manager and
        // spacing when the callback attaches the adapter.
        initViews();
        getNotificationSettingsCategories();
    }

    private void getNotificationSettingsCategories() {
        showLoader();
        // The loader is hidden on every reply; an invalid reply leaves the list unchanged and
        // shows no message.
        notificationManagerNS.getNotificationSettingCategories(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // The payload is cast unchecked to a list of categories, so this call must
                    // return that type.
                    setNotificationSettingCategories((List<NotificationSettingCategory>) response.getResponse());
                    // A new adapter is built from the flattened rows on each reply, with this
                    // fragment as its click listener so row clicks reach onClick.
                    adapterNotificationSettings = new NotificationsAdapter(getActivity(), getNotificationSettings(), NotificationSettingsFragment.this);
                    listRecyclerSettings.setAdapter(adapterNotificationSettings);
                    adapterNotificationSettings.notifyDataSetChanged();
                }

            }
        });

    }

    private void handleNotificationsSettings(final NotificationSettings notificationSettings) {
        // The status is flipped before the request, so the row shows its new state at once and the
        // NotificationRequest is built from the flipped value.
        notificationSettings.setStatus(!notificationSettings.isStatus());
        showLoader();
        notificationManagerNS.saveNotificationSettings(new NotificationRequest(notificationSettings), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // Only a failed save is handled; on success the flipped status simply stays.
                if (!response.isValid()) {
                    // revert the optimistic toggle when the save fails
                    notificationSettings.setStatus(!notificationSettings.isStatus());
                    // Redraws the list so the restored status shows; the adapter exists because
                    // rows can only be clicked after the categories loaded.
                    adapterNotificationSettings.notifyDataSetChanged();
                    showInfoDialog(response.getResponseMessage());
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
    }

    public static BaseFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Notifications");
    }

    public List<NotificationSettingCategory> getNotificationSettingCategories() {
        return notificationSettingCategories;
    }

    public void setNotificationSettingCategories(List<NotificationSettingCategory> notificationSettingCategories) {
        this.notificationSettingCategories = notificationSettingCategories;
    }

    @Override
    protected void setEventListeners() {
        // Only txtInfo is registered here; setting rows reach onClick through the adapter, which
        // was given this fragment.
        txtInfo.setOnClickListener(this);
    }

    /**
     * Flattens categories into rows: for example, category A with settings s1 and s2 and category
     * B with none gives four rows, header A, s1, s2, header B. Every category gets a header even
     * with no settings, null settings are skipped, and setType(2) changes the stored setting
     * objects themselves.
     */
    public List<NotificationSettings> getNotificationSettings() {
        List<NotificationSettings> list = new ArrayList<>();
        if (getNotificationSettingCategories() != null && getNotificationSettingCategories().size() > 0) {
            for (NotificationSettingCategory category : getNotificationSettingCategories()) {
                // type 1 is a category header, type 2 an individual setting
                list.add(new NotificationSettings(category.getTitle(), 1));
                if (category.getNotificationsetting() != null && category.getNotificationsetting().size() > 0)
                    for (NotificationSettings temp : category.getNotificationsetting()) {
                        if (temp != null) {
                            temp.setType(2);
                            list.add(temp);
                        }
                    }
            }
        }


        return list;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // The switch and its row container both toggle the setting, so each must carry its
            // NotificationSettings as the view tag.
            case R.id.switchNotifications:
            case R.id.linParentSwitches: {
                handleNotificationsSettings((NotificationSettings) v.getTag());
            }
            break;
            case R.id.txtInfo: {
                // Opens the tutorial in place of this screen through the base class's
                // replaceFragment.
                BaseFragment baseFragment = SettingsNotificationsTutorialFragment.newInstance();
                replaceFragment(baseFragment);
            }
            break;
            default:
                break;
        }
    }
}
