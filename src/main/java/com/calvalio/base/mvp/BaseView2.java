/*
 * Contract for screens a Presenter drives: context access plus showing and hiding a dialog.
 */
package com.calvalio.base.mvp;

import android.content.Context;

/**
 * 描述：MVP架构<br>
 * <br>
 */
public interface BaseView2 {
    Context getContext();

    void showDialog();

    void hideDialog();
}
