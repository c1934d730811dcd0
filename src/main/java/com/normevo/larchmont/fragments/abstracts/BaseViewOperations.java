package com.normevo.larchmont.fragments.abstracts;

public interface BaseViewOperations {
    //Interface for linking view
    //Operations will be performed
    //To implement base view
    //getArgumentsData
    //initPresenters
    //showLoaders
    //hideLoaders
    void getArgumentsData();
    void initPresenters();
    void showLoaders();
    void hideLoaders();
    void showMessage(String message);
    /**
     * Empty default, so views that do not need to leave the screen after a message can skip
     * overriding it.
     */
    default void showMessageWithBackPressed(String message){}
}
