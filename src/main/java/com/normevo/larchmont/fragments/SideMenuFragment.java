/*
 * Shows the visible side-menu items that MainActivity holds as a plain text list and maps a row
 * tap back to the item at the same index. showMenu works whether or not the view exists yet: it
 * always rebuilds menuItems, but fills the adapter only once onViewCreated has created it.
 * onViewCreated calls showMenu itself when MainActivity already has items. The list rows and
 * menuItems stay index-aligned because both are filled from the same filtered order.
 */
package com.normevo.larchmont.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.MemberShipCardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu of the main screen: the member's name, picture and card over the club's menu; a tap
 * on an item opens its screen (MainActivity.handleMenuNavigation), the card opens the member's cards.
 */
public class SideMenuFragment extends BaseFragment {
    RoundedImageView profilePicture;
    AnyTextView txtLblWelcome;
    AnyTextView txtUserName;
    ScrollListenerListView listMenu;
    ImageView viewScroll;
    RelativeLayout relSideMenu;
    ImageView imgMemberCard;
    LinearLayout linHeader;
    private final List<SideMenuItem> menuItems = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_side_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty; showMenu fills it with the item names.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listMenu.setAdapter(adapter);
        Member member = getMember();
        if (member != null) {
            // A null name part becomes empty: first name "Ann" with a null last name shows "Ann ".
            txtUserName.setText((member.getFirstName() == null ? "" : member.getFirstName()) + " "
                    + (member.getLastName() == null ? "" : member.getLastName()));
        }
        // When MainActivity has no items yet, the list stays empty until showMenu is called.
        if (getMainActivity().getSideMenuItems() != null) {
            showMenu(getMainActivity().getSideMenuItems());
        }
    }

    /** Lists the visible menu items. */
    public void showMenu(List<SideMenuItem> items) {
        // Clearing first makes repeated calls replace the list instead of appending to it.
        menuItems.clear();
        for (SideMenuItem item : items) {
            if (item.isVisible()) {
                menuItems.add(item);
            }
        }
        if (adapter != null) {
            adapter.clear();
            for (SideMenuItem item : menuItems) {
                adapter.add(item.getAppMenuItemName());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void applyFragmentTheme() {
        if (themeManager != null) {
            themeManager.applyPrimaryColor(relSideMenu);
        }
    }

    @Override
    protected void setEventListeners() {
        // The position indexes menuItems directly, which is valid because the adapter rows were
        // added in the same order.
        listMenu.setOnItemClickListener((parent, view, position, id) -> getMainActivity().handleMenuNavigation(menuItems.get(position)));
        // the member's card: the card screen under its own title, the side menu closed
        imgMemberCard.setOnClickListener(v -> {
            getMainActivity().setTitleText(null);
            ((DrawerLayout) getMainActivity().findViewById(R.id.drawer_layout)).closeDrawers();
            replaceFragment(MemberShipCardFragment.newInstance());
        });
    }

    /** The side menu keeps the main screen's top bar as it is. */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
    }

    /** The class name of the screen on top of the main screen, as the screens mark it (BaseFragment.handleBottomMenu). */
    public static String currentTopFragment = "";
}
