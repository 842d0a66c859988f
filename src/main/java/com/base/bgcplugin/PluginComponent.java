/*
 * Declares one plugin step, inject, which may throw any Exception.
 */
package com.base.bgcplugin;

public interface PluginComponent {

    void inject() throws Exception;
}
