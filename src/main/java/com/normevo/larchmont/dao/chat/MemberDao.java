/*
 * Declares local storage operations for MemberCD records: read all or by clientId, and add, update
 * or delete one.
 */
package com.normevo.larchmont.dao.chat;

import com.normevo.larchmont.coredata.MemberCD;

import java.util.List;

public interface MemberDao {

    List<MemberCD> getAllUsers();

    List<MemberCD> getMemberByClientId(int clientId);

    void addMember(MemberCD member);

    void updateMember(MemberCD users);

    void deleteMember(MemberCD users);
}
