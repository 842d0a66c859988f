/*
 * Exchanges a user's access key for cookies through FloatCookiePresenter, keeps the result in the
 * static cookieBean, and writes it into the WebView CookieManager. refreshCookies stores the bean
 * in its callback before calling syncCookies, because syncCookies reads only that static field and
 * does nothing while it is null. syncCookies writes every cookie for every domain, then persists
 * with flush on API 21 and above or CookieSyncManager.sync below it. clearCookies drops the stored
 * bean and removes all WebView cookies.
 */
package com.calvalio.phone_login.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CookieBean;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.phone_login.mvp.FloatCookiePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the cookies exchanged for the user's access key and writes them into the WebView cookie store.
 */
public class CookieUtils {


    /**
     * State shared by the refresh callback, syncCookies and clearCookies; null means there is
     * nothing to write.
     */
    public static CookieBean cookieBean;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void refreshCookies(final Context context,UserInfoModel userModel) {
        if (PatchProxy.proxy(new Object[]{context, userModel}, null, changeQuickRedirect, true, 13678, new Class[]{Context.class, UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no user passed in, the last logged-in user from UserDbManager is used; if there is
        // none either, no exchange is requested.
        if (userModel == null) {
            userModel = UserDbManager.getInstance().getLastLoginUser();
        }
        if (userModel == null) {
            return;
        }
        FloatCookiePresenter floatCookiePresenter = new FloatCookiePresenter();
        floatCookiePresenter.exchangeCookie(userModel.access_key, new FloatCookiePresenter.CookieCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCookieReceived(CookieBean bean) {

                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 13683, new Class[]{CookieBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The bean is stored first so that syncCookies, which takes only a Context, can
                // find it.
                CookieUtils.setCookieBean(bean);
                syncCookies(context);
            }
        });
    }

    public static void syncCookies(Context context) {
        final List<String> domains;
        final List<CookieBean.Cookie> cookies;
        // Returns at once when PatchProxy reports the call as supported, or when no bean has been
        // stored yet.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13679, new Class[]{Context.class}, Void.TYPE).isSupported || cookieBean == null) {
            return;
        }
        CookieSyncManager cookie_sync_manager = null;
        CookieManager cookie_manager = CookieManager.getInstance();
        // Below API 21 the sync manager is fetched before the writes so the writes can be synced
        // afterwards.
        if (Build.VERSION.SDK_INT < 21) {
            cookie_sync_manager = getCookieSyncManager(context);
        }
        if (cookieBean != null && cookieBean.cookie_info != null) {
            CookieBean.CookieInfo cookieInfo = cookieBean.cookie_info;
            cookies = cookieInfo.cookies;
            domains = cookieInfo.domains;

            // Both lists must be non-empty. Each cookie is written once per domain, so 2 cookies
            // and 3 domains give 6 setCookie calls.
            if (cookies != null && !cookies.isEmpty() && domains != null && !domains.isEmpty()) {
                cookie_manager.setAcceptCookie(true);
                for (CookieBean.Cookie cookie : cookies) {
                    for (String domain : domains) {
                        String str = formatCookie(cookie, domain);
                        cookie_manager.setCookie(domain, str);
                    }
                }
            }

        }
        if (Build.VERSION.SDK_INT >= 21) {
            cookie_manager.flush();
        } else if (cookie_sync_manager != null) {
            cookie_sync_manager.sync();
        }

    }

    public static void clearCookies(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13681, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is cleared before the try block, so a later syncCookies writes nothing even if
        // cookie removal throws.
        cookieBean = null;
        try {
            CookieManager cookie_manager = CookieManager.getInstance();
            if (cookie_manager != null) {
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager cookie_sync_manager = null;
                    // Below API 21, cookies are removed only when a Context is given, since the
                    // sync manager is created from it.
                    if (context != null) {
                        cookie_sync_manager = getCookieSyncManager(context);
                        cookie_manager.removeAllCookie();
                        cookie_manager.removeSessionCookie();
                    }
                    if (cookie_sync_manager != null) {
                        cookie_sync_manager.sync();
                    }
                } else {
                    cookie_manager.setAcceptCookie(true);
                    cookie_manager.removeAllCookies(null);
                    cookie_manager.removeSessionCookies(null);
                    cookie_manager.flush();
                }
            }
        } catch (Exception e) {
        }

    }


    public static String formatCookie(CookieBean.Cookie cookie, String domain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookie, domain}, null, changeQuickRedirect, true, 13680, new Class[]{CookieBean.Cookie.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        Date date = new Date();
        // expires holds seconds since the epoch. The cast to long before multiplying by 1000 keeps
        // large values from overflowing int.
        date.setTime(((long) cookie.expires) * 1000);
        // Locale.ENGLISH keeps day and month names in English whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        String expiresText = simpleDateFormat.format(date);
        sb.append(cookie.name);
        sb.append("=");
        sb.append(cookie.value);
        sb.append("; Domain=");
        sb.append(domain);
        sb.append("; Expires=");
        sb.append(expiresText);
        // For name "a", value "b", domain ".x.com" and http_only 1, the result is "a=b;
        // Domain=.x.com; Expires=<date>; HttpOnly".
        if (cookie.http_only == 1) {
            sb.append("; HttpOnly");
        }
        return sb.toString();
    }

    /**
     * Returns the bean it was given.
     */
    public static CookieBean setCookieBean(CookieBean bean) {
        cookieBean = bean;
        return bean;
    }


    public static CookieSyncManager getCookieSyncManager(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13682, new Class[]{Context.class}, CookieSyncManager.class);
        if (result.isSupported) {
            return (CookieSyncManager) result.result;
        }
        CookieSyncManager syncManager;
        try {
            // getInstance throws IllegalStateException until createInstance has been called. The
            // fallback creates the instance from the application context.
            syncManager = CookieSyncManager.getInstance();

        } catch (IllegalStateException e) {
            syncManager = CookieSyncManager.createInstance(context.getApplicationContext());
        }

        return syncManager;
    }


}
