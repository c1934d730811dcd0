/*
 * View contract for the external-guest form: show member type names and apply tee-time properties,
 * with an overload that takes them explicitly.
 */
package com.normevo.larchmont.customviews.teetimemembersearch.externalguestview;

import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

public interface GuestVOperations extends BaseViewOperations{
    void showMemberTypes(String[] types);
    void applyProperties();
    void applyProperties(TeeTimeProperties teeTimeProperties);
}
