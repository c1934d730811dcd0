/*
 * Observable that pushes a new badge counter string to every registered observer.
 */
package com.normevo.larchmont.observables;

import java.util.Observable;

public class BadgeCounterObservable extends Observable {


    public void notifyOthers(String badgeCounter)  {
        setChanged();
        notifyObservers(badgeCounter);
    }

}
