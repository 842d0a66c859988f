package app.net;

/**
 * One entry of the plugin list: which plugin (package name) in which version, where to download it and the MD5
 * the downloaded file must have. A plugin that is not enabled is downloaded and installed but not loaded; state
 * "2" takes it off the list.
 */
public class PluginEntry {

    public String packageName;

    public String version;

    public String type;

    public String pluginUrl;

    public String md5;

    /**
     * Compared as text.
     */
    public String state;

    public boolean enabled = true;

    /**
     * Gson can use this constructor, so enabled keeps its default of true when the JSON lacks the
     * field.
     */
    public PluginEntry() {
    }

    public PluginEntry(String packageName, String version, String pluginUrl, String md5) {
        this.packageName = packageName;
        this.version = version;
        this.pluginUrl = pluginUrl;
        this.md5 = md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public String getPluginUrl() {
        return pluginUrl;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "PluginEntry{" + packageName + ":" + version + ", url=" + pluginUrl + ", md5=" + md5 + ", state=" + state
                + ", enabled=" + enabled + "}";
    }
}
