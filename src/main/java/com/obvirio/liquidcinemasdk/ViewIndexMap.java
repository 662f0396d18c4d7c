/*
 * Shared static map from names to integer indexes, created empty.
 */
package com.obvirio.liquidcinemasdk;

import java.util.HashMap;

final class ViewIndexMap {
    static final HashMap<String, Integer> indexByName = new HashMap<>(0);
}
