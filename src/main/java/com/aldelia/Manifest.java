/*
 * Holds the full names of two custom permissions as string constants.
 */
package com.aldelia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.aldelia.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="com.aldelia.permission.MAPS_RECEIVE";
  }
}
