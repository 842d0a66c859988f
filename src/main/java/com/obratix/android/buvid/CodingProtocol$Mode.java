/*
 * Lists three protocol modes, LEGACY, PUBLIC and PRIVATE, with no data attached.
 */
package com.obratix.android.buvid;

public enum CodingProtocol$Mode {
    LEGACY,
    PUBLIC,
    PRIVATE,
}
