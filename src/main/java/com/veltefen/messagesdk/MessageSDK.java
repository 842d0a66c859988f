/*
 * Keeps one websocket to the cloud host and the state around it. init reads the instance files;
 * setMessageHandler starts connect, which asks LinkHelper for a socket URL and then calls
 * openSocket. sendMessage queues while a connection is opening, otherwise hands the text to send,
 * which writes over the current socket. socket, connecting, generation and the two pending lists
 * are guarded by the instance lock, while listener and handler callbacks run outside it; stop
 * raises generation so callbacks of an earlier attempt are dropped.
 */
package com.veltefen.messagesdk;

import android.content.Context;
import android.text.TextUtils;

import com.veltefen.messagesdk.entity.CidInfo;
import com.veltefen.messagesdk.entity.ConfigType;
import com.veltefen.messagesdk.entity.HMBinaryMessage;
import com.veltefen.messagesdk.entity.HMTxtMessage;
import com.veltefen.messagesdk.entity.PayInfo;
import com.veltefen.messagesdk.listener.ConfigObserver;
import com.veltefen.messagesdk.listener.MessageHandler;
import com.veltefen.messagesdk.listener.SendListener;
import com.veltefen.messagesdk.network.HttpClient2;
import com.veltefen.messagesdk.network.HttpResultListener;
import com.veltefen.messagesdk.support.InfoReader;
import com.veltefen.messagesdk.support.JsonUtils;
import com.veltefen.messagesdk.support.LinkHelper;
import com.veltefen.messagesdk.support.MessageSdkLogger;
import com.veltefen.messagesdk.support.ReportManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The cloud message channel between an app running on a cloud instance and the cloud host. The
 * instance is described by files the host writes ({@link InfoReader}: the cid file, the app's info
 * and its AuthInfo); the app runs in the cloud when the cid file can be read. Setting a message
 * handler registers the channel with the host's server ({@link LinkHelper#requestSocketUrl}) and
 * opens the websocket it names. Text travels as {@link HMTxtMessage} JSON, whose payload is the
 * app's message; messages sent before the socket is open wait for it. Events go to the report
 * address of the system info ({@code cfAddress} of /system/hmcp-info).
 */
public class MessageSDK {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile MessageSDK instance;

    private String pkgName;
    private CidInfo cidInfo;
    private MessageHandler messageHandler;
    private WebSocket socket;
    /**
     * True from connect until the socket opens or the attempt fails; while set, sendMessage queues
     * instead of sending.
     */
    private boolean connecting;
    /**
     * Raised only by stop; each connect captures it, and callbacks carrying an older value are
     * ignored.
     */
    private int generation;
    /**
     * pending and pendingListeners are index-aligned: each queued payload has its listener,
     * possibly null, at the same index, and both are added, copied and cleared together.
     */
    private final List<String> pending = new ArrayList<>();
    private final List<SendListener> pendingListeners = new ArrayList<>();

    public static MessageSDK getInstance() {
        if (instance == null) {
            synchronized (MessageSDK.class) {
                if (instance == null) {
                    instance = new MessageSDK();
                }
            }
        }
        return instance;
    }

    /**
     * One switch for all five logger levels.
     */
    public void setDebug(boolean debug) {
        MessageSdkLogger.debugEnabled = debug;
        MessageSdkLogger.infoEnabled = debug;
        MessageSdkLogger.warnEnabled = debug;
        MessageSdkLogger.errorEnabled = debug;
        MessageSdkLogger.verboseEnabled = debug;
    }

    /** Reads the instance files of the package; does not connect yet. */
    public synchronized void init(Context context, String pkgName) {
        // pkgName is kept even when the cid file is missing, so getConfigInfo and getPayInfo still
        // read the package's files outside the cloud.
        this.pkgName = pkgName;
        this.cidInfo = InfoReader.readCidInfo(pkgName);
        // No cid means not in the cloud: no report setup, and setMessageHandler will not connect.
        if (cidInfo == null) {
            return;
        }
        // The AuthInfo also carries the server the channel registers with.
        InfoReader.readPayInfo(pkgName);
        String systemInfo = InfoReader.readSystemInfo();
        if (!TextUtils.isEmpty(systemInfo)) {
            try {
                // A system info without cfAddress passes "" to the report manager; text that is
                // not JSON is only logged.
                ReportManager.getInstance().configure(cidInfo, new JSONObject(systemInfo).optString("cfAddress"));
            } catch (Exception e) {
                MessageSdkLogger.logException(e);
            }
        }
    }

    public boolean isRunningCloud() {
        return cidInfo != null;
    }

    public String getConfigInfo() {
        return pkgName == null ? null : InfoReader.readApkInfo(pkgName);
    }

    public PayInfo getPayInfo() {
        return pkgName == null ? null : InfoReader.readPayInfo(pkgName);
    }

    /** Sets the receiver and opens the channel, when running in the cloud. */
    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
        // Outside the cloud only the handler is stored; nothing connects, so sendMessage reports
        // every message as not sent.
        if (cidInfo != null) {
            LinkHelper.startConfigObserver(pkgName, cidInfo, new ConfigObserver() {
                @Override
                public void notify(ConfigType configType) {
                    MessageSdkLogger.logDebug("config changed: " + configType);
                }
            });
            // connect does nothing when a socket is open or being opened, so calling this again
            // only replaces the handler and starts the config observer again.
            connect();
        }
    }

    private synchronized void connect() {
        if (socket != null || connecting) {
            return;
        }
        connecting = true;
        // Snapshot of generation for this attempt; if stop raises it, a URL or socket arriving
        // afterwards is dropped.
        final int gen = generation;
        LinkHelper.requestSocketUrl(cidInfo, pkgName, 0, new HttpResultListener() {
            @Override
            public void onError(String error) {
                MessageSdkLogger.logError("register failed: " + error);
                // On a failed registration every queued message fails with a null message id.
                synchronized (MessageSDK.this) {
                    connecting = false;
                }
                failPending();
            }

            @Override
            public void onResult(String socketUrl) {
                synchronized (MessageSDK.this) {
                    if (gen != generation) {
                        return;
                    }
                }
                // Opened outside the lock; the generation is checked again when the socket
                // actually opens.
                openSocket(socketUrl, gen);
            }
        });
    }

    private void openSocket(String socketUrl, final int gen) {
        Request request = new Request.Builder().url(socketUrl).build();
        HttpClient2.getInstance().getClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                List<String> queued;
                List<SendListener> listeners;
                synchronized (MessageSDK.this) {
                    // A socket from a stopped attempt, or a second one while one is already set,
                    // is closed with normal closure code 1000 instead of replacing the current
                    // one.
                    if (gen != generation || socket != null) {
                        webSocket.close(1000, "stop");
                        return;
                    }
                    socket = webSocket;
                    connecting = false;
                    // The queue is copied and cleared under the lock and sent outside it, because
                    // send takes the lock itself and calls listeners.
                    queued = new ArrayList<>(pending);
                    listeners = new ArrayList<>(pendingListeners);
                    pending.clear();
                    pendingListeners.clear();
                }
                MessageHandler handler = messageHandler;
                if (handler != null) {
                    // onReady comes before the queued messages, which are then sent in their
                    // original order.
                    handler.onReady();
                }
                for (int i = 0; i < queued.size(); i++) {
                    send(queued.get(i), listeners.get(i));
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                MessageHandler handler = messageHandler;
                if (handler == null) {
                    return;
                }
                HMTxtMessage message;
                try {
                    message = JsonUtils.fromJson(text, HMTxtMessage.class);
                } catch (RuntimeException e) {
                    message = null;
                }
                // When parsing throws a RuntimeException, returns null or yields no payload, the
                // raw frame text is passed on unchanged.
                handler.onTextMessage(message != null && message.getPayload() != null ? message.getPayload() : text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                MessageHandler handler = messageHandler;
                if (handler != null) {
                    // Wrapped with a fresh message id, but only the bytes reach the handler.
                    HMBinaryMessage message = new HMBinaryMessage();
                    message.setMid(UUID.randomUUID().toString());
                    message.setPayload(bytes.toByteArray());
                    handler.onBinaryMessage(message.getPayload());
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (MessageSDK.this) {
                    // Only the current socket is cleared, so a late close of an earlier socket
                    // cannot drop a newer one.
                    if (socket == webSocket) {
                        socket = null;
                    }
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                MessageSdkLogger.logError("socket failed: " + t);
                synchronized (MessageSDK.this) {
                    if (socket == webSocket) {
                        socket = null;
                    }
                    // Unlike onClosed, a failure also ends a pending connect and fails the queue;
                    // nothing reconnects, and later sends fail until setMessageHandler connects
                    // again.
                    connecting = false;
                }
                failPending();
            }
        });
    }

    private void failPending() {
        List<SendListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(pendingListeners);
            pending.clear();
            pendingListeners.clear();
        }
        for (SendListener listener : listeners) {
            // Listeners may be null because sendMessage accepts a null one.
            if (listener != null) {
                listener.onResult(false, null);
            }
        }
    }

    /** Sends a text message to the cloud host; it waits while the channel is opening. */
    public void sendMessage(String payload, SendListener listener) {
        synchronized (this) {
            // With no socket and no attempt in progress, the message goes to send, which reports
            // it as not sent rather than starting a connection.
            if (socket == null) {
                if (connecting) {
                    pending.add(payload);
                    pendingListeners.add(listener);
                    return;
                }
            }
        }
        send(payload, listener);
    }

    private void send(String payload, SendListener listener) {
        HMTxtMessage message = new HMTxtMessage();
        message.setMid(UUID.randomUUID().toString());
        // Every outgoing message is type 1 with ack 1 and the instance's cid as sender, null
        // outside the cloud.
        message.setType(1);
        message.setAck(1);
        message.setFrom(cidInfo == null ? null : cidInfo.getCid());
        message.setPayload(payload);
        WebSocket current;
        synchronized (this) {
            current = socket;
        }
        // The socket is read under the lock but used outside it; OkHttp's send returns false when
        // it will not enqueue the frame, for example once the socket is closing.
        boolean sent = current != null && current.send(JsonUtils.toJson(message));
        // Every attempt is reported, with the reason "channel not open" whenever it was not sent.
        LinkHelper.reportSendResult(message.getMid(), false, sent, sent ? null : "channel not open");
        if (listener != null) {
            // The listener gets the message id even when sending failed.
            listener.onResult(sent, message.getMid());
        }
    }

    /** Closes the channel and stops watching the config files. */
    public void stop() {
        WebSocket current;
        synchronized (this) {
            current = socket;
            socket = null;
            connecting = false;
            // Raising generation invalidates callbacks of an attempt that may still be in flight.
            generation++;
        }
        if (current != null) {
            // Closed outside the lock; since socket is already null, the onClosed that follows
            // changes nothing.
            current.close(1000, "stop");
        }
        LinkHelper.stopFileObserver();
        // Messages queued during an unfinished connect fail here.
        failPending();
        // Dropped last; because socket and connecting were reset, a later setMessageHandler
        // connects anew.
        messageHandler = null;
    }
}
