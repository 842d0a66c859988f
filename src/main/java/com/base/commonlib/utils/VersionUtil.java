/*
 * Reports whether the device runs at least a given Android release by comparing
 * Build.VERSION.SDK_INT with the release constants; the checks from O upward also accept a preview
 * build of that release.
 */
package com.base.commonlib.utils;

import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;

public class VersionUtil {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static boolean isLorHigher() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  public static boolean isMorHigher() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  public static boolean isNorHigher() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  public static boolean isOorHigher() {
    // Preview builds keep the previous SDK_INT and set PREVIEW_SDK_INT above zero, so an N_MR1
    // preview counts as O; the next three methods follow the same pattern.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0;
  }

  public static boolean isPorHigher() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0;
  }

  public static boolean isQorHigher() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        || Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT > 0;
  }

  public static boolean isRorHigher() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Build.VERSION.PREVIEW_SDK_INT > 0;
  }
}
