/*
 * Watches main-thread message dispatch for messages that run too long. When a dispatch begins,
 * delayed tasks are posted to a background looper, and dispatchEnd cancels them, so a task only
 * fires if the message is still running 2 s (lag) or 5 s (ANR) after its start token. A task that
 * fires captures the main thread's stack, the recorded message history and up to 20 queued
 * messages, and passes an Issue to the TracePlugin. onAlive must run before dispatch callbacks
 * arrive, because it registers with UIThreadMonitor and creates the handlers those callbacks use.
 */
package com.base.apm.trace.tracer;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.base.apm.Skynet;
import com.base.apm.plugin.Plugin;
import com.base.apm.report.Issue;
import com.base.apm.trace.TracePlugin;
import com.base.apm.trace.config.TraceConfig;
import com.base.apm.trace.core.AppMethodBeat;
import com.base.apm.trace.core.UIThreadMonitor;
import com.base.apm.trace.util.Utils;
import com.base.apm.util.DeviceUtil;
import com.base.apm.util.ReflectUtils;
import com.base.apm.util.SkynetHandlerThread;
import com.base.apm.util.SkynetLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnrTracer extends Tracer {

    public static final String TAG = "Skynet.AnrTracer";

    public final TraceConfig traceConfig;
    public Handler anrHandler;
    public Handler lagHandler;
    /**
     * Each task is created in the constructor only when its config flag is set, and runs on the
     * background looper while the main-thread callbacks update it.
     */
    public volatile LagHandleTask lagTask;
    public volatile AnrHandleTask anrTask;
    public boolean isAnrTraceEnable;
    public boolean isEvilMsgTraceEnable;
    public MessageQueue messageQueue;
    /**
     * Set by dispatchBegin and read by dispatchEnd to label the message whose cost is recorded;
     * only the latest message is held.
     */
    public String curMsgInfo;

    public AnrTracer(TraceConfig traceConfig) {
        this.traceConfig = traceConfig;
        this.isAnrTraceEnable = traceConfig.isAnrTraceEnable();
        this.isEvilMsgTraceEnable = traceConfig.isEvilMsgEnable();

        if (isAnrTraceEnable) {
            anrTask = new AnrHandleTask();
        }

        if (isEvilMsgTraceEnable) {
            lagTask = new LagHandleTask();
        }

        // From API 23 the main looper's queue is read directly; before that the calling thread's
        // queue is used, which is the main queue only when the tracer is built on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            messageQueue = Looper.getMainLooper().getQueue();
        } else {
            messageQueue = Looper.myQueue();
        }

        try {
            // Reads the queue's private idle-handler list by reflection and inserts a handler at
            // index 0, so it is copied first into the pending array the queue iterates and runs
            // before the others.
            final ArrayList<MessageQueue.IdleHandler> mIdleHandlers = (ArrayList<MessageQueue.IdleHandler>) ReflectUtils.get(MessageQueue.class, "mIdleHandlers", messageQueue);
            mIdleHandlers.add(0, new MessageQueue.IdleHandler() {

                @Override
                public boolean queueIdle() {

                    try {
                        MessageQueue.IdleHandler[] mPendingIdleHandlers = (MessageQueue.IdleHandler[]) ReflectUtils.get(MessageQueue.class, "mPendingIdleHandlers", messageQueue);
                        // mPendingIdleHandlers is the snapshot being iterated; entries after index
                        // 0 are replaced with proxies that forward to the original handlers, and
                        // count stops at the shorter of list and array to stay in bounds.
                        if (mPendingIdleHandlers.length > 1) {
                            // proxy invoke behind
                            int count = Math.min(mIdleHandlers.size(), mPendingIdleHandlers.length);
                            for (int i = 1; i < count; i++) {
                                mPendingIdleHandlers[i] = (MessageQueue.IdleHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{MessageQueue.IdleHandler.class}, new IdleHandlerInvocationHandler(mPendingIdleHandlers[i]));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true keeps this handler registered, so it wraps the other handlers
                    // again on every idle pass.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private long[] dumpMemory() {
        return new long[]{
                DeviceUtil.getDalvikHeap(),
                DeviceUtil.getNativeHeap(),
                DeviceUtil.getVmSize()
        };
    }

    private Message getNextMessage(Message message) {
        if (null != message) {
            try {
                // Follows the private next link of the queue's linked list; a reflection failure
                // ends the walk by returning null.
                return (Message) ReflectUtils.get(Message.class, "next", message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void dispatchBegin(String msg, long beginNs, long cpuBeginMs, long token) {
        super.dispatchBegin(msg, beginNs, cpuBeginMs, token);
        curMsgInfo = msg;
        // The observer is registered in onAlive only when ANR tracing is enabled, which is also
        // when anrTask and anrHandler exist, so they are used here without null checks.
        anrTask.token = token;
        // token is a System.nanoTime stamp, so cost is the milliseconds already spent before this
        // callback; subtracting it makes the ANR task fire 5 s after the token, e.g. a token 300
        // ms old gives a 4700 ms delay.
        long cost = (System.nanoTime() - token) / 1000000L;
        anrHandler.postDelayed(anrTask, 5000L - cost);
        if (isEvilMsgTraceEnable) {
            // Same offset for the lag task, so it fires 2 s after the token, e.g. 1700 ms when 300
            // ms have already passed.
            lagHandler.postDelayed(lagTask, 2000L - cost);
        }
    }

    @Override
    public void dispatchEnd(long beginNs, long cpuBeginMs, long endNs, long cpuEndMs, long token, boolean isBelongFrame) {
        super.dispatchEnd(beginNs, cpuBeginMs, endNs, cpuEndMs, token, isBelongFrame);

        // Wall time in ms from the nanosecond bounds; CPU time is the difference of the
        // millisecond arguments.
        long cost = (endNs - beginNs) / 1000000L;
        if (traceConfig.isDevEnv()) {
            SkynetLog.v(TAG, "[dispatchEnd] token:%s cost:%sms cpu:%sms usage:%s",
                    token, cost, (cpuEndMs - cpuBeginMs), Utils.calculateCpuUsage(cpuEndMs - cpuBeginMs, cost));
        }
        // Cancelling the pending tasks is what keeps a message that finishes in time from being
        // reported; a task that has already run is not affected.
        if (anrTask != null) {
            anrHandler.removeCallbacks(anrTask);
        }
        if (lagTask != null && isEvilMsgTraceEnable) {
            lagHandler.removeCallbacks(lagTask);
        }
        AggregationMessage.getInstance().recordMessageInfo(curMsgInfo, cost, cpuEndMs - cpuBeginMs);
    }

    public String getPendingMessages() {
        Message message = null;
        if (null != messageQueue) {
            try {
                message = (Message) ReflectUtils.get(MessageQueue.class, "mMessages", messageQueue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == message) return null;
        StringBuffer result = new StringBuffer();
        // Caps the dump at the first 20 queued messages, one per line; an empty or unreadable
        // queue head returns null instead of an empty string.
        int line = 20;
        while (null != message && line > 0) {
            result.append(message.toString());
            result.append("\n");
            message = getNextMessage(message);
            line--;
        }
        if (Skynet.IsDebug)
            SkynetLog.w(TAG, result.toString());
        return result.toString();
    }

    @Override
    public void onAlive() {
        super.onAlive();
        if (isAnrTraceEnable) {
            UIThreadMonitor.getMonitor().addObserver(this);
            // Both handlers post to the shared background looper so the timeouts can still fire
            // while the main thread is blocked.
            anrHandler = new Handler(SkynetHandlerThread.getDefaultHandler().getLooper());
            if (isEvilMsgTraceEnable) {
                lagHandler = new Handler(SkynetHandlerThread.getDefaultHandler().getLooper());
            }
        }
    }

    @Override
    public void onDead() {
        super.onDead();
        if (isAnrTraceEnable) {
            UIThreadMonitor.getMonitor().removeObserver(this);
            // Passing null removes every pending callback and message on these handlers, dropping
            // any task still scheduled.
            anrHandler.removeCallbacksAndMessages(null);
            if (isEvilMsgTraceEnable) {
                lagHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public class AnrHandleTask implements Runnable {
        public AppMethodBeat.IndexRecord beginRecord;
        public long token;

        public AnrHandleTask() {
        }

        public AnrHandleTask(AppMethodBeat.IndexRecord record, long token) {
            this.beginRecord = record;
            this.token = token;
        }

        public AppMethodBeat.IndexRecord getBeginRecord() {
            return beginRecord;
        }

        @Override
        public void run() {
            // Runs on the background looper while the main thread is still inside the slow
            // message, so the stack read here shows where it is stuck.
            long[] data = dumpMemory();
            Thread thread = Looper.getMainLooper().getThread();
            StackTraceElement[] stackTrace = thread.getStackTrace();
            UIThreadMonitor monitor = UIThreadMonitor.getMonitor();
            monitor.getQueueCost(0, token);
            monitor.getQueueCost(1, token);
            monitor.getQueueCost(2, token);
            Plugin plugin = Skynet.with().getPluginByClass(TracePlugin.class);
            if (null == plugin) return;
            Issue issue = new Issue();
            // Type 8 marks the ANR report; all extension values are strings, and pendingMessage
            // may be null.
            issue.setType(8);
            Map<String, String> map = new HashMap<>();
            map.put("isProcessForeground", String.valueOf(isForeground()));
            map.put("dalvik_heap", String.valueOf(data[0]));
            map.put("native_heap", String.valueOf(data[1]));
            map.put("vm_size", String.valueOf(data[2]));
            map.put("scene", AppMethodBeat.getVisibleScene());
            map.put("threadStack", Utils.getStack(stackTrace));
            map.put("historyMessage", AggregationMessage.getInstance().getHistoryMessages());
            map.put("pendingMessage", getPendingMessages());
            issue.setExtensions(map);
            ((TracePlugin) plugin).onDetectIssue(issue);
        }
    }


    /**
     * Builds the same report as the ANR task without the memory figures, tagged Trace_EvilMethod
     * with type 9; it fires when a message has been running for 2 s.
     */
    public class LagHandleTask implements Runnable {

        @Override
        public void run() {
            final boolean isForeground = isForeground();
            Plugin plugin = Skynet.with().getPluginByClass(TracePlugin.class);
            if (null == plugin) return;
            Thread thread = Looper.getMainLooper().getThread();
            StackTraceElement[] stackTrace = thread.getStackTrace();
            Issue issue = new Issue();
            issue.setTag("Trace_EvilMethod");
            issue.setType(9);
            Map<String, String> map = new HashMap<>();
            map.put("isProcessForeground", String.valueOf(isForeground));
            map.put("scene", AppMethodBeat.getVisibleScene());
            map.put("threadStack", Utils.getStack(stackTrace));
            map.put("historyMessage", AggregationMessage.getInstance().getHistoryMessages());
            map.put("pendingMessage", getPendingMessages());
            issue.setExtensions(map);
            ((TracePlugin) plugin).onDetectIssue(issue);
        }
    }
}
