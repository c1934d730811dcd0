/*
 * Hosts the chat tabs. On first view it opens recent chats in the child frame; otherwise it
 * restores the selected tab icon and the recent badge. In both cases it then asks the socket for
 * pending invitations. Tab clicks go through showTab, which swaps the child fragment and records
 * selectedTabId so a recreated view can reselect it. Socket replies with action 1005 are split
 * into buddy and group counts, kept for the public getters and written into two badges by
 * showCount. The recent badge's value is read back out of its text when the view is destroyed.
 */
package com.normevo.larchmont.fragments.buddy.abstractchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.larchmont.fragments.buddy.buddies.GroupsFragment;
import com.normevo.larchmont.fragments.buddy.recentchats.RecentChatsFragment;
import com.normevo.larchmont.model.chat.InvitationResponse;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat screen (menu item 123): a tab bar over a child frame that holds the recent chats, the
 * buddies or the groups. It keeps the member's pending buddy and group invitations (the socket's
 * 1005 list), whose counts the tabs' badges and the buddies and groups tabs show.
 */
public class ChatAbstractFragment extends BaseFragment implements View.OnClickListener {
    FrameLayout frameChildContent;
    public ImageView imgRecentChats;
    public ImageView imgBuddies;
    ImageView imgGroups;
    ImageView imgSettings;
    LinearLayout container;
    LinearLayout linBottomView;
    public AnyTextView txtUnReadCountRecent;
    AnyTextView txtUnReadCount;
    AnyTextView txtGroupInvitationsCount;

    /**
     * Set only by onMessageEvent and exposed to other screens through the public getters; both
     * stay zero until the first 1005 reply.
     */
    private int buddiesInvitationsCount;
    private int groupsInvitationsCount;
    /**
     * Lives on the fragment instance rather than the view, so onViewCreated can reselect the right
     * icon when the child frame is restored.
     */
    private int selectedTabId = R.id.imgRecentChats;
    /** The recent chats' unread count (their screen sets the badge), shown again when the screen comes back. */
    private int recentCount;

    public static BaseFragment newInstance() {
        return new ChatAbstractFragment();
    }

    public int getBuddiesInvitationsCount() {
        return buddiesInvitationsCount;
    }

    public int getGroupsInvitationsCount() {
        return groupsInvitationsCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_abstract, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the 1005 request below goes out, so its reply is not missed.
        registerEventBus();
        // back from a tab's screen the child frame still holds that tab: only a new chat screen opens on recent chats
        if (getChildFragmentManager().findFragmentById(R.id.frameChildContent) == null) {
            showTab(imgRecentChats, RecentChatsFragment.newInstance());
        } else {
            view.findViewById(selectedTabId).setSelected(true);
            showCount(txtUnReadCountRecent, recentCount);
        }
        // Invitations are requested every time the view is created; the reply arrives in
        // onMessageEvent and refreshes both badges.
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, gson.toJson(
                new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005))));
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops socket replies from touching the badges of a view being torn
        // down.
        unRegisterBus();
        // Relies on a visible badge holding a plain integer. showCount writes Integer.toString,
        // and any other writer of this public badge must do the same, or parseInt throws
        // NumberFormatException. A hidden badge stores 0.
        recentCount = txtUnReadCountRecent.getVisibility() == View.VISIBLE ? Integer.parseInt(txtUnReadCountRecent.getText().toString()) : 0;
        super.onDestroyView();
    }

    @Override
    protected void applyFragmentTheme() {
        // Theme failures are logged rather than thrown, so a styling error does not stop the
        // screen from showing.
        try {
            themeManager.applyPrimaryColor(linBottomView);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    protected void setEventListeners() {
        // Only the three tab icons are wired here; onClick tells them apart by comparing identity
        // with these same fields.
        imgRecentChats.setOnClickListener(this);
        imgBuddies.setOnClickListener(this);
        imgGroups.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected still builds a new child fragment and replaces
        // the current one.
        if (view == imgRecentChats) {
            showTab(imgRecentChats, RecentChatsFragment.newInstance());
        } else if (view == imgBuddies) {
            showTab(imgBuddies, BuddiesFragment.newInstance());
        } else if (view == imgGroups) {
            showTab(imgGroups, GroupsFragment.newInstance());
        }
    }

    /** Opens a tab's screen in the child frame; the tab's icon is the selected one. */
    private void showTab(ImageView tab, BaseFragment fragment) {
        // Exactly one icon ends up selected: showTab(imgBuddies, ...) leaves recent chats and
        // groups unselected and buddies selected.
        for (ImageView icon : new ImageView[]{imgRecentChats, imgBuddies, imgGroups}) {
            icon.setSelected(icon == tab);
        }
        selectedTabId = tab.getId();
        // commitAllowingStateLoss lets a tab switch go through even after the activity has saved
        // its state, but that transaction is then missing from the saved state.
        getChildFragmentManager().beginTransaction().replace(R.id.frameChildContent, fragment).commitAllowingStateLoss();
    }

    /** The member's pending invitations: buddy invitations have no group. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        // Only received messages with a body are parsed; send events posted on the same bus, such
        // as this screen's own request, are skipped.
        if (event == null || event.getMessageType() != MESSAGE_TYPES.RECEIVED || event.getMessage() == null) {
            return;
        }
        SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
        // Every other socket action belongs to other screens and is ignored here.
        if (socketResponse == null || socketResponse.getAction() != 1005) {
            return;
        }
        Object parsed = NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), InvitationResponse.class);
        int buddies = 0;
        int groups = 0;
        // A reply that does not parse into a list leaves both counts at zero, which hides both
        // badges.
        if (parsed instanceof ArrayList) {
            for (Object invitation : (ArrayList<?>) parsed) {
                // Example: invitations with group ids 0, 5 and 0 give buddies 2 and groups 1.
                if (((InvitationResponse) invitation).getGroupId() > 0) {
                    groups++;
                } else {
                    buddies++;
                }
            }
        }
        buddiesInvitationsCount = buddies;
        groupsInvitationsCount = groups;
        showCount(txtUnReadCount, buddies);
        showCount(txtGroupInvitationsCount, groups);
    }

    /**
     * A null badge is skipped without error.
     */
    private void showCount(AnyTextView badge, int count) {
        if (badge == null) {
            return;
        }
        // A count of zero or below hides the badge entirely (GONE), so no "0" is ever shown;
        // onDestroyView relies on this to store 0 for a hidden badge.
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(Integer.toString(count));
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
