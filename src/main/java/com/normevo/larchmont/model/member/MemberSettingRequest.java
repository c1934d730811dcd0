package com.normevo.larchmont.model.member;

import com.normevo.larchmont.dao.dining.model.RequestHeader;

/**
 * Member settings sent to be saved: who saves (the header) and the setting's new value.
 */
public class MemberSettingRequest {
    private RequestHeader requestHeader;
    private MemberSettingValue memberSettingValue;

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setMemberSettingValue(MemberSettingValue memberSettingValue) {
        this.memberSettingValue = memberSettingValue;
    }
}
