/*
 * Carries one finding from a plugin to its PluginListener: a numeric type, a tag that
 * Plugin.onDetectIssue fills with the plugin's own when left null, a key, string extensions, and
 * the reporting plugin set by that same method.
 */
package com.base.apm.report;

import com.base.apm.plugin.Plugin;

import java.util.Map;

/**
 * One finding of a plugin. Types: 1 crash, 2 slow activity launch, 3 slow service start, 5 failed
 * request, 6 batch of successful requests, 7 runtime environment, 8 ANR, 9 slow message.
 */
public class Issue {
    /**
     * Set through the constructor or setType; the class comment lists the type numbers.
     */
    public int type;
    public String tag;
    public String key;
    public Map<String, String> extensions;
    public Plugin plugin;

    public Issue() {
    }

    public Issue(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setPlugin(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String toString() {
        // Null fields print as "null", e.g. "tag[null]type[1];key[null];content[null]".
        return "tag[" + tag + "]type[" + type + "];key[" + key + "];content[" + extensions + "]";
    }
}
