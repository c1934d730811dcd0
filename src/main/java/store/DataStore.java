/*
 * Keeps, per DataType, the last value put under each key. Writers call put and readers take a
 * snapshot, both synchronized on the store, so a snapshot never sees a half-done put. The
 * snapshot's lists are new, but the value objects inside them are shared with the store.
 */
package store;

import types.DataType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The latest entry per key for each DataType; a snapshot copies the current entries into fresh
 * lists, so sorting a snapshot list leaves the store alone.
 */
public class DataStore {
    /**
     * Per-type maps are created only on first put, so a type never written has no entry.
     */
    private final Map<DataType, Map<Object, Object>> entries = new EnumMap<>(DataType.class);

    public synchronized void put(DataType type, Object key, Object value) {
        Map<Object, Object> byKey = entries.get(type);
        if (byKey == null) {
            // LinkedHashMap keeps first-insertion order; putting an existing key again replaces
            // the value but keeps its original position.
            byKey = new LinkedHashMap<>();
            entries.put(type, byKey);
        }
        byKey.put(key, value);
    }

    public synchronized Snapshot snapshot() {
        return new Snapshot(entries);
    }

    public static class Snapshot {
        private final Map<DataType, List<Object>> lists = new EnumMap<>(DataType.class);

        Snapshot(Map<DataType, Map<Object, Object>> entries) {
            for (Map.Entry<DataType, Map<Object, Object>> e : entries.entrySet()) {
                lists.put(e.getKey(), new ArrayList<>(e.getValue().values()));
            }
        }

        /**
         * Returns the snapshot's own list, so changes to it show on later calls on the same
         * snapshot. A type with no entries gets a new empty list each call, and changes to that
         * list are not kept.
         */
        public List entriesOf(DataType type) {
            List<Object> list = lists.get(type);
            return list != null ? list : new ArrayList<>();
        }
    }
}
