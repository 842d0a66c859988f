package com.calvalio.pub.deploy;

import android.app.Application;
import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.PluginEntry;
import app.net.PluginManagerConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's plugin settings: plugins run when the last CDN config switched them on (bgc_plugin,
 * kept in PluginPrefs), and the plugin list comes from the hot-deploy service, or from the last
 * list it gave when it cannot be reached. The list is read on the plugin manager's worker thread.
 */
public class PluginConfig extends PluginManagerConfig {
    public static final String PLUGIN_LIST_PATH = "/sdk-hot-deploy/pluginPackage/client/config";

    /**
     * The hot-deploy service (placeholder host, like the SDK's other hot-deploy addresses).
     */
    public static String hotDeployHost = "https://api.sdk-host.example";

    public PluginConfig(Application application) {
        super(application);
    }

    @Override
    public boolean isEnabled() {
        return PluginPrefs.getInstance().isEnabled();
    }

    @Override
    public List<PluginEntry> getPreinstalledPlugins() {
        // Stays null unless a fresh "data" array arrived; then the saved list is used.
        String list = null;
        try {
            // Gives e.g. <host>/sdk-hot-deploy/pluginPackage/client/config?sdkVersion=<sdk
            // ver>&hostVersion=<host ver>&os=android. A malformed host makes HttpUrl.get throw,
            // and the catch below takes it.
            HttpUrl url = HttpUrl.get(hotDeployHost + PLUGIN_LIST_PATH).newBuilder()
                    .addQueryParameter("sdkVersion", UpDataModel.getSdk_ver())
                    .addQueryParameter("hostVersion", getHostVersion())
                    .addQueryParameter("os", "android").build();
            // A new client on each call, with 5 s to connect and 5 s per read.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS).build();
            // try-with-resources closes the response and its body on every path.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // Only a "data" that is a JSON array replaces the saved list. A missing "data"
                    // or an object keeps the last list, and a body that is not a JSON object
                    // throws into the catch.
                    if (body.has("data") && body.get("data").isJsonArray()) {
                        list = body.get("data").toString();
                        PluginPrefs.getInstance().setPluginList(list);
                    }
                }
            }
        } catch (Exception ignored) {
            // the last list is used below
        }
        // With neither a fresh nor a saved list this is an empty list. parse runs outside the try,
        // so its exceptions reach the caller.
        return parse(list == null ? PluginPrefs.getInstance().getPluginList() : list);
    }

    /**
     * The settings installed plugins are read with: the last list, without asking the service
     * again (this is also read on the main thread).
     */
    @Override
    public List<PluginEntry> getPluginConfigs() {
        return parse(PluginPrefs.getInstance().getPluginList());
    }

    /**
     * A null or empty string gives an empty list. Anything else must be a JSON array, and each
     * element becomes one PluginEntry.
     */
    public static List<PluginEntry> parse(String list) {
        List<PluginEntry> plugins = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            for (JsonElement item : JsonParser.parseString(list).getAsJsonArray()) {
                plugins.add(new Gson().fromJson(item, PluginEntry.class));
            }
        }
        return plugins;
    }
}
