/*
 * Holds one global, mutable flag, NUM_ALARM, which starts false and can be written from any class.
 */
package com.dalrevel.Util;

public class Constants {
	public static boolean NUM_ALARM = false;
}
