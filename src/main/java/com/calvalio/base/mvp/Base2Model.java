/*
 * Abstract base for request models: each public execute or executeGet sends params through
 * CommonInterface to the URL list a subclass returns from getUrls, wrapping the caller's callback
 * in an anonymous one. Every wrapper tries to log HTTP errors through UserInfoUtils before passing
 * them on, and the string wrappers forward line-switch events unchanged. The execute overloads
 * that use requestBase funnel into four private workers that carry a count starting at 0. When a
 * response parses to code 600000 on the first try, they apply the returned config and reissue the
 * same request once with count 1. Bitmap and executeGet requests have no such retry.
 */
package com.calvalio.base.mvp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Subclasses only supply getUrls; all request, logging and retry logic lives in this class.
 */
public abstract class Base2Model {
  /**
   * Redirect handle passed to PatchProxy.proxy by every method below; when proxy reports
   * isSupported for a method's number and argument types, that method returns without running its
   * own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * @desc :获取二进制数据信息
   */
  public void execute(Map<String, Object> params, final BitmapCallback callback) {
    // The Class array mirrors the parameter types and the void return, so it has to stay in step
    // with the signature if parameters change.
    if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 12151,
        new Class[]{Map.class, BitmapCallback.class}, void.class).isSupported) {
      return;
    }
    // No addition URL is taken here, so an empty string goes in its place and only params vary per
    // call.
    CommonInterface.requestBaseGet(params, getUrls(), "", new BitmapCallback() {
      // Each anonymous callback declares its own redirect field, so its overrides are redirected
      // separately from the outer class's methods.
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onSuccess(Request request, Bitmap response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12163,
            new Class[]{Request.class, Bitmap.class}, void.class).isSupported) {
          return;
        }
        // Bitmap success is passed through untouched: no code check and no config retry.
        callback.onSuccess(request, response);
      }

      @Override
      public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12164,
            new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
          return;
        }
        // The code and message are concatenated with an empty string, so a null message is logged
        // as "null"; the try keeps a logging failure from stopping the caller's onError below.
        try {
          UserInfoUtils.logData(e.getErrorCode() + "", e.getMessage() + "");
        } catch (Throwable t) {
        }
        callback.onError(request, e);
      }
    });
  }

  /**
   * Sends through requestBaseGet with an addition URL; errors are logged and line switches
   * forwarded, but success reaches the caller unchanged, with no config-change retry.
   */
  public void executeGet(Map<String, Object> params, String addtionUrl, final StringCallback callback) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, callback}, this, changeQuickRedirect, false, 12152,
        new Class[]{Map.class, String.class, StringCallback.class}, void.class).isSupported) {
      return;
    }
    CommonInterface.requestBaseGet(params, getUrls(), addtionUrl, new StringCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onSuccess(Request request, String response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12166,
            new Class[]{Request.class, String.class}, void.class).isSupported) {
          return;
        }
        callback.onSuccess(request, response);
      }

      @Override
      public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12167,
            new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
          return;
        }
        try {
          UserInfoUtils.logData(e.getErrorCode() + "", e.getMessage() + "");
        } catch (Throwable t) {
        }

        callback.onError(request, e);
      }

      @Override
      public void switchLines(List<String> urls, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{urls, switchState}, this, changeQuickRedirect, false, 12168,
            new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
          return;
        }
        // Passes the URL list and switch state through as received, so the caller is told of every
        // line switch.
        callback.switchLines(urls, switchState);
      }
    });
  }



  /**
   * @desc :联网操作
   */
  public void execute(Map<String, Object> params, String addtionUrl, StringCallback callback) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, callback}, this, changeQuickRedirect, false, 12153,
        new Class[]{Map.class, String.class, StringCallback.class}, void.class).isSupported) {
      return;
    }
    execute(params, addtionUrl, callback, 0);
  }

  public void execute(Map<String, Object> params, String addtionUrl, String downloadName, StringCallback callback) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, downloadName, callback}, this, changeQuickRedirect, false, 12154,
        new Class[]{Map.class, String.class, String.class, StringCallback.class}, void.class).isSupported) {
      return;
    }
    // Routes to the worker that takes downloadName, so the name is also carried through a reissue.
    execute(params, addtionUrl, callback, 0, downloadName);
  }

  public void execute(Map<String, Object> params, String addtionUrl, long timeOut, int setMaxSwitchTimes, final StringCallback callback) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, new Long(timeOut), new Integer(setMaxSwitchTimes), callback}, this, changeQuickRedirect, false, 12155,
        new Class[]{Map.class, String.class, long.class, int.class, StringCallback.class}, void.class).isSupported) {
      return;
    }
    // timeOut and setMaxSwitchTimes are handed on unchanged; count again starts at 0.
    execute(params, addtionUrl, timeOut, setMaxSwitchTimes, callback, 0);
  }

  public void execute(Map<String, Object> params, String addtionUrl, long timeOut, int setMaxSwitchTimes, String downloadName, final StringCallback callback) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, new Long(timeOut), new Integer(setMaxSwitchTimes), downloadName, callback}, this, changeQuickRedirect, false, 12156,
        new Class[]{Map.class, String.class, long.class, int.class, String.class, StringCallback.class}, void.class).isSupported) {
      return;
    }
    // Fullest public form; everything is passed on to the seven-argument worker with count 0.
    execute(params, addtionUrl, timeOut, setMaxSwitchTimes, callback, 0, downloadName);
  }

  /**
   * Worker for the plain overload; count records how many config-change reissues this chain has
   * already made.
   */
  private void execute(final Map<String, Object> params, final String addtionUrl, final StringCallback callback, final int count) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, callback, new Integer(count)}, this, changeQuickRedirect, false, 12157,
        new Class[]{Map.class, String.class, StringCallback.class, int.class}, void.class).isSupported) {
      return;
    }
    // getUrls() is read on every call, so the reissue after applyConfig uses whatever list the
    // subclass returns at that moment.
    CommonInterface.requestBase(params, getUrls(), addtionUrl, new StringCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onSuccess(Request request, String response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12170,
            new Class[]{Request.class, String.class}, void.class).isSupported) {
          return;
        }
        try {
          // The body is parsed only to read code; a non-JSON body throws, the throwable is
          // swallowed below, and the raw response still reaches onSuccess.
          BaseResModel basedata = new Gson().fromJson(response, BaseResModel.class);
          // String.valueOf(600000) gives "600000", which TextUtils.equals compares to code without
          // failing when code is null.
          if (basedata != null && TextUtils.equals(String.valueOf(600000), basedata.code)) {
            if (count < 1) {// 配置变更：先应用返回的配置再重试一次
              ConfigResModel configdata = new Gson().fromJson(response, ConfigResModel.class);
              GSCBaseConfig.getInstance().applyConfig(configdata);
              // Trace: the first 600000 response arrives with count 0, so config is applied and
              // the request reissued with count 1; if that one returns 600000 again, count < 1
              // fails and the body goes to onSuccess like any other response.
              execute(params, addtionUrl, callback, count + 1);
              // Returning here means the caller sees only the reissued request's outcome, never
              // the 600000 response that triggered it.
              return;
            }
          }
        } catch (Throwable t) {
        }
        // Reached for any other code, for a repeated 600000, and when parsing or applyConfig
        // throws.
        callback.onSuccess(request, response);
      }

      @Override
      public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12171,
            new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
          return;
        }
        try {
          UserInfoUtils.logData(e.getErrorCode() + "", e.getMessage() + "");
        } catch (Throwable t) {
        }

        // The original request and exception are passed on, after the logging attempt above.
        callback.onError(request, e);
      }

      @Override
      public void switchLines(List<String> urls, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{urls, switchState}, this, changeQuickRedirect, false, 12172,
            new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
          return;
        }
        callback.switchLines(urls, switchState);
      }
    });
  }

  /**
   * Same flow as the four-argument worker, with downloadName also handed to requestBase.
   */
  private void execute(final Map<String, Object> params, final String addtionUrl, final StringCallback callback, final int count, final String downloadName) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, callback, new Integer(count), downloadName}, this, changeQuickRedirect, false, 12158,
        new Class[]{Map.class, String.class, StringCallback.class, int.class, String.class}, void.class).isSupported) {
      return;
    }
    CommonInterface.requestBase(params, getUrls(), addtionUrl, downloadName, new StringCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onSuccess(Request request, String response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12174,
            new Class[]{Request.class, String.class}, void.class).isSupported) {
          return;
        }
        try {
          BaseResModel basedata = new Gson().fromJson(response, BaseResModel.class);
          // Same check as in the plain worker: only code 600000 with count 0 leads to a reissue.
          if (basedata != null && TextUtils.equals(String.valueOf(600000), basedata.code)) {
            if (count < 1) {// 配置变更：先应用返回的配置再重试一次
              ConfigResModel configdata = new Gson().fromJson(response, ConfigResModel.class);
              GSCBaseConfig.getInstance().applyConfig(configdata);
              // The reissue goes through the same overload, keeping downloadName.
              execute(params, addtionUrl, callback, count + 1, downloadName);
              return;
            }
          }
        } catch (Throwable t) {
        }
        callback.onSuccess(request, response);
      }

      @Override
      public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12175,
            new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
          return;
        }
        try {
          UserInfoUtils.logData(e.getErrorCode() + "", e.getMessage() + "");
        } catch (Throwable t) {
        }

        callback.onError(request, e);
      }

      @Override
      public void switchLines(List<String> urls, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{urls, switchState}, this, changeQuickRedirect, false, 12176,
            new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
          return;
        }
        callback.switchLines(urls, switchState);
      }
    });
  }

  /**
   * Worker for the timeout overloads; timeOut and setMaxSwitchTimes go to requestBase along with
   * the URLs and params.
   */
  private void execute(final Map<String, Object> params, final String addtionUrl, final long timeOut, final int setMaxSwitchTimes, final StringCallback callback, final int count) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, new Long(timeOut), new Integer(setMaxSwitchTimes), callback, new Integer(count)}, this, changeQuickRedirect, false, 12159,
        new Class[]{Map.class, String.class, long.class, int.class, StringCallback.class, int.class}, void.class).isSupported) {
      return;
    }
    CommonInterface.requestBase(params, getUrls(), addtionUrl, timeOut, setMaxSwitchTimes, new StringCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onSuccess(Request request, String response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12178,
            new Class[]{Request.class, String.class}, void.class).isSupported) {
          return;
        }
        try {
          BaseResModel basedata = new Gson().fromJson(response, BaseResModel.class);
          if (basedata != null && TextUtils.equals(String.valueOf(600000), basedata.code)) {
            if (count < 1) {// 配置变更：先应用返回的配置再重试一次
              ConfigResModel configdata = new Gson().fromJson(response, ConfigResModel.class);
              GSCBaseConfig.getInstance().applyConfig(configdata);
              // The reissue keeps timeOut and setMaxSwitchTimes, so a retried request gets the
              // same limits as the first one.
              execute(params, addtionUrl, timeOut, setMaxSwitchTimes, callback, count + 1);
              return;
            }
          }
        } catch (Throwable t) {
        }
        // Any response that does not trigger the reissue, including a repeat 600000 with count 1,
        // is delivered here as received.
        callback.onSuccess(request, response);
      }

      @Override
      public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12179,
            new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
          return;
        }
        try {
          UserInfoUtils.logData(e.getErrorCode() + "", e.getMessage() + "");
        } catch (Throwable t) {
        }

        callback.onError(request, e);
      }

      @Override
      public void switchLines(List<String> urls, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{urls, switchState}, this, changeQuickRedirect, false, 12180,
            new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
          return;
        }
        callback.switchLines(urls, switchState);
      }
    });
  }

  /**
   * Fullest worker: timeout, switch limit and downloadName all pass to requestBase.
   */
  private void execute(final Map<String, Object> params, final String addtionUrl, final long timeOut, final int setMaxSwitchTimes, final StringCallback callback, final int count, final String downloadName) {
    if (PatchProxy.proxy(new Object[]{params, addtionUrl, new Long(timeOut), new Integer(setMaxSwitchTimes), callback, new Integer(count), downloadName}, this, changeQuickRedirect, false, 12160,
        new Class[]{Map.class, String.class, long.class, int.class, StringCallback.class, int.class, String.class}, void.class).isSupported) {
      return;
    }
    // The same downloadName goes to both the first request and a reissue.
    CommonInterface.requestBase(params, getUrls(), addtionUrl, timeOut, setMaxSwitchTimes, downloadName, new StringCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onSuccess(Request request, String response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12182,
            new Class[]{Request.class, String.class}, void.class).isSupported) {
          return;
        }
        try {
          BaseResModel basedata = new Gson().fromJson(response, BaseResModel.class);
          // Same one-time config-change retry. The reissue passes timeOut and setMaxSwitchTimes
          // and downloadName.
          if (basedata != null && TextUtils.equals(String.valueOf(600000), basedata.code)) {
            if (count < 1) {// 配置变更：先应用返回的配置再重试一次
              ConfigResModel configdata = new Gson().fromJson(response, ConfigResModel.class);
              GSCBaseConfig.getInstance().applyConfig(configdata);
              execute(params, addtionUrl, timeOut, setMaxSwitchTimes, callback, count + 1, downloadName);
              return;
            }
          }
        } catch (Throwable t) {
        }
        // Reached with the raw body whenever no reissue was started.
        callback.onSuccess(request, response);
      }

      @Override
      public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12183,
            new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
          return;
        }
        try {
          UserInfoUtils.logData(e.getErrorCode() + "", e.getMessage() + "");
        } catch (Throwable t) {
        }

        // Like every wrapper here, the error reaches the caller even if logging it failed.
        callback.onError(request, e);
      }

      @Override
      public void switchLines(List<String> urls, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{urls, switchState}, this, changeQuickRedirect, false, 12184,
            new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
          return;
        }
        callback.switchLines(urls, switchState);
      }
    });
  }

  /**
   * Returns the URL list every request in this class is sent to; it is fetched anew on each call,
   * including the config-change reissue.
   */
  public abstract List<String> getUrls();
}
