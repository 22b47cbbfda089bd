/*
 * Conversion helpers for the callback wrappers.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import java.util.function.Function;

import defaults.Defaults;

public class FunctionUtils {

    public static Function<SparseArray<Object>, Object> toFunction(Object object) {
        // Anything that is not a Function, including null, maps to Defaults.DEFAULT_FUNCTION, and
        // the cast is unchecked.
        return object instanceof Function ? (Function<SparseArray<Object>, Object>) object : Defaults.DEFAULT_FUNCTION;
    }

    public static Integer[] toIntegerArray(int[] array) {
        // Null and empty input both return null rather than an empty array.
        if (array == null || array.length == 0) return null;
        Integer[] intArray = new Integer[array.length];

        for (int i = 0; i < array.length; i++) {
            intArray[i] = array[i];
        }
        return intArray;
    }
}
