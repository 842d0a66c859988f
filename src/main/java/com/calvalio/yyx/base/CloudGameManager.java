/*
 * Shared entry point to the cloud-game SDK, built around its CloudGameMessage singleton.
 * getInstance returns one instance held by the nested Holder class, which the JVM creates when
 * Holder is first loaded. initCloudGame registers an SDK listener that relays login, init and
 * tracking messages to a CloudGameListener. pay2 starts a payment whose SDK events go to a
 * CloudGamePayListener. Each adapter captures the caller's listener, so that listener must be
 * non-null and stays reachable as long as the SDK holds the adapter.
 */
package com.calvalio.yyx.base;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

public class CloudGameManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created during Holder's class initialization, which the JVM runs once and thread-safely,
         * so every getInstance() call returns this same object.
         */
        public static CloudGameManager instance = new CloudGameManager();

        public static CloudGameManager getInstance() {
            return instance;
        }
    }

    public static CloudGameManager getInstance() {
        // A static method, so null is passed as the receiver and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15196, new Class[0],
                CloudGameManager.class);
        if (result.isSupported) {
            return (CloudGameManager) result.result;
        }
        return CloudGameManager.Holder.getInstance();
    }

    public CloudGameManager() {
    }

    public void initCloudGame(Context context, CloudGameListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 15197,
                new Class[]{Context.class, CloudGameListener.class}, void.class).isSupported) {
            return;
        }
        CloudGameMessage.getInstance().init(context, new CloudGameMessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // sdkInit and messageCustom are not relayed, so a CloudGameListener never receives
            // them.
            @Override
            public void sdkInit(int i, String debugMessage) {

            }

            @Override
            public void messageCustom(int i, String s, String debugMessage) {

            }

            @Override
            public void messageInitLogin(int status, String statusMessage, String debugMessage, String activation_code, boolean activated) {
                // The boolean is boxed as a Byte, 1 or 0, so it fits the Object[] argument list.
                if (PatchProxy.proxy(new Object[]{new Integer(status), statusMessage, debugMessage, activation_code,
                                new Byte(activated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15200,
                        new Class[]{int.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                // activation_code and activated reach the listener as activeCode and isOpenVip.
                listener.onMessageInitLogin(status, statusMessage, debugMessage, activation_code, activated);
            }

            @Override
            public void messageInit(int status, String statusMessage, String debugMessage) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), statusMessage, debugMessage}, this,
                        changeQuickRedirect, false, 15199,
                        new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // debugMessage is dropped here; only status and statusMessage reach the listener.
                listener.onMessageInit(status, statusMessage);
            }

            @Override
            public void reportTrackT(String eventName, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{eventName, map}, this, changeQuickRedirect, false, 15201,
                        new Class[]{String.class, Map.class}, void.class).isSupported) {
                    return;
                }
                listener.onReportTrack(eventName, map);
            }
        });
    }

    public void pay2(String orderInfoString, String productId, CloudGamePayListener listener) {
        if (PatchProxy.proxy(new Object[]{orderInfoString, productId, listener}, this, changeQuickRedirect, false, 15198,
                new Class[]{String.class, String.class, CloudGamePayListener.class}, void.class).isSupported) {
            return;
        }
        // Unlike initCloudGame, this adapter relays every callback, and each status callback keeps
        // debugMessage.
        CloudGameMessage.getInstance().pay(orderInfoString, productId, new CloudGamePayMessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void messageInit(int status, String statusMessage, String debugMessage) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), statusMessage, debugMessage}, this,
                        changeQuickRedirect, false, 15202,
                        new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The pay flow's init status goes to messageInit, while pay start and pay finish
                // arrive as onPayStart and onPayFinish.
                listener.messageInit(status, statusMessage, debugMessage);
            }

            @Override
            public void messagePayStart(int status, String statusMessage, String debugMessage) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), statusMessage, debugMessage}, this,
                        changeQuickRedirect, false, 15203,
                        new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                listener.onPayStart(status, statusMessage, debugMessage);
            }

            @Override
            public void messagePayFinish(int status, String statusMessage, String debugMessage) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), statusMessage, debugMessage}, this,
                        changeQuickRedirect, false, 15204,
                        new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                listener.onPayFinish(status, statusMessage, debugMessage);
            }

            @Override
            public void reportTrackT(String eventName, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{eventName, map}, this, changeQuickRedirect, false, 15205,
                        new Class[]{String.class, Map.class}, void.class).isSupported) {
                    return;
                }
                listener.onReportTrack(eventName, map);
            }
        });
    }
}
