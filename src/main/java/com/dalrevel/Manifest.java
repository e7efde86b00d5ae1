/*
 * Declares custom permission name strings for the application's push channels, held as constants
 * in a nested permission class.
 */
package com.dalrevel;

public final class Manifest {

  public static final class permission {
     public static final String ACCS="com.android.dahua.dalrevel.society.ACCS";
     public static final String AGOO="com.android.dahua.dalrevel.society.AGOO";
     public static final String MIPUSH_RECEIVE="com.android.dahua.dalrevel.society.permission.MIPUSH_RECEIVE";
    
  }
}
