/*
 * Declares what a view offers a presenter: showing and hiding a loading dialog, toast messages,
 * and access to its Context and Activity. showDialog and hideDialog are deprecated.
 */
package com.gs.base.mvp;

import android.app.Activity;
import android.content.Context;

public interface IView {

    void showLoadingDialog();

    /**
     * @deprecated 已经是过时的方法
     */
    @Deprecated
    void showDialog();

    void hideLoadingDialog();

    /**
     * @deprecated 已经是过时的方法
     */
    @Deprecated
    void hideDialog();

    void showToastMessage(String message);

    Context getContext();

    Activity getActivity();

}
