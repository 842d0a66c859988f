/*
 * Base for the SDK's android.app.Fragment screens: it implements the IView callbacks for toasts
 * and a loading dialog and sends page-view, exposure and click events through
 * BaseSDKConnectManager. Subclasses supply pageName(), which all three report calls pass as the
 * page. The loading dialog is built in onViewCreated and dismissed in onDestroyView, so showing or
 * hiding it does nothing before the view exists. Each non-deprecated method first consults
 * PatchProxy and returns early when it reports isSupported.
 */
package com.bilibili.game.sdk.gscloudstorage.view;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.toast.ToastUtils;
import com.gs.base.mvp.IView;
import com.gs.base.utils.DialogUtils;
import com.calvalio.cobbler.patch.PatchProxy;

public abstract class BaseFragment extends Fragment implements IView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onViewCreated runs; the null checks in showLoadingDialog and hideLoadingDialog
     * rely on that.
     */
    public Dialog loadingDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 10982, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Built from the hosting activity each time the view is created, replacing any earlier
        // dialog.
        loadingDialog = DialogUtils.createLoadingDialog(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{(byte) (isVisibleToUser ? 1 : 0)}, this, changeQuickRedirect, false, 10979, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible is reported; becoming hidden sends nothing.
        if (isVisibleToUser) {
            BaseSDKConnectManager.getInstance().reportPageViewEvent(true, pageName(), "","","1",null);
        }
    }



    /**
     * 检测权限
     *
     * @param permission  权限名称
     * @param requestCode 权限请求码
     */
    public void checkPermission(String permission, int requestCode) {
        if (PatchProxy.proxy(new Object[]{permission, new Integer(requestCode)}, this, changeQuickRedirect, false, 10980, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runtime permission checks exist from API 23; below that the method does nothing because
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The outcome arrives later in onRequestPermissionsResult with this requestCode;
                // nothing is requested when the permission is already granted.
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }


    @Override
    public void showToastMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10981, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * Kept for older IView callers; forwards to showLoadingDialog, as hideDialog forwards to
     * hideLoadingDialog.
     */
    @Deprecated
    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Deprecated
    @Override
    public void hideDialog() {
        hideLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isShowing check makes repeated calls show the dialog once instead of stacking show
        // requests.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    @Override
    public void hideLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissed before super tears down the view, so a visible loading dialog is not left on
        // screen after the fragment's view is gone.
        hideLoadingDialog();
        super.onDestroyView();
    }

    public void logView(String pageName,String locationCode){
        if (PatchProxy.proxy(new Object[]{pageName, locationCode}, this, changeQuickRedirect, false, 10986, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with options and duration of 0.
        logView(pageName,locationCode,0,0);
    }
    public void logView(String pageName,String locationCode,long options,long duration){
        if (PatchProxy.proxy(new Object[]{pageName, locationCode, new Long(options), new Long(duration)}, this, changeQuickRedirect, false, 10987, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment's own pageName() fills the page slot, while the caller's pageName goes in
        // the fourth argument, the slot logClick uses for productCode.
        BaseSDKConnectManager.getInstance().reportExposureEvent(true,pageName(),locationCode,pageName,"1",null,options,duration);
    }

    public void logClick(String productCode,String locationCode){
        if (PatchProxy.proxy(new Object[]{productCode, locationCode}, this, changeQuickRedirect, false, 10988, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same event layout as logView, with productCode in the fourth argument and no options or
        // duration.
        BaseSDKConnectManager.getInstance().reportClickEvent(true,pageName(),locationCode,productCode,"1",null);
    }

    /**
     * Page identifier that setUserVisibleHint, logView and logClick pass as the page of each
     * event.
     */
    public abstract String pageName();
}
