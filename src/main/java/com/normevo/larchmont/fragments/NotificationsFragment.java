/*
 * Shows the member's notifications in a list, lets the user mark them read or delete them, and
 * opens whatever a tapped notification points to. The list is fetched through
 * NotificationManagerNS on resume and whenever the badge counter observable notifies. The single
 * `notifications` list is also the adapter's data, so each method changes it in place and then
 * redraws. The unread count (status 1) drives the title suffix and the launcher badge. The
 * `showEdit` flag decides whether the two bottom buttons act on every item or only on checked
 * ones.
 */
package com.normevo.larchmont.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.announcements.AnnouncementsManager;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.notification.Notification;
import com.normevo.larchmont.dao.notification.NotificationManagerNS;
import com.normevo.larchmont.dao.notification.NotificationWrapper;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dialogs.ViewPdfDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;
import com.normevo.larchmont.viewbinders.recyclerviews.NotificationsBinderNewDesign;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Acts as the click listener for the two bottom buttons and for the row views, whose tags carry
 * their Notification. It observes the badge counter observable and receives the result of the
 * post-notifications permission request.
 */
public class NotificationsFragment extends BaseFragment implements View.OnClickListener, Observer, OnPermissionsCallBack {

    AnnouncementsManager announcementsManager;
    NotificationManagerNS notificationManagerNS;
    /**
     * The same instance is handed to the adapter in initViews, so its contents are replaced with
     * clear/addAll and the field is never reassigned.
     */
    ArrayList<Notification> notifications = new ArrayList<>();
    @BindView(R.id.btnReadAll)
    AnyButtonView btnReadAll;
    @BindView(R.id.btnDeleteAll)
    AnyButtonView btnDeleteAll;
    @BindView(R.id.imgEmpty)
    AnyTextView imgEmpty;
    @BindView(R.id.listnotification)
    RecyclerView listNotifications;
    @BindView(R.id.linBottomDelete)
    RelativeLayout linBottomDelete;
    View view;
    BaseApplication baseApplication;
    private NotificationsBinderNewDesign notificationsAdapter;
    /**
     * True while row checkboxes are shown; onClick reads it to choose between selected-only and
     * all-items actions.
     */
    private boolean showEdit = false;

    public static BaseFragment newInstance() {
        return new NotificationsFragment();
    }

    /**
     * Sets the title without an unread count, redraws the rows and shows the top bar's right
     * button; it does not look at the list contents.
     */
    private void refreshState() {
        getCustomTopBar().setTitle("Notifications");
        notificationsAdapter.notifyDataSetChanged();
        getCustomTopBar().showRightButton();
    }

    /**
     * Counts items with status 1 to build the title; for example, statuses [1, 2, 1] give
     * "Notifications (2)". A null or empty argument takes the empty branch: it leaves edit mode,
     * empties the field list, swaps the right button for the edit icon and shows the empty text.
     * Any exception is logged and the UI is left as it was.
     */
    private void refreshState(ArrayList<Notification> notifications) {
        String title = "Notifications";
        try {
            if (notifications != null && !notifications.isEmpty()) {
                int notificationCount = 0;
                for (Notification notification : notifications) {
                    if (notification.getStatus() == 1) {
                        notificationCount++;
                    }
                }

                if (notificationCount > 0) {
                    title += " (" + notificationCount + ")";
                    getCustomTopBar().setTitle(title);
                } else {
                    getCustomTopBar().setTitle(title);
                }
                notificationsAdapter.notifyDataSetChanged();
                getCustomTopBar().showRightButton();
            } else {
                handleHideEdit();
                // Clears the adapter's backing list even when the argument was a separate empty
                // list, so rows and title stay in step.
                this.notifications.clear();
                notificationsAdapter.notifyDataSetChanged();
                getCustomTopBar().setTitle(title);
                getCustomTopBar().hideRightIcon();
                getCustomTopBar().showEditIcon();
                imgEmpty.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Only a valid response changes anything. In that case it empties the local list, asks the
     * server for a fresh list, shows the empty state and removes the launcher badge count. An
     * invalid response only hides the loader.
     */
    private void deleteAllNotifications(int memberId) {
        showLoader();
        notificationManagerNS.deleteAllNotifications(memberId, response -> {
            hideLoader();
            try {
                if (response.isValid()) {
                    notifications.clear();
                    notificationsAdapter.notifyDataSetChanged();
                    // getNotifications is asynchronous, so the lines below run first against the
                    // emptied list, and the later callback redraws with whatever the server
                    // returns.
                    getNotifications();
                    refreshState();
                    getCustomTopBar().hideRightIcon();
                    getCustomTopBar().showEditIcon();
                    imgEmpty.setVisibility(View.VISIBLE);

                    ShortcutBadger.removeCount(getMainActivity());
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        });
    }

    /**
     * Sends every selected item with the member's request header in one request. On success each
     * item is removed locally one at a time, and each removal recomputes the title and the empty
     * state. On failure nothing local changes and the checkboxes stay selected.
     */
    private void deleteCustomNotifications(ArrayList<Notification> customNotifications) {
        showLoader();
        RequestHeader requestHeader = new RequestHeader(getMemberId());
        NotificationWrapper notificationWrapper = new NotificationWrapper(requestHeader, customNotifications);
        notificationManagerNS.deleteCustomNotifications(notificationWrapper, response -> {
            hideLoader();
            if (response.isValid()) {
                for (Notification notification : customNotifications) {
                    deleteLocalNotification(notification);
                }
            }
        });
    }

    /**
     * List.remove drops the first element equal to the argument by equals. The following
     * refreshState call recounts unread items and switches to the empty state when the list
     * becomes empty.
     */
    private void deleteLocalNotification(Notification notification) {
        try {
            notifications.remove(notification);
            notificationsAdapter.notifyDataSetChanged();
            refreshState(notifications);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Reached from the confirmation dialog's OK button. The row disappears only after the server
     * reports success.
     */
    private void deleteNotification(Notification notification) {
        showLoader();
        notificationManagerNS.deleteNotification(notification, response -> {
            hideLoader();
            if (response.isValid()) {
                deleteLocalNotification(notification);
            }
        });
    }

    /**
     * Runs only on Android 13 (TIRAMISU) and later, where POST_NOTIFICATIONS is a runtime
     * permission, and only while it is not yet granted. The answer arrives in onPermissionsGranted
     * through the activity's requestPermission.
     */
    private void enableNotificationsPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(getMainActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    getMainActivity().requestPermission(32, DockActivity.PERMISSIONS_POST_NOTIFICATIONS, this);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * A valid response is copied into the field by loadNotifications, and then edit mode is left,
     * which also resets the checkbox flags on the new items. An invalid response empties the list,
     * leaves edit mode and shows the server's message as a toast.
     */
    private void getNotifications() {
        showLoader();
        notificationManagerNS.loadNotifications(getMemberId(), response -> {
            hideLoader();
            if (response.isValid()) {
                // This local variable shadows the field. The unchecked cast assumes the response
                // payload is an ArrayList of Notification.
                ArrayList<Notification> notifications = (ArrayList<Notification>) response.getResponse();
                loadNotifications(notifications);
                handleHideEdit();
            } else {
                notifications.clear();
                notificationsAdapter.notifyDataSetChanged();
                handleHideEdit();
                showToast(response.getResponseMessage());
            }
        });
    }

    /**
     * Searches the activity's side menu items for the first one whose app menu item id matches. It
     * returns null when none matches, and handleNotification passes that result straight on.
     */
    private SideMenuItem getSideMenuItem(int id) {
        SideMenuItem sideMenuItem = null;
        ArrayList<SideMenuItem> sideMenuItems = getMainActivity().getSideMenuItems();
        for (SideMenuItem menuItem : sideMenuItems) {
            if (menuItem.getAppMenuItemId() == id) {
                sideMenuItem = menuItem;

                break;
            }
        }
        return sideMenuItem;
    }

    /**
     * Collects the checked items. If the list is empty or nothing is checked, no request is sent
     * and no message is shown.
     */
    private void handleCustomDeleteNotifications() {
        if (notifications != null && !notifications.isEmpty()) {
            ArrayList<Notification> customNotifications = new ArrayList<>();
            for (Notification notification : notifications) {
                if (notification.isCheckBoxSelected()) {
                    customNotifications.add(notification);
                }
            }
            if (!customNotifications.isEmpty()) {
                deleteCustomNotifications(customNotifications);
            }
        }
    }

    /**
     * Same selection rule as the delete path, but the selected items are sent to be marked read.
     */
    private void handleCustomReadNotifications() {
        if (notifications != null && !notifications.isEmpty()) {
            ArrayList<Notification> customNotifications = new ArrayList<>();
            for (Notification notification : notifications) {
                if (notification.isCheckBoxSelected()) {
                    customNotifications.add(notification);
                }
            }
            if (!customNotifications.isEmpty()) {
                readCustomNotifications(customNotifications);
            }
        }
    }

    /**
     * The confirmation appears only when there is something to delete. Only the OK callback acts;
     * the other two callbacks are empty.
     */
    private void handleDeleteAllMechanism() {
        if (notifications != null && !notifications.isEmpty()) {
            showInfoDialog("", "Are you sure you want to delete all notifications? ", "Ok", "Cancel", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {
                    deleteAllNotifications(getMemberId());
                }
            }, data -> {
            }, data -> {
            });
        }
    }

    /**
     * Uses the loader-showing read path, which may also open side menu item 115 for a non-numeric
     * detail.
     */
    private void handleDetailsNotifications(Notification notification) {
        readSingleNotification(notification);
    }

    /**
     * Does nothing while the buttons are unbound (null). Otherwise it restores the "all" button
     * labels and clears both checkbox visibility and selection on every item, so a later edit
     * session starts with nothing checked.
     */
    private void handleHideEdit() {
        if (btnReadAll != null && btnDeleteAll != null) {
            btnReadAll.setText("Read All");
            btnDeleteAll.setText("Delete All");
            setShowEdit(false);

            if (notifications != null && !notifications.isEmpty()) {
                for (Notification notification : notifications) {
                    notification.setShowCheckBox(false);
                    notification.setCheckBoxSelected(false);
                }
                notificationsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A non-empty document URI takes priority over the reference id. Every case except 115 marks
     * the item read without a loader, then navigates without waiting for that response.
     */
    private void handleNotification(Notification notification) {
        if (notification != null) {
            // Clears the activity's from-notification flag before any routing happens.
            getMainActivity().setFromNotification(false);
            if (notification.getDocumentURI() != null && notification.getDocumentURI().length() > 0) {
                showDocument(notification.getDocumentURI());
            } else {
                // Reference ids that open the side menu item with the same id
                switch (notification.getReferenceId()) {
                    case 1:
                    case 2:
                    case 3:
                    case 31:
                    case 111:
                    case 113:
                    case 124:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(notification.getReferenceId()));
                        break;
                    case 21:
                        readSingleNotificationDirecting(notification);
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                // The detail must be a plain integer. For example, "457" builds a
                                // reservation with 457, while a non-numeric detail throws, is
                                // logged, and skips navigation even though the read request was
                                // already sent.
                                ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(notification.getDetail()));
                                getMainActivity().handleTeeTimeNavigation(conciergeReservation, false);
                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                        break;
                    case 23:
                        try {
                            readSingleNotificationDirecting(notification);
                            if (notification.getDetail() != null && !notification.getDetail().isEmpty()) {
                                // A detail containing "eventNumber" goes to dynamic event
                                // navigation with the member id; any other detail is parsed as a
                                // reservation number.
                                if (notification.getDetail().contains("eventNumber")) {
                                    getMainActivity().handleEventDynamicNavigation(notification, getMemberId());
                                } else {
                                    ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(notification.getDetail()));
                                    getMainActivity().handleEventNavigation(conciergeReservation);
                                }
                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                        break;
                    case 32:
                        readSingleNotificationDirecting(notification);
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(notification.getDetail()));
                                getMainActivity().handleDiningNavigation(conciergeReservation);
                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                        break;
                    case 115:
                        handleDetailsNotifications(notification);
                        break;
                    case 116:
                        readSingleNotificationDirecting(notification);
                        break;
                    case 117:
                        readSingleNotificationDirecting(notification);
                        handleParking(notification);
                        break;
                    case 210:
                        readSingleNotificationDirecting(notification);
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(notification.getDetail()));
                                getMainActivity().handleActivitiesNavigationExtended(conciergeReservation);
                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                        break;
                    default:
                        readSingleNotificationDirecting(notification);
                        // Dynamic handling runs only when the detail is non-empty and does not
                        // match Constants.ONLY_NUMBERS_REGIX.
                        if (notification.getDetail() != null && !notification.getDetail().isEmpty() && !notification.getDetail().matches(Constants.ONLY_NUMBERS_REGIX)) {
                            getMainActivity().handleDynamicNotification(notification);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Marks the item read locally at once instead of waiting for the server. It then reloads the
     * list from itself so the title count and launcher badge drop, and passes the notification to
     * the activity's dynamic handler.
     */
    private void handleParking(Notification notification) {
        if (notification != null) {
            notification.setStatus(2);
            notificationsAdapter.notifyDataSetChanged();
            loadNotifications(notifications);
            getMainActivity().handleDynamicNotification(notification);
        }
    }

    /**
     * Function to handle Read All Notifications
     */
    private void handleReadAllNotifications() {
        // The loader is shown once Ok is pressed and hidden only in the server callback.
        if (notifications != null && !notifications.isEmpty()) {
            // A valid response triggers a full reload from the server and removes the launcher
            // badge count. An invalid response only hides the loader.
            showInfoDialog("", "Are you sure you want to mark all notifications as read?", "Ok", "Cancel", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {
                    showLoader();
                    notificationManagerNS.readAllNotifications(getMemberId(), response -> {
                        hideLoader();
                        if (response.isValid()) {
                            getNotifications();
                            ShortcutBadger.removeCount(getMainActivity());
                        }
                    });
                }
            }, data -> {
            }, data -> {
            });
        }
    }

    /**
     * Switches the buttons to act on the selection and shows a checkbox on every row. Selection
     * flags are not touched here; handleHideEdit is what clears them.
     */
    private void handleShowEdit() {
        setShowEdit(true);
        btnReadAll.setText("Read");
        btnDeleteAll.setText("Delete");
        if (notifications != null && !notifications.isEmpty()) {
            for (Notification notification : notifications) {
                notification.setShowCheckBox(true);
            }
            notificationsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before anything calls notificationsAdapter. The adapter receives the shared list,
     * this fragment as its click listener (so row clicks land in onClick), and the date display
     * setting from preferences.
     */
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listNotifications.setLayoutManager(linearLayoutManager);
        listNotifications.addItemDecoration(new VerticalSpaceItemDecoration(1));
        notificationsAdapter = new NotificationsBinderNewDesign(notifications, this, prefHelper.getSettingsConfiguration().getNotificationDateDisplay());
        listNotifications.setAdapter(notificationsAdapter);
    }

    /**
     * A non-empty argument replaces the field's contents, recounts unread items and shows the
     * bottom bar. For example, 3 unread items give the title "Notifications (3)" and a launcher
     * badge of 3, while 0 unread gives the plain title and removes the badge. A null or empty
     * argument hands off to refreshState's empty branch.
     */
    private void loadNotifications(ArrayList<Notification> notifications) {
        try {
            if (notifications != null && !notifications.isEmpty()) {
                imgEmpty.setVisibility(View.GONE);
                // The copy is taken first because the argument may be this.notifications itself.
                // Clearing the field on the next line would otherwise empty the argument before
                // addAll runs.
                ArrayList<Notification> items = new ArrayList<>(notifications);
                this.notifications.clear();
                this.notifications.addAll(items);
                // The list may be the field itself, which is refilled from the copy above
                if (!notifications.isEmpty()) {
                    String title = "Notifications";
                    int notificationCount = 0;
                    for (Notification notification : notifications) {
                        if (notification.getStatus() == 1) {
                            notificationCount++;
                        }
                    }
                    if (notificationCount > 0) {
                        title += " (" + notificationCount + ")";
                        getCustomTopBar().setTitle(title);
                        ShortcutBadger.applyCount(getMainActivity(), notificationCount);
                    } else {
                        getCustomTopBar().setTitle(title);
                        ShortcutBadger.removeCount(getMainActivity());
                    }
                    notificationsAdapter.notifyDataSetChanged();
                    getCustomTopBar().showRightButton();
                    // When the bottom bar is unbound, it returns early so the setVisibility call
                    // after the if block is skipped.
                    if (linBottomDelete == null) {
                        return;
                    }
                } else {
                    handleHideEdit();
                    this.notifications.clear();
                    notificationsAdapter.notifyDataSetChanged();
                    getCustomTopBar().setTitle("Notifications");
                    getCustomTopBar().hideRightIcon();
                    if (linBottomDelete != null)
                        linBottomDelete.setVisibility(View.GONE);

                    ShortcutBadger.removeCount(getMainActivity());
                    return;
                }
            } else {
                refreshState(notifications);
                ShortcutBadger.removeCount(getMainActivity());
                imgEmpty.setVisibility(View.VISIBLE);
                return;
            }
            // Reached only on the non-empty path with a bound bottom bar.
            linBottomDelete.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * On success the whole list is fetched again so statuses come from the server, and that reload
     * also leaves edit mode.
     */
    private void readCustomNotifications(ArrayList<Notification> customNotifications) {
        showLoader();
        RequestHeader requestHeader = new RequestHeader(getMemberId());
        NotificationWrapper notificationWrapper = new NotificationWrapper(requestHeader, customNotifications);
        notificationManagerNS.readSpecificNotificaitons(notificationWrapper, response -> {
            hideLoader();
            if (response.isValid()) {
                getNotifications();
            }
        });
    }

    /**
     * Shows the loader while reading. On a valid response it sets status 2 locally and recounts
     * the title. When the detail is non-empty and does not match Constants.ONLY_NUMBERS_REGIX, it
     * stores the notification on the activity and opens side menu item 115.
     */
    private void readSingleNotification(Notification notification) {
        if (notification != null) {
            showLoader();
            notificationManagerNS.readSingleNotification(notification.getId(), response -> {
                hideLoader();
                if (response.isValid()) {
                    notification.setStatus(2);
                    notificationsAdapter.notifyDataSetChanged();
                    refreshState(notifications);
                    if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("") && !notification.getDetail().matches(Constants.ONLY_NUMBERS_REGIX)) {
                        getMainActivity().setNotification(notification);
                        getMainActivity().handleEventListener(new SideMenuItem(115));
                    }

                }
            });
        }
    }

    /**
     * Shows no loader and does not recount the title; only the item's status and the rows are
     * updated. The callers in handleNotification navigate right after calling it.
     */
    private void readSingleNotificationDirecting(Notification notification) {
        if (notification != null) {
            notificationManagerNS.readSingleNotification(notification.getId(), response -> {
                if (response.isValid()) {
                    notification.setStatus(2);
                    notificationsAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Opens the URI in a cancelable ViewPdfDialog tagged with its class name; a null or empty URI
     * opens nothing.
     */
    private void showDocument(String URI) {
        if (URI != null && !URI.isEmpty()) {
            ViewPdfDialog viewPdfDialog = new ViewPdfDialog();
            viewPdfDialog.setCancelable(true);
            viewPdfDialog.setNotificationUrl(URI);
            viewPdfDialog.show(getMainActivity().getSupportFragmentManager(), ViewPdfDialog.class.getSimpleName());
        }
    }

    /**
     * Gives both bottom buttons a fully transparent background so the bottom bar's primary color
     * shows through.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyPrimaryColor(linBottomDelete);
        themeManager.applyBackgroundCustomColor(btnReadAll, "#00000000");
        themeManager.applyBackgroundCustomColor(btnDeleteAll, "#00000000");
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(NotificationsFragment.class.getSimpleName());
    }

    /**
     * The one dispatcher for the buttons and all row controls; row views carry their Notification
     * in the view tag. The checkbox only flips the item's selection flag and does not redraw.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReadAll:
                if (isShowEdit()) {
                    handleCustomReadNotifications();
                } else {
                    handleReadAllNotifications();
                }
                break;
            case R.id.btnDeleteAll:
                if (isShowEdit()) {
                    handleCustomDeleteNotifications();
                } else {
                    handleDeleteAllMechanism();
                }
                break;
            case R.id.relative_main1:
                handleNotification((Notification) view.getTag());
                break;
            case R.id.radioSwipeDelete:
            case R.id.img_cancel:
            case R.id.img_delete_swipe:
                // All three swipe controls ask for confirmation before deleting.
                showDialog((Notification) view.getTag());
                break;
            case R.id.checkbox:
                Notification tagNotification = ((Notification) view.getTag());
                tagNotification.setCheckBoxSelected(!tagNotification.isCheckBoxSelected());
                break;
            case R.id.txt_read_swipe:
                readSingleNotification((Notification) view.getTag());
                break;
        }
    }

    /**
     * The managers are created here so they exist before onResume starts the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        announcementsManager = new AnnouncementsManager(getActivity());
        notificationManagerNS = new NotificationManagerNS(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Removes the observer added in onViewCreated, so badge updates stop reaching a fragment whose
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseApplication.getBadgeCounterObservable().deleteObserver(this);

    }

    /**
     * Only a denial produces feedback; a grant is silent.
     */
    @Override
    public void onPermissionsGranted(boolean granted, String extraParam) {
        if (!granted) {
            showInfoDialog("Permission not granted for the Notifications");
        }

    }

    /**
     * Reloads from the server every time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getNotifications();
    }

    /**
     * initViews runs first so the adapter exists before the observer is registered, because an
     * update calls notifyDataSetChanged. It also clears this app's notifications from the status
     * bar and then asks for the notification permission.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        baseApplication = (BaseApplication) getActivity().getApplication();
        baseApplication.getBadgeCounterObservable().addObserver(this);
        Utilities.removeNotificationsFromStatusBar(getActivity());
        enableNotificationsPermissions();
    }

    /**
     * Wires the edit icon to toggle edit mode. If the top bar is gone it is made visible; if it is
     * visible but shorter than 10 pixels it is expanded.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideNotificationIcon();
            customTopBar.setRightMenuClickListener(R.drawable.ic_edit, view -> {
                if (isShowEdit()) {
                    handleHideEdit();
                } else {
                    handleShowEdit();
                }
            });
            customTopBar.setTitle("Notifications");

            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);

            } else if (customTopBar.getHeight() < 10) {
                BaseFragment.expand(customTopBar);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    protected void setEventListeners() {
        btnDeleteAll.setOnClickListener(this);
        btnReadAll.setOnClickListener(this);
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * Builds the confirmation text through bundle arguments; only OK deletes, and cancel or the
     * cross does nothing.
     */
    public void showDialog(Notification notification) {
        GenericConfirmationDialog genericConfirmationDialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("info", "Are you sure you want to delete this notification?");
        bundle.putString("cancel_info", "Cancel");
        bundle.putString("okay_info", "Ok");
        genericConfirmationDialog.setArguments(bundle);
        genericConfirmationDialog.setCallBack(new OnClickListener() {

            @Override
            public void onCancelledPressed() {
            }

            @Override
            public void onCrossClicked() {
            }

            @Override
            public void onOkayPressed() {
                deleteNotification(notification);
            }
        });
        genericConfirmationDialog.show(getActivity().getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
    }

    /**
     * Acts only while SideMenuFragment.currentTopFragment names this class. The work is posted to
     * the UI thread because it touches the adapter and views; it empties the list, clears status
     * bar notifications and reloads.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(NotificationsFragment.class.getSimpleName())) {
            getMainActivity().runOnUiThread(() -> {
                notifications.clear();
                notificationsAdapter.notifyDataSetChanged();
                Utilities.removeNotificationsFromStatusBar(getActivity());
                getNotifications();
            });
        }
    }
}
