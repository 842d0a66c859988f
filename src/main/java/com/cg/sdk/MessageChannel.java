/*
 * Keeps one data-channel connection and runs a 12-byte-header acknowledgement protocol over it.
 * connect2 opens the channel and starts one message thread, and onConnected flushes queued frames
 * through that thread. onMessage either settles a pending send when an acknowledgement arrives, or
 * acknowledges the incoming frame and hands its parsed content to messageHandler on the message
 * thread. disconnect tears this down and empties the queue and both reply maps, and the connected
 * flag gates both setup and inbound handling.
 */
package com.cg.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.cloudgame.lpmessage.LPMessageHandler;
import com.cloudgame.lpmessage.LPMessageInfo;
import com.cloudgame.lpmessage.LPSendListener;
import com.cloudgame.lpmessage.impl.ViuDataChannel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageChannel implements ViuDataChannel.DataChannelListener {

    public AtomicBoolean connected = new AtomicBoolean(false);

    public final ArrayDeque<byte[]> pendingQueue = new ArrayDeque();

    //应答数据
    public final Map<String, byte[]> pendingReplies = new ConcurrentHashMap<String, byte[]>();
    /**
     * Both maps use the key hex(hsId) + "-" + hex(nonceId), the same text onMessage builds from an
     * acknowledgement, and an entry is removed once its acknowledgement arrives.
     */
    public final Map<String, LPSendListener> replyListeners = new ConcurrentHashMap<String, LPSendListener>();

    public ViuDataChannel channel;
    public Handler handler;
    public LPMessageHandler messageHandler;
    public Context context;

    public MessageChannel(Context context) {
        this.context = context;
    }

    // 连接服务器
    public void connect2() {

        if (connected.compareAndSet(false, true)) {
            channel = new ViuDataChannel(context, this);
            channel.connect();
            // The thread is created only when no handler exists; disconnect quits its looper and
            // nulls the handler, so a reconnect gets a fresh thread.
            if (handler == null) {
                HandlerThread ht = new HandlerThread("message");
                ht.start();
                handler = new Handler(ht.getLooper());
            }
        }
    }

    // 断开连接
    public void disconnect() {
        SdkLogger.log("MessageImpl", "disconnect");
        if (connected.compareAndSet(true, false)) {
            if (channel != null) {
                channel.disconnect();
                channel = null;
            }
            if (handler != null) {
                handler.getLooper().quit();
                handler = null;
            }

            synchronized (pendingQueue) {
                pendingQueue.clear();
            }

            pendingReplies.clear();
            replyListeners.clear();
            messageHandler = null;
        }
    }



    @Override
    public void onConnected() {
        SdkLogger.log("MessageImpl", "onConnected..");

        synchronized (pendingQueue){

            byte[] data;
            while ( (data = pendingQueue.poll())!= null){

                final byte[] curData = data;
                // Sends are posted rather than made here, so they run in queue order on the
                // message thread instead of the connect callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        channel.send(curData);
                    }
                });
            }
        }
    }

    @Override
    public void onMessage(byte[] data) {

        StringBuilder builder = new StringBuilder();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {

                // Masking with 0xFF keeps negative bytes positive, and a one-digit value plus its
                // space is two characters, so it gets a leading zero: 0x0A gives "a " and then "0a
                // ", while -1 gives "ff ".
                String hex = (Integer.toHexString(data[i] & 0XFF) + " ");
                if (hex.length() == 2) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
        }

        SdkLogger.log("MessageImpl", builder.toString());
        // Frames arriving while disconnected are only logged.
        if (connected.get()){
            //判断是否是消息应答，是否需要回复

            ByteBuffer tmp = ByteBuffer.wrap(Arrays.copyOf(data, 12));
            tmp.order(ByteOrder.BIG_ENDIAN);
            // The first 12 bytes are a big-endian header of a 2-byte version, a 2-byte hsId and an
            // 8-byte nonceId; Arrays.copyOf pads with zero bytes when data is shorter than 12.
            short ver = tmp.getShort();

            if (ver == 3) {
                //应答包

                tmp = ByteBuffer.wrap(data);
                tmp.order(ByteOrder.BIG_ENDIAN);

                tmp.getShort();
                short hsId = tmp.getShort();
                long nonceId = tmp.getLong();

                // Integer.toHexString sign-extends the short, so hsId 0x12 with nonceId 31 gives
                // "12-1f", but a negative hsId yields eight digits such as "ffff8000".
                String key = Integer.toHexString(hsId) + "-" + Long.toHexString(nonceId);
                byte[] sendData = pendingReplies.get(key);
                if (sendData != null) {
                    pendingReplies.remove(key);

                    LPSendListener listener = replyListeners.get(key);
                    if (listener != null) {
                        listener.onResult(true, key);
                        replyListeners.remove(key);
                    }
                }

            } else {

                //回复应答
                byte[] reply = Arrays.copyOf(data, 12);
                // The acknowledgement is the incoming header with the version bytes set to 0 and
                // 3, which reads as version 3, while hsId and nonceId stay unchanged so the peer
                // can rebuild the same key.
                reply[0] = (byte) 0;
                reply[1] = (byte) 3;
                channel.send(reply);

                // 解析message
                String[] result = MessageParser.parse(data);
                final LPMessageInfo info = new LPMessageInfo(result[0], result[1]);
                //回调应用进程
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // messageHandler is read when the task runs, not when it is posted, so
                            // a disconnect in between drops the message.
                            if (messageHandler != null) {
                                messageHandler.handleMessage(info);
                            }
                        }
                    });
                }
            }
        }

    }
}
