/*
 * Holds the package's custom permission name as a string constant.
 */
package com.galvalor.tong;

public final class Manifest {
  public static final class permission {
    public static final String tong = "getui.permission.GetuiService.com.galvalor.tong";
  }
}
