/*
 * Holds one nullable view: setView and attachView store it, detachView clears it, and
 * isViewAttached and isViewDetached only test it for null. logPageResult builds a page-result map
 * and sends it through a log service found by router path, swallowing any failure.
 */
package com.calvalio.base.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/** @desc : MVP架构 */
public class Presenter<V extends BaseView2> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Public and set to null by detachView, so code reading it directly must handle null.
   */
  public V view;

  public void setView(V view) {
    this.view = view;
  }

  /** Same as {@link #setView}: attaches the screen that receives this presenter's results. */
  public void attachView(V view) {
    setView(view);
  }

  public V getView() {
    return view;
  }

  public boolean isViewDetached() {
    return view == null;
  }

  public boolean isViewAttached() {
    return view != null;
  }

  public void detachView() {
    view = null;
  }

  /**
   * @desc :上报页面结果日志
   */
  public void logPageResult(String deviceId, String pageName, String result, String traceNo, String resultMsgCode, String resultMsg) {
    if (PatchProxy.proxy(new Object[]{deviceId, pageName, result, traceNo, resultMsgCode, resultMsg}, this, changeQuickRedirect, false, 12186,
        new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
      return;
    }
    // Any Exception, such as a null service from navigation or a failing model read, is swallowed,
    // so a logging failure does not reach the caller.
    try {
      Map<String, String> params = new HashMap<>();
      params.put("pageName", pageName);
      params.put("result", result);
      // traceNo is sent under the key uid.
      params.put("uid", traceNo);
      params.put("code", resultMsgCode);
      params.put("message", resultMsg);
      UpDataModel updataModel = new UpDataModel();
      Map<String, String> map = CommonTools.params2BodyMap(updataModel);
      for (Map.Entry<String, String> item : map.entrySet()) {
        // Empty or null model values are skipped, so they cannot blank out a page field with the
        // same key.
        if (!TextUtils.isEmpty(item.getValue())) {
          // Model fields are put after the page fields, so a non-empty model value whose key
          // matches one of them replaces it.
          params.put(item.getKey(), String.valueOf(item.getValue()));
        }
      }
      ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation())
          .logData(deviceId, pageName, "3", params);
    } catch (Exception e) {
    }
  }
}
