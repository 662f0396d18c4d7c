/*
 * Future subtype whose constructor passes the given throwable to the inherited method a.
 */
package com.google.common.util.concurrent;

final class z<V> extends i<V> {
    z(Throwable th) {
        a(th);
    }
}
