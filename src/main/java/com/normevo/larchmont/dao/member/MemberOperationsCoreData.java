/*
 * Finds the default member through the shared memberDao: it fetches every row for the client id
 * and returns the first one, or null when none match.
 */
package com.normevo.larchmont.dao.member;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.coredata.MemberCD;

import java.util.List;

/**
 * The device's member store (Room table MemberCD).
 */
public class MemberOperationsCoreData implements MemberOperationsExtended {
    @Override
    public MemberCD getDefaultMember(int clientId) {
        List<MemberCD> members = BaseApplication.memberDao.getMemberByClientId(clientId);
        // When one client has several rows, the first in query order is taken; a null list and an
        // empty list both give null.
        return members == null || members.isEmpty() ? null : members.get(0);
    }
}
