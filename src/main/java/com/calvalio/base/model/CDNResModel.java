/*
 * Top-level config holder bundling switch settings, app and URL lists, and APM settings, with
 * several sections left typed as Object.
 */
package com.calvalio.base.model;

public class CDNResModel {

    public CDNSwitchResModel sdk_switch;

    public String[] relative_apps;

    public String[] disable_exit_gameid_android;

    public String[] web_url_white_list;

    public RnConfig rnSwitch;

    public ApmConfig apm_config;

    public Object error_code;

    public Object channelConfig;

    public Object baseCmptConfigNew;

    public Object dynamic;

}
