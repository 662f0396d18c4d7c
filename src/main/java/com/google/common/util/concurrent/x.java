/*
 * Empty abstract AbstractFuture subtype, marked as emulated for GWT compilation.
 */
package com.google.common.util.concurrent;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible(emulated = true)
abstract class x<V> extends AbstractFuture<V> {
}
