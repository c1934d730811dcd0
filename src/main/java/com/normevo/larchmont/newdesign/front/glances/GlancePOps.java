/*
 * Presenter contract for the glances screen: loading the stored glances into the view and saving a
 * member's ordered glance list.
 */
package com.normevo.larchmont.newdesign.front.glances;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.newdesign.home.MemberGlance;

import java.util.ArrayList;

public interface GlancePOps extends BasePresenterOperations {
    public void manageGlances();
    void saveGlances(ArrayList<MemberGlance> glances);
}
