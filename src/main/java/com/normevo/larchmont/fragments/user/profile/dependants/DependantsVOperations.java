/*
 * Callbacks the presenter makes into the dependants screen: show a member list, hide it, or remove
 * one member.
 */
package com.normevo.larchmont.fragments.user.profile.dependants;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface DependantsVOperations extends BaseViewOperations {

    void showDependants(ArrayList<Member> members);

    void hideDependants();

    void removeMember(Member member);

}
