/*
 * Holds one setting node: its own id, name, type and integer value, the id of its parent, and a
 * list of child Settings of the same class, so nested lists can form a tree of any depth. The
 * getters return the stored lists themselves, so changes made through them show in this object.
 */
package com.normevo.larchmont.dao.settings;

import java.util.ArrayList;

/**
 *
 * This model holds a user setting and its child settings.
 */

public class Settings {
    /**
     * A plain list of integer ids kept beside the tree; nothing in this class ties it to settingId
     * or to the children.
     */
    private ArrayList<Integer> ids;

    private Integer parentSettingId;

    private Integer settingId;

    private String settingName;

    private Integer settingType;

    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from a stored 0,
     * unlike the Integer fields, which read null.
     */
    private int settingValue;

    private ArrayList<Settings> settings;

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public Integer getParentSettingId() {
        return parentSettingId;
    }

    public Integer getSettingId() {
        return settingId;
    }

    public String getSettingName() {
        return settingName;
    }

    public Integer getSettingType() {
        return settingType;
    }

    public int getSettingValue() {
        return settingValue;
    }

    public ArrayList<Settings> getSettings() {
        return settings;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public void setParentSettingId(Integer parentSettingId) {
        this.parentSettingId = parentSettingId;
    }

    public void setSettingId(Integer settingId) {
        this.settingId = settingId;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public void setSettingType(Integer settingType) {
        this.settingType = settingType;
    }

    public void setSettingValue(int settingValue) {
        this.settingValue = settingValue;
    }

    public void setSettings(ArrayList<Settings> settings) {
        this.settings = settings;
    }
}
