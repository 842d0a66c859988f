/*
 * Registers eight routes in the "gsc_account_unregister_library" group, six fragments and two
 * activities, most of them with a parameter map from names to integer codes. The entries go in one
 * pass after the patch proxy check declines the call. Each call builds new parameter maps, so no
 * map is shared between entries or between calls.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no instance state; the only field is the static redirect read at the top of loadInto.
 */
public class Router$$Group$$gsc_account_unregister_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A supported proxy result ends the method before the first put, so none of the eight routes
    // appear in the map.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2825, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The names game_role, model and account_unregister_init_model carry codes 8, 10 and 10. The
    // same three-key map is written out again for the game record, verify and verify-submit
    // fragments, so editing one of them leaves the others unchanged.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterAgreementFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterAgreementFragment", "/gsc_account_unregister_library/accountunregisteragreementfragment", "gsc_account_unregister_library", new HashMap<String, Integer>() {{put("game_role", 8); put("model", 10); put("account_unregister_init_model", 10); }}, -1, -2147483648));
    // Only game_role is declared here, so the desc fragment's map lacks the model entries that the
    // agreement fragment has.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterDescFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterDescFragment", "/gsc_account_unregister_library/accountunregisterdescfragment", "gsc_account_unregister_library", new HashMap<String, Integer>() {{put("game_role", 8); }}, -1, -2147483648));
    // The empty activity is registered with a null parameter map, the only entry in this group
    // without one.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterEmptyActivity", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_unregister.AccountUnregisterEmptyActivity", "/gsc_account_unregister_library/accountunregisteremptyactivity", "gsc_account_unregister_library", null, -1, -2147483648));
    // The ending fragment declares a single, different key, account_unregister_apply_model, with
    // code 10.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterEndingFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterEndingFragment", "/gsc_account_unregister_library/accountunregisterendingfragment", "gsc_account_unregister_library", new HashMap<String, Integer>() {{put("account_unregister_apply_model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_account_unregister_library/AccountUnregisterGameRecordFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterGameRecordFragment", "/gsc_account_unregister_library/accountunregistergamerecordfragment", "gsc_account_unregister_library", new HashMap<String, Integer>() {{put("game_role", 8); put("model", 10); put("account_unregister_init_model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_account_unregister_library/AccountUnregisterVerifyFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterVerifyFragment", "/gsc_account_unregister_library/accountunregisterverifyfragment", "gsc_account_unregister_library", new HashMap<String, Integer>() {{put("game_role", 8); put("model", 10); put("account_unregister_init_model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_account_unregister_library/AccountUnregisterVerifySubmitFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterVerifySubmitFragment", "/gsc_account_unregister_library/accountunregisterverifysubmitfragment", "gsc_account_unregister_library", new HashMap<String, Integer>() {{put("game_role", 8); put("model", 10); put("account_unregister_init_model", 10); }}, -1, -2147483648));
    // The waiting-period activity declares only model. Like every other entry here, its key
    // differs from its stored path only by case.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_unregister.AccountUnregisterWaitingPeriodActivity", "/gsc_account_unregister_library/accountunregisterwaitingperiodactivity", "gsc_account_unregister_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
  }
}
