package com.google.common.util.concurrent;

import com.google.common.base.Function;

import java.lang.reflect.Constructor;
import java.util.Arrays;

// Tells whether the given constructor takes a String parameter.
final class w implements Function {

    /**
     * Throws ClassCastException when given anything other than a Constructor.
     */
    @Override
    public final Object apply(Object obj) {
        return Arrays.asList(((Constructor) obj).getParameterTypes()).contains(String.class);
    }

}
