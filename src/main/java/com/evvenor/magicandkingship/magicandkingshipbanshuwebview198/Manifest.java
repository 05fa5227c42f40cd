/*
 * Holds one custom permission name as a nested string constant.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview198;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.qygame.qytx.lmqs.permission.JPUSH_MESSAGE";
  }
}
