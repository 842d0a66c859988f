package com.base.commonlib.collection;

public class ArrayUtil {

    /** Reverses the array in place and returns it; null stays null. */
    public static char[] reverse(char[] array) {
        if (array == null) {
            return null;
        }
        // Stops when the indices meet. The middle element of an odd length stays put, and empty or
        // one-element arrays are unchanged.
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            char tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
        return array;
    }
}
