/*
 * Memoizes values produced by an asynchronous Loader and merges overlapping requests for an
 * uncached key, so one load result reaches every callback that asked meanwhile. A hit is answered
 * at once from the cache; a miss registers a Waiters record in pendingLoads and starts the loader,
 * and later callers for that key join the record. When the load completes, a success is cached
 * before the waiting callbacks are told, then the record is removed under its write lock. A
 * failure is never cached. Expiry is lazy, with load running cleanup at most once every 30
 * seconds.
 */
package app.estimote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LoadingCache {
    private ConcurrentHashMap cache = new ConcurrentHashMap();
    private long cleanupIntervalMs = TimeUnit.SECONDS.toMillis(30);
    /**
     * Null until the first load, so that first call always runs cleanup.
     */
    private Long lastCleanupTime;
    private Loader loader;
    private long maxAgeMs = TimeUnit.MINUTES.toMillis(10);
    private long maxIdleMs = TimeUnit.MINUTES.toMillis(3);
    private ConcurrentHashMap pendingLoads = new ConcurrentHashMap();

    private static class Entry {
        Object key;
        /**
         * Stays null until the entry is first served from the cache, so cleanup judges an entry
         * that has never been hit by its age alone.
         */
        Long lastAccessTime;
        long loadedAt;
        Object value;
    }

    public interface Callback2 {
        void onFailure();

        void onSuccess(Object obj);
    }

    public interface Loader {
        void load(Object obj, Callback2 callback);
    }

    /**
     * Collects the callbacks awaiting one in-flight load; its lock orders a caller joining the
     * list against the delivery loop and the record's removal.
     */
    private static class Waiters {
        public final List callbacks;
        public final ReadWriteLock lock;

        public Waiters(List list) {
            this.callbacks = list;
            this.lock = new ReentrantReadWriteLock();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Waiters waiters = (Waiters) obj;
            List list = this.callbacks;
            List otherList = waiters.callbacks;
            if (list != null) {
                return list.equals(otherList);
            }
            if (otherList != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List list = this.callbacks;
            if (list != null) {
                return list.hashCode();
            }
            return 0;
        }
    }

    public LoadingCache(Loader loader) {
        this.loader = loader;
    }

    // Drops entries idle longer than maxIdleMs or loaded longer than maxAgeMs ago.
    public void cleanup() {
        HashSet expiredKeys = new HashSet();
        long currentTimeMillis = System.currentTimeMillis();
        Iterator iterator = this.cache.values().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            Long lastAccess = entry.lastAccessTime;
            Long idle = lastAccess != null ? Long.valueOf(currentTimeMillis - lastAccess.longValue()) : null;
            long age = currentTimeMillis - entry.loadedAt;
            // Example: an entry loaded 5 minutes ago and last hit 4 minutes ago is idle for 240000
            // ms, which exceeds 180000, so it goes even though it is younger than 10 minutes.
            if ((idle != null && idle.longValue() > this.maxIdleMs) || age > this.maxAgeMs) {
                expiredKeys.add(entry.key);
            }
        }
        // Keys are collected first and removed afterwards instead of being deleted during the scan
        // over values.
        this.cache.keySet().removeAll(expiredKeys);
    }

    public void load(final Object key, final Callback2 callback) {
        Entry entry = (Entry) this.cache.get(key);
        long currentTimeMillis = System.currentTimeMillis();
        Long lastCleanup = this.lastCleanupTime;
        // Example: after a cleanup at t=0, a call at t=31000 passes the 30000 ms limit and cleans
        // again, while one at t=20000 does not.
        if (lastCleanup == null || currentTimeMillis - lastCleanup.longValue() > this.cleanupIntervalMs) {
            cleanup();
            this.lastCleanupTime = Long.valueOf(currentTimeMillis);
        }
        if (entry != null) {
            // The entry was read before cleanup ran, so a value that this very call's cleanup just
            // expired is still served once. The callback runs synchronously on the caller's
            // thread, and lastAccessTime is refreshed only after it returns.
            callback.onSuccess(entry.value);
            entry.lastAccessTime = Long.valueOf(System.currentTimeMillis());
            return;
        }
        Waiters waiters = (Waiters) this.pendingLoads.get(key);
        if (waiters == null) {
            final Waiters newWaiters = new Waiters(Collections.synchronizedList(new ArrayList()));
            newWaiters.callbacks.add(callback);
            Callback2 loadCallback = new Callback2() {
                @Override
                public void onSuccess(Object value) {
                    Entry entry = new Entry();
                    entry.key = key;
                    entry.value = value;
                    entry.loadedAt = System.currentTimeMillis();
                    // Caching comes before notifying, so a request that arrives while the waiters
                    // are being told already finds the value.
                    LoadingCache.this.cache.put(key, entry);
                    newWaiters.lock.writeLock().lock();
                    try {
                        for (Callback2 pending : (List<Callback2>) newWaiters.callbacks) {
                            pending.onSuccess(value);
                        }
                        // Removal happens inside the lock, which lets a late joiner recognise a
                        // record that has already delivered and retry rather than wait forever.
                        LoadingCache.this.pendingLoads.remove(key);
                    } finally {
                        newWaiters.lock.writeLock().unlock();
                    }
                }

                @Override
                public void onFailure() {
                    newWaiters.lock.writeLock().lock();
                    try {
                        for (Callback2 pending : (List<Callback2>) newWaiters.callbacks) {
                            pending.onFailure();
                        }
                        LoadingCache.this.pendingLoads.remove(key);
                    } finally {
                        newWaiters.lock.writeLock().unlock();
                    }
                }
            };
            // Registered before the loader starts, so a loader that calls back synchronously
            // removes this record rather than leaving it behind afterwards.
            this.pendingLoads.put(key, newWaiters);
            this.loader.load(key, loadCallback);
            return;
        }
        boolean delivered;
        // Adding under the same write lock as the delivery loop keeps a callback from being added
        // to the list while delivery is iterating over it.
        waiters.lock.writeLock().lock();
        try {
            // A record no longer registered has already delivered its callbacks, so the request
            // starts over.
            delivered = this.pendingLoads.get(key) != waiters;
            if (!delivered) {
                waiters.callbacks.add(callback);
            }
        } finally {
            waiters.lock.writeLock().unlock();
        }
        if (delivered) {
            // The retry finds the cached value after a success, or starts a fresh load after a
            // failure.
            load(key, callback);
        }
    }
}
