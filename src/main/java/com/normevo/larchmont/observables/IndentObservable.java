/*
 * Observable that pushes an Intend to its observers; setChanged comes first because otherwise
 * notifyObservers sends nothing.
 */
package com.normevo.larchmont.observables;

import com.normevo.larchmont.dao.member.model.Intend;

import java.util.Observable;

public class IndentObservable extends Observable {


    public void notifyOthers(Intend intend)  {
        setChanged();
        notifyObservers(intend);
    }

}
