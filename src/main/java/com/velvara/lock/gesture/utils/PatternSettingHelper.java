/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.velvara.lock.gesture.utils;

public class PatternSettingHelper {
}
