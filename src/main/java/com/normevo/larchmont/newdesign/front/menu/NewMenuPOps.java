/*
 * Operations the menu fragment calls on its presenter: load a member's menus, filter them by
 * search text, and handle a tapped section index.
 */
package com.normevo.larchmont.newdesign.front.menu;

import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

import java.util.ArrayList;
import java.util.List;

public interface  NewMenuPOps extends BasePresenterOperations
{
    void manageMenus(int memberId);
    void search(String text);

    void manageSections(int position, List<? extends ArrayList<SideMenuItem>> items);
}
