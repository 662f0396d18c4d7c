/*
 * Static lookup from integer filter keys to label strings. Only key 0 is filled, mapped to "_all",
 * though the initial capacity is two.
 */
package com.obvirio.liquidcinemasdk;

import android.util.SparseArray;

final class FilterKeyNames {
    // @formatter:off
    static final SparseArray<String> labelsByKey =
            new SparseArray<>(2);
    static {
        labelsByKey.put(0, "_all");
    }
    // @formatter:on
}
