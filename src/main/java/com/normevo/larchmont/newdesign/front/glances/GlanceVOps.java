/*
 * View contract for the glances screen: the presenter fills the top and bottom glance lists,
 * greeting, member name and picture through these calls, and saveGlances takes a glance list.
 */
package com.normevo.larchmont.newdesign.front.glances;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.newdesign.home.MemberGlance;

import java.util.ArrayList;

public interface GlanceVOps extends BaseViewOperations {
    void loadTopGlances(ArrayList<MemberGlance> memberGlances);
    void loadBottomGlances(ArrayList<MemberGlance> memberGlances);
    void showGreetingMessage(String message);
    void showMemberName(String memberName);
    void showMemberPicture(String url);
    void hideMemberPicture();
    void saveGlances(ArrayList<MemberGlance> memberGlances);
}
