/*
 * Declares three mode constants, with ordinals 0, 1 and 2 in declaration order.
 */
package com.obratix.android.dc.buvid.file;

public enum CodingProtocol$Mode {
  LEGACY,
  PUBLIC,
  PRIVATE
}
