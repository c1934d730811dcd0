/*
 * Presenter for the side menu. manageMenus loads categorised menu items through
 * SideMenuItemManager, or parses the bundled menu.json asset when the response is invalid.
 * manageCategories then assigns icons, drops empty categories and passes index-aligned item and
 * category lists to NewMenuVOps. The categories field holds the last loaded list: search filters a
 * list rebuilt from it on each query, and an empty query re-renders it. The constructor registers
 * on the default EventBus for WebSocketEvents, and unRegisterBus must be called to end that
 * subscription.
 */
package com.normevo.larchmont.newdesign.front.menu;

import com.normevo.larchmont.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.newdesign.menu.Category;
import com.normevo.larchmont.newdesign.front.home.NewHomePOpsImpl;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class NewMenuPOpsImpl implements NewMenuPOps {

    private Context appContext;
    private NewMenuVOps viewOps;
    private Member member;
    private SideMenuItemManager sideMenuItemManager;
    private int memberId;
    /**
     * Last list loaded by manageMenus; manageCategories edits it in place, removing empty
     * categories and items with id 112.
     */
    private ArrayList<Category> categories;
    /**
     * Rebuilt by each manageCategories call; entry i holds the items of category i of the list
     * that was passed in.
     */
    List<ArrayList<SideMenuItem>> itemsWithCategories;
    private ArrayList<Category> categoriesSearched;

    /**
     * If Configuration has no member, the exception is logged and later steps are skipped, so the
     * manager stays null and the bus is not registered.
     */
    public NewMenuPOpsImpl(Context appContext, NewMenuVOps viewOps) {
        try {
            this.appContext = appContext;
            this.viewOps = viewOps;
            this.member = Configuration.getInstance().getMember();
            this.memberId = this.member.getMemberId();
            this.sideMenuItemManager = new SideMenuItemManager(this.appContext);
            showMemberPicture();
            registerEventBus();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The first pass sets icons and removes id 112 items. The second pass removes categories left
     * without items, so categories and itemsWithCategories stay the same length for the view.
     */
    private void manageCategories(ArrayList<Category> categories) {
        try {
            for (Category category : categories) {
                Iterator<SideMenuItem> iteratorSM = category.getMenuItems().iterator();
                while (iteratorSM.hasNext()) {
                    SideMenuItem sideMenuItem = iteratorSM.next();
                    // A decoded base64 icon is kept as the dynamic icon, but the switch below
                    // still sets an image resource or URL on the same item.
                    if (!Utilities.isNullOrEmpty(sideMenuItem.getIconImage())) {
                        Bitmap bitmap = Utilities.getBitmapFromBase64(sideMenuItem.getIconImage());
                        if (bitmap != null) {
                            sideMenuItem.setDynamicIcon(bitmap);
                        }
                    }
                    // Known app menu ids map to bundled drawables; ids 2 and 210 share the
                    // activities icon.
                    switch (sideMenuItem.getAppMenuItemId()) {

                        case 1:
                            sideMenuItem.setImageResource(R.drawable.ic_member_placeholder);
                            break;
                        case 2:
                            sideMenuItem.setImageResource(R.drawable.ic_activities);
                            break;
                        case 3:

                            sideMenuItem.setImageResource(R.drawable.ic_module_3);
                            break;
                        case 8:

                            sideMenuItem.setImageResource(R.drawable.ic_module_8);
                            break;
                        case 9:

                            sideMenuItem.setImageResource(R.drawable.ic_module_9);
                            break;
                        case 21:

                            sideMenuItem.setImageResource(R.drawable.ic_tee_time);
                            break;
                        case 23:

                            sideMenuItem.setImageResource(R.drawable.ic_reservation);
                            break;
                        case 29:

                            sideMenuItem.setImageResource(R.drawable.ic_spa);
                            break;
                        case 100:

                            sideMenuItem.setImageResource(R.drawable.ic_module_100);
                            break;
                        case 210:

                            sideMenuItem.setImageResource(R.drawable.ic_activities);
                            break;
                        case 31:
                            sideMenuItem.setImageResource(R.drawable.ic_module_31);
                            break;
                        case 32:
                            try {
                                sideMenuItem.setImageResource(R.drawable.ic_dining);
                            } catch (Exception e) {
                                Utilities.log(e);
                            }
                            break;
                        case 111:

                            sideMenuItem.setImageResource(R.drawable.ic_module_111);
                            break;
                        case 112:
                            // Removed through the iterator to avoid
                            // ConcurrentModificationException; a category whose only item has id
                            // 112 ends up empty and is dropped in the second pass.
                            iteratorSM.remove();
                            break;
                        case 116:
                            sideMenuItem.setImageResource(R.drawable.ic_module_116);
                            break;
                        case 117:

                            sideMenuItem.setImageResource(R.drawable.ic_module_117);
                            break;
                        case 119:
                            sideMenuItem.setImageResource(R.drawable.ic_menu_module_119);
                            break;
                        case 120:
                            sideMenuItem.setImageResource(R.drawable.ic_module_120);
                            break;
                        case 121:
                            sideMenuItem.setImageResource(R.drawable.ic_module_121);
                            break;
                        case 122:
                            sideMenuItem.setImageResource(R.drawable.ic_module_122);
                            break;
                        case 123:
                            try {
                                sideMenuItem.setImageResource(R.drawable.ic_menu_module_123);
                            } catch (Exception e) {
                                Utilities.log(e);
                            }
                            break;
                        case 124:
                            sideMenuItem.setImageResource(R.drawable.ic_module_124);
                            break;

                        // Other ids are treated as web pages: the page's icon URL is used if
                        // present, and the default web drawable is used when it is missing or
                        // reading it throws.
                        default:
                            try {
                                if (sideMenuItem.getWebPage() != null && sideMenuItem.getWebPage().getImageIcon() != null) {
                                    sideMenuItem.setImageUrl(sideMenuItem.getWebPage().getImageIcon().getImageInfo());
                                } else {
                                    sideMenuItem.setImageResource(R.drawable.ic_web_page_default);
                                }
                            } catch (Exception e) {
                                sideMenuItem.setImageResource(R.drawable.ic_web_page_default);
                            }
                            break;
                    }
                }
            }

            itemsWithCategories = new ArrayList<>();
            // Example: categories [A with 2 items, B with 0, C with 1] become [A, C], and
            // itemsWithCategories becomes [[a1, a2], [c1]].
            for (Iterator<Category> iterator = categories.iterator(); iterator.hasNext(); ) {
                // A new list for each category, so itemsWithCategories does not share list objects
                // with the Category, though the items themselves are shared.
                ArrayList<SideMenuItem> menuItems = new ArrayList<>();

                Category category = iterator.next();
                if ((category != null && !Utilities.isObjectNullOrEmpty(category.getMenuItems()))) {
                    menuItems.addAll(category.getMenuItems());
                }
                if (menuItems.size() == 0) {
                    iterator.remove();
                } else {
                    itemsWithCategories.add(menuItems);
                }
            }
            // If every category was empty, the view is not called and keeps whatever it showed
            // before.
            if (!Utilities.isObjectNullOrEmpty(itemsWithCategories)) {
                viewOps.showMenuItems(itemsWithCategories, categories);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Re-renders the full loaded list, used when the search text is cleared.
     */
    private void showDefaultItems() {
        manageCategories(categories);
    }

    /**
     * The member is the one read at construction, so a refresh shows that object's current
     * picture. The log uses the home presenter's class name as its tag.
     */
    private void showMemberPicture() {
        try {
            if (member.getPictureImage() != null) {
                viewOps.showMemberImageView(member.getPictureImage().getImageInfo());
            }
        } catch (Exception e) {
            Utilities.log(NewHomePOpsImpl.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * "SHOW_DOTS" in any letter case shows the dot, any other non-null text hides it, and null
     * changes nothing.
     */
    public void handleMenuDot(String message) {
        try {
            if (message != null) {
                if (message.equalsIgnoreCase("SHOW_DOTS")) {
                    viewOps.showMenuDot();
                } else {
                    viewOps.hideMenuDot();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageMenus(int menuId) {
        try {
            // The loaders are hidden first in the callback, before any early return, so they don't
            // stay on screen when no data arrives.
            viewOps.showLoaders();
            sideMenuItemManager.loadMenuWithCategories(menuId, new OnFetchData() {
                @Override
                public void receivedData(Response result) {
                    viewOps.hideLoaders();
                    if (result.isValid()) {
                        // Unchecked cast: the manager is expected to put a list of Category into a
                        // valid Response.
                        categories = (ArrayList<Category>) result.getResponse();

                        if (categories == null) return;
                    } else {
                        // fall back to the menu bundled in the assets
                        String loadJSONFromAssets = Utilities.loadJSONFromAssets(appContext, "menu.json");
                        if (loadJSONFromAssets == null) return;
                        Gson gson = new GsonBuilder().create();
                        // An anonymous TypeToken keeps the generic element type that erasure would
                        // lose, so Gson builds Category objects.
                        Type type = new TypeToken<ArrayList<Category>>() {
                        }.getType();
                        categories = gson.fromJson(loadJSONFromAssets, type);

                        if (categories == null) return;

                    }
                    // Both the server path and the asset path arrive here with a non-null list.
                    manageCategories(categories);



                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    public void manageSections(int sectionPosition, List<? extends ArrayList<SideMenuItem>> arraySectionItem) {
        try {
            if (arraySectionItem.size() > sectionPosition) {
                ArrayList<SideMenuItem> sideMenuItems = arraySectionItem.get(sectionPosition);

                if (sideMenuItems != null && !sideMenuItems.isEmpty()) {

                    if (sideMenuItems.get(0).isVisible()) {

                        for (SideMenuItem item : sideMenuItems) {
                            item.setVisible(false);
                        }

                    } else {

                        for (SideMenuItem item : sideMenuItems) {
                            item.setVisible(true);
                        }
                    }
                }
            }
            // Runs even when sectionPosition is out of range or the section is empty.
            viewOps.notifyAt(sectionPosition);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    /**
     * Delivered on the main thread, so the view methods it reaches can touch UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                if (event.getMessage() != null) {
                    Utilities.log(ChatsAbstractOpsImpl.class.getSimpleName(), event.getMessage());
                }
            }
            // Events with no message text are ignored for both message types.
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case REFRESH_SCREEN:
                        showMemberPicture();
                        break;
                    case SHOW_DOT:
                        handleMenuDot(event.getMessage());
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The isRegistered check avoids the exception EventBus throws when the same subscriber
     * registers twice.
     */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    public void search(String text) {
        try {
            // A non-empty query filters categoriesSearched; a null or empty query restores the
            // full list.
            if (Utilities.notNullOrEmpty(text)) {
                categoriesSearched = (ArrayList<Category>) NorthstarJSON.getJsonEncodedObjectGson(categories, Category.class);
                if (categoriesSearched != null && !categoriesSearched.isEmpty()) {
                    for (Category category : categoriesSearched) {
                        if ((category != null && !Utilities.isObjectNullOrEmpty(category.getMenuItems()))) {
                            Iterator<SideMenuItem> sideMenuItemIterator = category.getMenuItems().iterator();
                            while (sideMenuItemIterator.hasNext()) {
                                SideMenuItem item = sideMenuItemIterator.next();
                                if (item != null && item.getAppMenuItemName() != null) {
                                    // Matches are made visible so they show even if their section
                                    // was collapsed by manageSections.
                                    item.setVisible(true);
                                    // Case-insensitive substring match on the trimmed name and
                                    // query: " Spa " matches "Spa Booking". Items with a null name
                                    // are kept without changes.
                                    if (!item.getAppMenuItemName().trim().toLowerCase().contains(text.trim().toLowerCase())) {
                                        sideMenuItemIterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    // Categories whose items were all filtered out are dropped. If none remain,
                    // the empty view is shown instead of the list.
                    if (!categoriesSearched.isEmpty()) {
                        Iterator<Category> categoryIterator = categoriesSearched.iterator();
                        while (categoryIterator.hasNext()) {
                            Category category = categoryIterator.next();
                            if (category.getMenuItems() == null || (category.getMenuItems() != null && category.getMenuItems().isEmpty())) {
                                categoryIterator.remove();
                            }
                        }

                        if (!categoriesSearched.isEmpty()) {
                            // Runs the full icon mapping and view update again on the filtered
                            // categories.
                            manageCategories(categoriesSearched);
                        } else {
                            viewOps.showEmptyView();
                        }
                    }
                }
            } else {
                showDefaultItems();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    /**
     * Counterpart to registerEventBus; the owner must call it when the menu goes away, since the
     * default EventBus holds a reference to this presenter until then.
     */
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
