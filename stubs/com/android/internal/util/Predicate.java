// Stands in for com.android.internal.util.Predicate (a hidden platform interface, not in android-all 15):
// the one method ImageUtils implements.
package com.android.internal.util;

/**
 * A test on one value.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
