package com.obratix.android.helper;

/**
 * Placeholder held by ServiceLocator.helperDelegate; none of the screens calls into it.
 */
public class HelperDelegate {
}
