/*
 * Declares the measured width and height that an implementing view reports.
 */
package com.base.jigsaw.view.interfaces;

public interface IView {

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
