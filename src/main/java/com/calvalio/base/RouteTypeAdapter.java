/*
 * Converts a GSRoute to and from a single JSON string for Gson. Writing emits the route's URI
 * string, or JSON null when the route or its URI is missing. Reading takes that string, parses its
 * query into params and builds a route through GSRoute.RouteBuilder. The untyped read and write
 * overrides only forward to readRoute and writeRoute, and in each method a supported PatchProxy
 * result replaces the normal body.
 */
package com.calvalio.base;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class RouteTypeAdapter extends TypeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void writeRoute(JsonWriter out, GSRoute value) throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 11740, new Class[]{JsonWriter.class, GSRoute.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null route and an empty URI both become JSON null, so either one reads back as a route
        // built with no URI.
        if (value == null || TextUtils.isEmpty(value.getUriStr())) {
            out.nullValue();
        } else {
            out.value(value.getUriStr());
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 11742, new Class[]{JsonReader.class}, Object.class);
        return proxy.isSupported ? proxy.result : readRoute(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 11743, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if Gson hands this adapter anything other than a
        // GSRoute; null passes the cast and is written as JSON null.
        writeRoute(jsonWriter, (GSRoute) obj);
    }

    public GSRoute readRoute(JsonReader in) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11741, new Class[]{JsonReader.class}, GSRoute.class);
        if (proxy.isSupported) {
            return (GSRoute) proxy.result;
        }
        GSRoute.RouteBuilder builder = new GSRoute.RouteBuilder();
        // Empty or null input yields a route built with no URI and no params rather than throwing.
        if (in.hasNext() && in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else if (in.hasNext()) {
            String uri = in.nextString();
            builder.uri(uri);
            // Every query pair ends up as a param; a null map means no params and no flags are
            // set.
            Map<String, String> params = com.base.router.utils.TextUtils.splitQueryParameters(Uri.parse(uri));
            if (params != null) {
                for (String key : params.keySet()) {
                    // 65535 marks a key that is neither flag; the hash switch narrows to a
                    // candidate and equals confirms it, so a key whose hash merely collides sets
                    // no flag.
                    char c = 65535;
                    switch (key.hashCode()) {
                        case -1836703084:
                            if (key.equals("allow_failure")) {
                                c = 0;
                                break;
                            }
                            break;
                        case -1341947302:
                            if (key.equals("allow_lost")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    // Flags use Boolean.parseBoolean, so only a case-insensitive true sets them:
                    // allow_lost=TRUE gives allowLost(true), while allow_failure=1 gives
                    // allowFailure(false). Either way the pair is still added as a param below.
                    switch (c) {
                        case 0:
                            builder.allowFailure(Boolean.parseBoolean(params.get(key)));
                            break;
                        case 1:
                            builder.allowLost(Boolean.parseBoolean(params.get(key)));
                            break;
                    }
                    builder.addParam(key, params.get(key));
                }
            }
        }
        return builder.build();
    }
}
