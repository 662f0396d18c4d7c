/*
 * Static helpers that build already-completed futures and chain a function onto a future.
 */
package com.google.common.util.concurrent;

import android.support.v4.media.session.MediaControllerCompat;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;

import java.util.concurrent.Executor;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@Beta
@GwtCompatible(emulated = true)
public final class v extends ae {
    public static <V> ListenableFuture<V> immediateFuture(@NullableDecl V value) {
        // A null value returns the static aa.a instance, cast to the caller's type, instead of
        // creating a new object.
        if (value == null) {
            return (ListenableFuture<V>) aa.a;
        }
        return new aa<>(value);
    }

    public static <V> ListenableFuture<V> immediateFailedFuture(Throwable throwable) {
        MediaControllerCompat.a(throwable);
        return new z<>(throwable);
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> future, Function<? super I, ? extends O> function, Executor executor) {
        // Hands all three arguments unchanged to m.a.
        return m.a(future, function, executor);
    }
}
