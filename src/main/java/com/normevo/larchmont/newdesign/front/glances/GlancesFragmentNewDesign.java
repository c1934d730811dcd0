/*
 * Shows a member's glances in two vertical lists: a top list of at most three chosen glances and a
 * bottom list of the rest, along with a greeting, the member's name and picture. A presenter built
 * in onViewCreated calls back through the GlanceVOps methods, which append into glancesTop and
 * glancesBottom, the lists shown by the two binders. Tapping a row's add control or its body moves
 * that glance to the other list through handleOrder, and dragging reorders the top list. Both
 * paths then send the top binder's list to the presenter to save. The presenter's bus is
 * unregistered in onDestroyView.
 */
package com.normevo.larchmont.newdesign.front.glances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.model.newdesign.home.MemberGlance;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.recyclerviews.GlanceBinder;

import java.util.ArrayList;
import java.util.Collections;

public class GlancesFragmentNewDesign extends BaseFragment implements GlanceVOps, View.OnClickListener {

    /**
     * Returns a new fragment with no arguments, which matches getArgumentsData reading nothing.
     */
    public static BaseFragment newInstance() {
        return new GlancesFragmentNewDesign();
    }

    View view;

    @BindView(R.id.imgProfile)
    ImageView imgProfile;

    @BindView(R.id.txtWelcomeMessage)
    AnyTextView txtWelcomeMessage;

    @BindView(R.id.linTopCenter)
    LinearLayout linTopCenter;

    @BindView(R.id.linBottomTop)
    LinearLayout linBottomTop;

    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.txtBottomMessage)
    AnyTextView txtBottomMessage;

    @BindView(R.id.txtInfoMessage)
    AnyTextView txtInfoMessage;

    @BindView(R.id.recyclerViewTop)
    RecyclerView recyclerViewTop;

    @BindView(R.id.cardViewParent1)
    CardView cardViewParent1;

    @BindView(R.id.recyclerViewBottom)
    RecyclerView recyclerViewBottom;

    @BindView(R.id.cardViewParent2)
    CardView cardViewParent2;

    /**
     * Created in initPresenters and left null if construction throws, which is why onDestroyView
     * checks it before unregistering.
     */
    private GlancePOpsImpl presenter;
    private GlanceBinder glanceBinderTop;
    private GlanceBinder glanceBinderBottom;
    /**
     * These are the lists handed to the top and bottom binders in initViews. The code changes them
     * in place and then calls the matching binder's notify methods.
     */
    ArrayList<MemberGlance> glancesTop = new ArrayList<>();
    ArrayList<MemberGlance> glancesBottom = new ArrayList<>();

    @Override
    protected void applyFragmentTheme() {
        // All four theme calls share one try, so an exception from an early call skips the rest
        // and is only logged.
        try {
            themeManager.applyH1TextStyle(txtBottomMessage);
            themeManager.applyBackgroundFontColor(txtBottomMessage);
            themeManager.applyBackgroundFontColor(txtWelcomeMessage);
            themeManager.applyDividerColor(viewDivider);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void getArgumentsData() {
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideMemberPicture() {
        try {
            imgProfile.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void initPresenters() {
        try {
            // The presenter takes this fragment as its view, along with the preferences and the
            // activity's profile properties. manageGlances is called right away, so the binders
            // that initViews creates must already exist for any callback it triggers.
            presenter = new GlancePOpsImpl(getMainActivity(), this, prefHelper, getMainActivity().profileProperties);
            presenter.manageGlances();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void loadBottomGlances(ArrayList<MemberGlance> memberGlances) {
        try {
            // Null or empty input leaves the list as it is. Otherwise new items are appended after
            // those already shown, and the whole bottom list is redrawn.
            if (!Utilities.isObjectNullOrEmpty(memberGlances)) {
                glancesBottom.addAll(memberGlances);
                glanceBinderBottom.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void loadTopGlances(ArrayList<MemberGlance> memberGlances) {
        try {
            if (!Utilities.isObjectNullOrEmpty(memberGlances)) {
                // The size before appending is the first new position. For example, with 2 glances
                // shown and 3 arriving, positions 2 to 4 are reported as inserted.
                int start = glancesTop.size();
                glancesTop.addAll(memberGlances);
                glanceBinderTop.notifyItemRangeInserted(start, memberGlances.size());
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only these two ids act, and the clicked view's tag must hold that row's MemberGlance.
        // Any other tag type makes the cast throw outside handleOrder's try; a null tag passes the
        // cast and handleOrder ignores it.
        switch (v.getId()) {
            case R.id.imgAdd:
            case R.id.linParentB:
                handleOrder((MemberGlance) v.getTag());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frg_glances_layout_new_design, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is null if initPresenters failed or never ran, so it is checked first.
        if (presenter != null)
            presenter.unRegisterBus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and binders are set up before the listeners and before the presenter starts, since
        // presenter callbacks notify glanceBinderTop and glanceBinderBottom.
        initViews();
        setEventListeners();
        initPresenters();
    }

    // Moves a glance between the top list (type 1, at most 3 items, at least 1) and the bottom list (type 2)
    private void handleOrder(MemberGlance memberGlance) {
        try {
            // A null glance does nothing, and a type other than 1 or 2 matches no case and changes
            // nothing.
            if (memberGlance != null)
                switch (memberGlance.getAppGlanceType().getType()) {
                    case 1:
                        // Removal is refused while only one top glance remains, so the top list
                        // never drops below one. With one glance shown, the message appears
                        // instead.
                        if (glanceBinderTop.getItemCount() > 1) {
                            // The index is read before removal so that notifyItemRemoved reports
                            // the row's old position.
                            int index=glancesTop.indexOf(memberGlance);
                            // The bottom list receives a new MemberGlance built from the tapped
                            // one and marked type 2. The tapped object itself is what gets removed
                            // from the top list.
                            MemberGlance tempGlance = new MemberGlance(memberGlance);
                            tempGlance.getAppGlanceType().setType(2);
                            glancesBottom.add(tempGlance);
                            glancesTop.remove(memberGlance);
                            glanceBinderTop.notifyItemRemoved(index);
                            glanceBinderBottom.notifyItemInserted(glancesBottom.size() - 1);
                            ArrayList<MemberGlance> tempList =glanceBinderTop.getList();
                            // Only the top list is saved after a move; the bottom list is never
                            // sent.
                            saveGlances(tempList);
                        } else {
                            showMessage("Last item can not be deleted");
                        }
                        break;
                    case 2:
                        // Adding is refused once the top list holds 3. With 3 shown, tapping a
                        // bottom glance only shows the message, so the top list never exceeds
                        // three.
                        if (glanceBinderTop.getItemCount() < 3) {
                            int index=glancesBottom.indexOf(memberGlance);
                            MemberGlance tempGlance = new MemberGlance(memberGlance);
                            tempGlance.getAppGlanceType().setType(1);
                            // The promoted glance goes to the end of the top list at position size
                            // minus 1. The bottom row is removed at the index found before
                            // removal.
                            glancesTop.add(tempGlance);
                            glanceBinderTop.notifyItemInserted(glancesTop.size() - 1);
                            glancesBottom.remove(memberGlance);
                            glanceBinderBottom.notifyItemRemoved(index);
                            ArrayList<MemberGlance> tempList =glanceBinderTop.getList();
                            saveGlances(tempList);
                        } else {
                            showMessage("You can select 3 items max");
                        }
                        break;
                }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void initViews() {
        try {


            RecyclerView.LayoutManager mLayoutManagerBottom = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerViewBottom.setLayoutManager(mLayoutManagerBottom);
            recyclerViewBottom.addItemDecoration(new DividerItemDecoration(getMainActivity(), DividerItemDecoration.VERTICAL));

            glanceBinderBottom = new GlanceBinder(getActivity(), glancesBottom, this,1);
            recyclerViewBottom.setAdapter(glanceBinderBottom);

            RecyclerView.LayoutManager mLayoutManagerTop = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerViewTop.setLayoutManager(mLayoutManagerTop);
            recyclerViewTop.addItemDecoration(new DividerItemDecoration(getMainActivity(), DividerItemDecoration.VERTICAL));
            glanceBinderTop = new GlanceBinder(getActivity(), glancesTop, this,1);
            recyclerViewTop.setAdapter(glanceBinderTop);

            // Drag support is attached to the top list only, so only the chosen glances can be
            // reordered.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                    // The data list is swapped before notifying, so the adapter and the data
                    // agree. Each step of a drag swaps two adjacent positions and saves the new
                    // top order immediately, so one long drag can trigger several saves.
                    Collections.swap(glancesTop, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    glanceBinderTop.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    ArrayList<MemberGlance> tempList =glanceBinderTop.getList();
                    saveGlances(tempList);
                    return true;// true if moved, false otherwise
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
                    return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
                }

            });
            itemTouchHelper.attachToRecyclerView(recyclerViewTop);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void saveGlances(ArrayList<MemberGlance> memberGlances) {
        try {

            // Null or empty lists are never passed to the presenter.
            if (!Utilities.isObjectNullOrEmpty(memberGlances)) {
                presenter.saveGlances(memberGlances);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {

            customTopBar.hideRightIcons();
            customTopBar.setTitle("At A Glance");
            customTopBar.hideRightIcons();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    protected void setEventListeners() {
        try {
            txtBottomMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When the settings hold a non-empty profile web view URL, the web view opens.
                    // Otherwise the profile fragment is shown once for each side menu item whose
                    // id is 1, and not at all if no item has that id.
                    if (prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl() != null && !prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl().isEmpty()) {
                        Utilities.openProfileWebView();
                    } else {
                        for (SideMenuItem sideMenuItem : ((DockActivity) getMainActivity()).sideMenuItems) {
                            if (sideMenuItem.getAppMenuItemId() == 1) {
                                replaceFragment(ProfileAbstractFragment.newInstance());
                            }
                        }
                    }
                }
            });

            // The welcome message makes the same choice between web view and profile fragment as
            // txtBottomMessage.
            txtWelcomeMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl() != null && !prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl().isEmpty()) {
                        Utilities.openProfileWebView();
                    } else {
                        for (SideMenuItem sideMenuItem : ((DockActivity) getMainActivity()).sideMenuItems) {
                            if (sideMenuItem.getAppMenuItemId() == 1) {
                                replaceFragment(ProfileAbstractFragment.newInstance());
                            }
                        }
                    }
                }
            });

            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the picture asks the activity to show an image for the current
                    // member; it does not open the profile.
                    getMainActivity().showImage(getMember());
                }
            });

            // The centre area makes the same choice between web view and profile fragment as the
            // two text views.
            linTopCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl() != null && !prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl().isEmpty()) {
                        Utilities.openProfileWebView();
                    } else {
                        for (SideMenuItem sideMenuItem : ((DockActivity) getMainActivity()).sideMenuItems) {
                            if (sideMenuItem.getAppMenuItemId() == 1) {
                                replaceFragment(ProfileAbstractFragment.newInstance());
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        // The dialog is shown on the activity's support fragment manager and tagged with its
        // simple class name.
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    @Override
    public void showGreetingMessage(String greetings) {
        try {
            txtWelcomeMessage.setText(greetings);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMemberName(String username) {
        try {
            // The member name goes into txtBottomMessage, the same view whose click opens the
            // profile.
            txtBottomMessage.setText(username);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showMemberPicture(String imagePath) {
        try {
            // The image is loaded only when Utilities.picasso returns non-null; otherwise
            // imgProfile is left unchanged.
            if (Utilities.picasso(getMainActivity()) != null)
                Utilities.displayImageWithoutCache(getMainActivity(), imagePath, imgProfile, R.drawable.ic_action_no_icon);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages appear as an info dialog, including the list-limit warnings from handleOrder.
        showInfoDialog(message);
    }
}
