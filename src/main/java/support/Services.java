/*
 * Holds a static list of every object passed to retain, so none of them becomes unreachable while
 * the class stays loaded. Nothing is ever removed, so the list grows by one per call.
 */
package support;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the REST service proxies the cloud client creates reachable for the life of the process.
 */
public abstract class Services {
    private static final List<Object> retained = new CopyOnWriteArrayList<>();

    /**
     * Returns its argument unchanged so a call can wrap a creation expression;
     * CopyOnWriteArrayList lets threads add without locking.
     */
    public static <T> T retain(T service) {
        retained.add(service);
        return service;
    }
}
