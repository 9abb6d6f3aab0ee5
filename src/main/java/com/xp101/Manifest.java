/*
 * Holds a permission name as a compile-time string constant for other code to reference.
 */
package com.xp101;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.xp101.ava_rus.permission.C2D_MESSAGE";
  }
}
