/*
 * Generic single-method predicate that tests one value of type T.
 */
package com.raldanix.android.interfaces;

public interface Matcher<T> {

    boolean match(T target);
}
