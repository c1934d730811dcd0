package com.normevo.larchmont.dao.member;

import com.normevo.larchmont.coredata.MemberCD;

/**
 * Member records kept on the device.
 */
public interface MemberOperationsExtended {
    /** The member remembered for the club with this client id, or null. */
    MemberCD getDefaultMember(int clientId);
}
