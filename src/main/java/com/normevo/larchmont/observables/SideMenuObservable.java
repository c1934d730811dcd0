/*
 * Observable that broadcasts a selected SideMenuItem to every registered observer.
 */
package com.normevo.larchmont.observables;

import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;

import java.util.Observable;

public class SideMenuObservable extends Observable {


    public void notifyOthers(SideMenuItem item)  {
        setChanged();
        notifyObservers(item);
    }

}
