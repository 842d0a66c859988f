/*
 * Adds two activity routes of group gsc_captcha_library to the supplied atlas, or neither when
 * PatchProxy.proxy reports the call as supported. Each entry pairs a mixed-case key with the
 * activity class name, the lowercased path, the group name and a map of parameter names to integer
 * codes.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_captcha_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A supported result returns before any put, so the atlas is left exactly as the caller passed
    // it.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2832, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    atlas.put("/gsc_captcha_library/CaptchaActivity", RouteMeta.build(Router$$Group$$gsc_captcha_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.captcha.CaptchaActivity", "/gsc_captcha_library/captchaactivity", "gsc_captcha_library", new HashMap<String, Integer>() {{put("key_captcha_type", 8); put("captcha_code", 8); put("captcha_url", 8); }}, -1, Integer.MIN_VALUE));
    // Shares key_captcha_type with the entry above, but declares captcha_model with code 10 in
    // place of captcha_code and captcha_url.
    atlas.put("/gsc_captcha_library/ImageCaptchaActivity", RouteMeta.build(Router$$Group$$gsc_captcha_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.captcha.ImageCaptchaActivity", "/gsc_captcha_library/imagecaptchaactivity", "gsc_captcha_library", new HashMap<String, Integer>() {{put("key_captcha_type", 8); put("captcha_model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
