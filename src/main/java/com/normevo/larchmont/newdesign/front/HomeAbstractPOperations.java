/*
 * Presenter contract: tab marking, plus event-bus registration that callers pair with
 * unregistration.
 */
package com.normevo.larchmont.newdesign.front;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

public interface HomeAbstractPOperations extends BasePresenterOperations {
    void manageBottomTab(int i);

    void registerEventBus();

    void unRegisterBus();
}
