package com.obratix.android.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows line breaks typed or pasted into a single-line field as spaces.
 */
public class NewlineToSpaceTransformation extends ReplacementTransformationMethod {
    /**
     * The arrays match by position, so '\n' and '\r' each become one space and a CRLF shows as
     * two. Only the display changes; the field's text still holds the line breaks.
     */
    private static final char[] ORIGINAL = new char[]{'\n', '\r'};
    private static final char[] REPLACEMENT = new char[]{' ', ' '};

    @Override
    protected char[] getOriginal() {
        return ORIGINAL;
    }

    @Override
    protected char[] getReplacement() {
        return REPLACEMENT;
    }
}
