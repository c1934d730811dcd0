/*
 * The requests the dependants screen can make of its presenter: load dependants, load one member
 * by id, or delete one member.
 */
package com.normevo.larchmont.fragments.user.profile.dependants;

import com.normevo.larchmont.coredata.Member;

public interface DependantsPOperations {
    void getMemberDependants(int memberId, boolean isFromRoster);

    void getMember(int memberId);

    void deleteDependant(Member member);
}
