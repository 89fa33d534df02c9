/*
 * Declares an empty public class with no fields or methods.
 */
package com.just;

public class AppPrefs {
}
