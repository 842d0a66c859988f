package com.calvalio.stub.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.calvalio.stub.StubHosts;
import com.vallerex.cloudgame.message.utils.AESYUtil;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Stand-in of the Aliyun cloud game host that a game runs in: it marks the device as a cloud
 * instance (the platform's release property and the SDK's cloud flag) and answers the game's
 * commands, which arrive as broadcasts on com.acg.remotedata.&lt;user&gt;.DOWN, on the matching UP
 * action: "init" with its AES key for the messages, encrypted with the public half of
 * {@link StubHosts#CLOUD_KEYS}, "initLogin" with the player's access key, "pay" by reading the
 * order (AES/ECB/PKCS5, Base64), opening its cashier and then reporting the payment finished.
 * Whether an order is paid is the SDK server's business, not the host's. Every command it got is
 * kept, and every order it read.
 */
public class AlyCloudHost extends BroadcastReceiver {
    public static final String VERSION_PROPERTY = "ro.acg.version.release";

    private final Context context;
    private final int userId;
    /** The access key the host hands over at login; the SDK exchanges it at its server. */
    public final String accessKey;
    public String buvid = "cloud-buvid-1";
    public boolean enablePay = true;
    /** The commands the game sent, in order. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    /** The orders of the "pay" commands, as the host read them. */
    public final List<String> orders = Collections.synchronizedList(new ArrayList<>());
    /** The host's AES key of the messages (16 bytes). */
    private final String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    private AlyCloudHost(Context context, String accessKey) {
        this.context = context.getApplicationContext();
        this.accessKey = accessKey;
        int uid = 0;
        try {
            uid = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        this.userId = uid / 100000;
    }

    /** Starts the host around the app: a cloud instance whose player holds {@code accessKey}. */
    public static AlyCloudHost start(Context context, String accessKey) {
        AlyCloudHost host = new AlyCloudHost(context, accessKey);
        ShadowSystemProperties.override(VERSION_PROPERTY, "1.0.0");
        host.context.getSharedPreferences("gsc_cloudgame", 0).edit().putBoolean("isCloudEnv", true).commit();
        host.context.registerReceiver(host, new IntentFilter("com.acg.remotedata." + host.userId + ".DOWN"),
                Context.RECEIVER_EXPORTED);
        return host;
    }

    public void stop() {
        context.unregisterReceiver(this);
    }

    /** The types of the commands received so far. */
    public List<String> types() {
        List<String> types = new ArrayList<>();
        synchronized (received) {
            for (JSONObject command : received) {
                types.add(command.optString("type"));
            }
        }
        return types;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        byte[] data = intent.getByteArrayExtra("data");
        if (data == null) {
            return;
        }
        try {
            JSONObject command = new JSONObject(new String(data, StandardCharsets.UTF_8));
            received.add(command);
            switch (command.optString("type")) {
                case "init":
                    reply(new JSONObject().put("type", "rsa_key").put("data", sealedKey()));
                    break;
                case "initLogin":
                    reply(new JSONObject().put("type", "login")
                            .put("bilibili_gamecenter_yyx_access_key", accessKey)
                            .put("buvid", buvid)
                            .put("bilibili_gamecenter_yyx_enable_pay", enablePay ? "1" : "0"));
                    break;
                case "pay":
                    String payType = command.optString("pay_type");
                    orders.add(AESYUtil.decryptAES(key, command.optString("data")));
                    reply(new JSONObject().put("type", "pay").put("data", command.optString("data")));
                    reply(new JSONObject().put("type", "pay_finish").put("pay_type", payType));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host's key, encrypted with the game's RSA public key. */
    private String sealedKey() throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, StubHosts.CLOUD_KEYS.getPublic());
        return Base64.getEncoder().encodeToString(cipher.doFinal(key.getBytes(StandardCharsets.UTF_8)));
    }

    private void reply(JSONObject answer) {
        Intent intent = new Intent("com.acg.remotedata." + userId + ".UP");
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", answer.toString().getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(intent);
    }
}
