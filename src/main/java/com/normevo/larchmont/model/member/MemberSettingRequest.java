/*
 * A request body that exposes no getters: callers fill the setting value and the request header
 * through the setters, then the object is serialised. Fields left unset stay null.
 */
package com.normevo.larchmont.model.member;

import com.normevo.larchmont.dao.dining.model.RequestHeader;

/**
 * Request body for changing one member setting.
 */
public class MemberSettingRequest {
    private MemberSettingValue memberSettingValue;
    private RequestHeader requestHeader;

    public void setMemberSettingValue(MemberSettingValue memberSettingValue) {
        this.memberSettingValue = memberSettingValue;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
