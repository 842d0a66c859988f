package com.base.bgcplugin.exception;

/**
 * A downloaded plugin file does not have the MD5 its config names.
 */
public class PluginMd5Exception extends PluginException {

    public PluginMd5Exception() {
        super("plugin md5 mismatch");
    }
}
