/*
 * Member-less marker annotation applied to GSRoute, with default class retention.
 */
package com.calvalio.base;

public @interface Keep {
}
