/*
 * Untyped string-keyed bag backed by a HashMap whose get casts to the caller's expected type.
 */
package cn.com.zennotor.lib.core.model;

import java.util.HashMap;
import java.util.Map;

public class RbMap {
    private Map<String, Object> mMap = null;

    public RbMap() {
        mMap = new HashMap<>();
    }

    public <T> T get(String k) {
        Object v = null;
        try {
            v = mMap.get(k);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // The cast is unchecked, so a type mismatch throws at the caller's assignment, not here; a
        // missing key gives null.
        return (T) v;
    }

    public void put(String k, Object v) {
        mMap.put(k, v);
    }
}
