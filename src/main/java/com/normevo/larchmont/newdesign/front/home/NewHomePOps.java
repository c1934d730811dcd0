/*
 * Declares the presenter operations the new home screen adds to the base set: glance handling,
 * navigation, calling the club and teardown.
 */
package com.normevo.larchmont.newdesign.front.home;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.newdesign.home.Glance;

public interface NewHomePOps extends BasePresenterOperations {
    void callTheClub(Glance glance);

    void onDestroy();

    void manageGlances(int glancesId);

    void manageNavigation(Glance glance);
}
