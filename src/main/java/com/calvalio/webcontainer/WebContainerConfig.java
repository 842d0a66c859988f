/*
 * Base class that callers subclass to describe how the web container opens.
 * WebContainerEntrance.open reads each method and turns the results into string extras for the
 * activity or fragment route. Every method has a default, so a subclass overrides only what it
 * changes. The defaults are size mode 4, width and height 0, no close button, toolbar shown, no
 * automatic extra params, no added query parameters and URL matching off.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public abstract class WebContainerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 大小模式
     */
    public int sizeModel() {
        return 4;
    }

    /**
     * 自定义大小时的宽度
     */
    public int containerWidth() {
        return 0;
    }

    /**
     * 自定义大小时的高度
     */
    public int containerHeight() {
        return 0;
    }

    /**
     * 是否启用关闭按钮
     */
    public boolean enableClose() {
        return false;
    }

    /**
     * 是否启用工具条
     */
    public boolean showToolbar() {
        return true;
    }


    /**
     * 是否自动携带额外信息
     */
    public boolean autoCarryExtraParams() {
        return false;
    }

    /**
     * 需要构造的业务数据
     */
    public BusinessInfo businessInfo() {
        // If the PatchProxy result reports isSupported, its result is returned instead of the
        // anonymous instance below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14984, new Class[0], BusinessInfo.class);
        if (result.isSupported) {
            return (BusinessInfo) result.result;
        }
        // The anonymous subclass overrides the three getters only to route them through
        // PatchProxy. Unless that reports isSupported, each returns BusinessInfo's own
        // implementation.
        return new BusinessInfo() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getDeviceInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14987, new Class[0], String.class);
                return result.isSupported ? (String) result.result : super.getDeviceInfo();
            }

            @Override
            public String getGameInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14986, new Class[0], String.class);
                return result.isSupported ? (String) result.result : super.getGameInfo();
            }

            @Override
            public String getUserInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14985, new Class[0], String.class);
                return result.isSupported ? (String) result.result : super.getUserInfo();
            }
        };
    }


    /**
     * 追加到url上的额外参数
     */
    public Map<String, String> extraParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14983, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A new empty map makes open append no query parameters, since open skips both null and
        // empty maps.
        return new HashMap<>();
    }

    /**
     * 配置的url匹配
     */
    public boolean matchingWhiteUrlList() {
        return false;
    }


    /**
     * 通过反射的方式得到UpDataModel的实例
     */
    public Object urlExtraParamsObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14982, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object object = null;
        try {
            // Loads the class by name and calls its no-arg constructor, so this module needs no
            // compile-time reference to that model class.
            object = Class.forName("com.calvalio.base.model.UpDataModel").newInstance();
        } catch (ClassNotFoundException e) {
            // Only these three exceptions are caught. Each prints its trace and leaves object
            // null. A null return makes callers pass the plain url as
            // "container_url_extra_object".
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return object;
    }
}
