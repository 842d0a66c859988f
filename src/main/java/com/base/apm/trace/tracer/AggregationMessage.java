/*
 * Aggregates the cost of main-thread messages into a bounded history and raises an issue when an
 * activity or service launch runs past its timeout. addMessage and recordMessageInfo sort each
 * entry: launch messages and any entry costing more than 300 ms get a box of their own, while
 * cheaper entries add into curMessageBox until its total passes 300 ms, and then
 * recordCurMessageBox moves that box into messageBoxList. dealLaunchActivity and dealCreateService
 * capture foreground state, memory and the printed history on the caller's thread, then post the
 * Issue build to the shared handler thread. getHistoryMessages prints the list newest first.
 */
package com.base.apm.trace.tracer;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.base.apm.AppActiveSkynetDelegate;
import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.apm.trace.TracePlugin;
import com.base.apm.util.DeviceUtil;
import com.base.apm.util.ReflectUtils;
import com.base.apm.util.SkynetHandlerThread;
import com.base.apm.util.SkynetLog;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AggregationMessage {
    /**
     * Set on the first getInstance call and reused after that.
     */
    public static AggregationMessage INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These values match literals used in the methods below: 100 caps the history, 600000 bounds
     * addMessage costs, 5000 and 20000 are the launch thresholds and 300 is the per-box budget.
     */
    public static final int AGGREGATION_MSG_NUM_THRESHOLD = 100;
    public static final int ILLEGAL_MSG_COST = 600000;
    public static final int LAUNCH_ACTIVITY_TIMEOUT = 5000;
    public static final int LAUNCH_SERVICE_TIMEOUT = 20000;
    public static final String TAG = "Skynet.AggregationMessage";
    public static final int TOTAL_COST_THRESHOLD = 300;

    /**
     * Open box that adds up cheap messages; recordCurMessageBox sets it back to null, and the next
     * record call creates a new one.
     */
    public MessageBox curMessageBox;
    /**
     * Oldest box at index 0, newest appended at the end.
     */
    public List<MessageBox> messageBoxList;

    public AggregationMessage() {
        this.messageBoxList = new ArrayList();
    }

    /**
     * Reports only when cost is at least 20000 ms, so 19999 does nothing and 20000 reports.
     * Foreground state, memory and history are captured here, so the issue reflects the moment of
     * detection rather than the moment the handler runs.
     */
    private void dealCreateService(long cost) {
        if (PatchProxy.proxy(new Object[]{new Long(cost)}, this, changeQuickRedirect, false, 219, new Class[]{Long.TYPE}, Void.TYPE).isSupported || cost < 20000) {
            return;
        }
        final boolean isForeground = AppActiveSkynetDelegate.INSTANCE.isAppForeground();
        final long[] dumpMemory = dumpMemory();
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("launch service timeout, cost=");
        stringBuffer.append(cost);
        stringBuffer.append("ms");
        stringBuffer.append("\n");
        stringBuffer.append(getHistoryMessages());
        SkynetLog.w(TAG, stringBuffer.toString());
        // The runnable reads only the final values captured above, so it never reads
        // messageBoxList from the handler thread.
        SkynetHandlerThread.getDefaultHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 223, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TracePlugin tracePlugin = (TracePlugin) Skynet.with().getPluginByClass(TracePlugin.class);
                // Without a registered TracePlugin the warning above has still been logged, but no
                // issue is raised.
                if (tracePlugin == null) {
                    return;
                }
                Issue issue = new Issue();
                // Type 3 and anr_type "3" mark a service timeout; dealLaunchActivity uses 2 for
                // the same fields.
                issue.setType(3);
                HashMap hashMap = new HashMap();
                hashMap.put("anr_type", String.valueOf(3));
                hashMap.put("historyMessage", stringBuffer.toString());
                hashMap.put("isProcessForeground", String.valueOf(isForeground));
                // Indices follow dumpMemory's order: 0 is the Dalvik heap, 1 the native heap, 2
                // the VM size.
                hashMap.put("dalvik_heap", String.valueOf(dumpMemory[0]));
                hashMap.put("native_heap", String.valueOf(dumpMemory[1]));
                hashMap.put("vm_size", String.valueOf(dumpMemory[2]));
                issue.setExtensions(hashMap);
                tracePlugin.onDetectIssue(issue);
            }
        });
    }

    /**
     * Same flow as dealCreateService with a 5000 ms threshold, plus a log of every process the
     * system reports in an error state.
     */
    private void dealLaunchActivity(long cost) {
        if (PatchProxy.proxy(new Object[]{new Long(cost)}, this, changeQuickRedirect, false, 220, new Class[]{Long.TYPE}, Void.TYPE).isSupported || cost < 5000) {
            return;
        }
        final boolean isForeground = AppActiveSkynetDelegate.INSTANCE.isAppForeground();
        final long[] dumpMemory = dumpMemory();
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("launch activity timeout, cost=");
        stringBuffer.append(cost);
        stringBuffer.append("ms");
        stringBuffer.append("\n");
        stringBuffer.append(getHistoryMessages());
        SkynetLog.w(TAG, stringBuffer.toString());
        SkynetHandlerThread.getDefaultHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 224, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TracePlugin tracePlugin = (TracePlugin) Skynet.with().getPluginByClass(TracePlugin.class);
                if (tracePlugin == null) {
                    return;
                }
                // A null list skips the logging, but the issue is still raised below.
                List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = ((ActivityManager) tracePlugin.getApplication().getSystemService("activity")).getProcessesInErrorState();
                if (processesInErrorState != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processesInErrorState) {
                        // The buffer is cleared at the start of each pass, so each process is
                        // logged as its own entry.
                        stringBuffer.delete(0, stringBuffer.length());
                        stringBuffer.append("processName=" + processErrorStateInfo.processName);
                        stringBuffer.append("\n");
                        stringBuffer.append("condition=" + processErrorStateInfo.condition);
                        stringBuffer.append("\n");
                        stringBuffer.append("tag=" + processErrorStateInfo.tag);
                        stringBuffer.append("\n");
                        stringBuffer.append("shortMsg=" + processErrorStateInfo.shortMsg);
                        stringBuffer.append("\n");
                        stringBuffer.append("longMsg=" + processErrorStateInfo.longMsg);
                        stringBuffer.append("\n");
                        stringBuffer.append("stackTrace=" + processErrorStateInfo.stackTrace);
                        stringBuffer.append("\n");
                        SkynetLog.e(AggregationMessage.TAG, stringBuffer.toString());
                    }
                }
                Issue issue = new Issue();
                issue.setType(2);
                HashMap hashMap = new HashMap();
                hashMap.put("anr_type", String.valueOf(2));
                // This stringBuffer is the captured history buffer from the enclosing method,
                // because the per-process buffer above is scoped to the if block.
                hashMap.put("historyMessage", stringBuffer.toString());
                hashMap.put("isProcessForeground", String.valueOf(isForeground));
                hashMap.put("dalvik_heap", String.valueOf(dumpMemory[0]));
                hashMap.put("native_heap", String.valueOf(dumpMemory[1]));
                hashMap.put("vm_size", String.valueOf(dumpMemory[2]));
                issue.setExtensions(hashMap);
                tracePlugin.onDetectIssue(issue);
            }
        });
    }

    /**
     * Returns a three-element array in the order read by the issue builders: Dalvik heap, native
     * heap, VM size.
     */
    private long[] dumpMemory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], long[].class);
        if (proxy.isSupported) {
            return (long[]) proxy.result;
        }
        return new long[]{DeviceUtil.getDalvikHeap(), DeviceUtil.getNativeHeap(), DeviceUtil.getVmSize()};
    }

    /**
     * Creates the instance lazily on first call; later calls return the same object.
     */
    public static AggregationMessage getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 205, new Class[0], AggregationMessage.class);
        if (proxy.isSupported) {
            return (AggregationMessage) proxy.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new AggregationMessage();
        }
        return INSTANCE;
    }

    /**
     * Matches only messages whose target handler class is named exactly
     * android.app.ActivityThread$H. For what 159, the message object must be a ClientTransaction
     * whose callback list starts with a LaunchActivityItem. For what 100, the match is returned at
     * once. Everything else returns false.
     */
    private boolean isLaunchActivityMsg(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 217, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Handler target = message.getTarget();
        if (target != null && target.getClass().getName().equals("android.app.ActivityThread$H")) {
            if (message.what == 159) {
                // A transaction counts as an activity launch when its first callback is a LaunchActivityItem
                if (!(message.obj == null || !message.obj.getClass().getName().equals("android.app.servertransaction.ClientTransaction"))) {
                    Method reflectMethod = ReflectUtils.reflectMethod(message.obj, "getCallbacks");
                    try {
                        // getCallbacks is invoked by reflection; access or invocation failures are
                        // printed and fall through to false.
                        List list = (List) reflectMethod.invoke(message.obj, new Object[0]);
                        // Only the first callback is checked, so a LaunchActivityItem later in the
                        // list does not count, and an empty or null list returns false.
                        if (list != null && list.size() > 0 && list.get(0).getClass().getName().equals("android.app.servertransaction.LaunchActivityItem")) {
                            return true;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            } else if (message.what == 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for what 114 on a handler whose class is named android.app.ActivityThread$H; a
     * null target returns false before its class is read.
     */
    private boolean isLaunchServiceMsg(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 218, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return message.what == 114 && message.getTarget() != null && message.getTarget().getClass().getName().equals("android.app.ActivityThread$H");
    }

    /**
     * String counterpart of the two launch checks. Null or empty info returns false. Otherwise
     * info must end with one of the three codes and contain the handler class name starting at
     * character 30.
     */
    private boolean judgeSystemComponent(String info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 210, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        return (info.endsWith("100") || info.endsWith("159") || info.endsWith("114")) && info.startsWith("android.app.ActivityThread$H", 30);
    }

    /**
     * Example: a box holding 3 messages totalling 250 ms gets a cost of 80, giving a total of 330
     * and 4 messages, so it is flushed. A single cost of 301 flushes the open box first and then
     * stores the entry in its own box.
     */
    private void recordCommonMessageInfo(String info, long cost, long extra) {
        if (PatchProxy.proxy(new Object[]{info, new Long(cost), new Long(extra)}, this, changeQuickRedirect, false, 209, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.curMessageBox == null) {
            this.curMessageBox = new MessageBox();
        }
        if (cost > 300) {
            // Flushing before adding the timeout box keeps messageBoxList in the order the entries
            // arrived.
            recordCurMessageBox();
            recordTimeoutMsg(info, cost);
            return;
        }
        MessageBox messageBox = this.curMessageBox;
        long totalCost = cost + messageBox.totalCost;
        messageBox.totalCost = totalCost;
        messageBox.msgNum++;
        // The message that pushes the total past 300 stays in the box it overflowed, so a flushed
        // box can total more than 300.
        if (totalCost > 300) {
            recordCurMessageBox();
        }
    }

    /**
     * A box is kept only when msgNum is above 0, so a freshly created, unused box is dropped.
     * curMessageBox is always set back to null, and the next record call starts a new box.
     */
    private void recordCurMessageBox() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            if (this.curMessageBox != null && this.curMessageBox.msgNum > 0) {
                this.messageBoxList.add(this.curMessageBox);
            }
            // The history keeps at most 100 boxes, dropping the oldest at index 0. This trim
            // runs only here, so boxes added by the record*Msg methods can push the size above
            // 100 until the next call here.
            while (this.messageBoxList.size() > 100) {
                this.messageBoxList.remove(0);
            }
            this.curMessageBox = null;
        }
    }

    /**
     * Stores message.toString() as the info of a single-message box that is not merged with
     * others.
     */
    private void recordSystemComponentMsg(Message message, long cost) {
        if (!PatchProxy.proxy(new Object[]{message, new Long(cost)}, this, changeQuickRedirect, false, 212, new Class[]{Message.class, Long.TYPE}, Void.TYPE).isSupported) {
            MessageBox messageBox = new MessageBox();
            messageBox.totalCost = cost;
            messageBox.msgNum = 1;
            messageBox.setInfo(message.toString());
            this.messageBoxList.add(messageBox);
        }
    }

    /**
     * Builds the same kind of box as recordSystemComponentMsg; only the callers differ.
     */
    private void recordTimeoutMsg(Message message, long cost) {
        if (!PatchProxy.proxy(new Object[]{message, new Long(cost)}, this, changeQuickRedirect, false, 214, new Class[]{Message.class, Long.TYPE}, Void.TYPE).isSupported) {
            MessageBox messageBox = new MessageBox();
            messageBox.totalCost = cost;
            messageBox.msgNum = 1;
            messageBox.setInfo(message.toString());
            this.messageBoxList.add(messageBox);
        }
    }

    /**
     * Cost is measured as the current uptime minus message.getWhen(). Entries are grouped the same
     * way as in recordCommonMessageInfo, except that launch messages are also split out and
     * checked for timeouts.
     */
    public void addMessage(Message message, long time) {
        if (!PatchProxy.proxy(new Object[]{message, new Long(time)}, this, changeQuickRedirect, false, 207, new Class[]{Message.class, Long.TYPE}, Void.TYPE).isSupported) {
            long uptimeMillis = SystemClock.uptimeMillis() - message.getWhen();
            // The full message text is logged only in debug builds and only when the cost is above
            // 100 ms.
            if (uptimeMillis <= 100 || !Skynet.IsDebug) {
                SkynetLog.d(TAG, "message cost is " + uptimeMillis);
            } else {
                SkynetLog.d(TAG, "message cost is " + uptimeMillis + message.toString());
            }
            // Costs of 0 or less, and costs of 600000 or more, are ignored entirely: no box is
            // recorded and no issue is raised.
            if (uptimeMillis > 0 && uptimeMillis < 600000) {
                boolean isLaunchActivityMsg = isLaunchActivityMsg(message);
                // The service check runs only when the activity check failed, so at most one of
                // the two flags is true.
                boolean isLaunchServiceMsg = isLaunchActivityMsg ? false : isLaunchServiceMsg(message);
                if (this.curMessageBox == null) {
                    this.curMessageBox = new MessageBox();
                }
                // Launch messages always get their own box whatever their cost, so a 40 ms launch
                // is still recorded separately.
                if (isLaunchActivityMsg || isLaunchServiceMsg) {
                    recordCurMessageBox();
                    recordSystemComponentMsg(message, uptimeMillis);
                } else if (uptimeMillis > 300) {
                    recordCurMessageBox();
                    recordTimeoutMsg(message, uptimeMillis);
                } else {
                    MessageBox messageBox = this.curMessageBox;
                    long totalCost = uptimeMillis + messageBox.totalCost;
                    messageBox.totalCost = totalCost;
                    messageBox.msgNum++;
                    if (totalCost > 300) {
                        recordCurMessageBox();
                    }
                }
                // The timeout check runs after recording, so the report's history already contains
                // this launch message's box.
                if (isLaunchActivityMsg) {
                    dealLaunchActivity(uptimeMillis);
                } else if (isLaunchServiceMsg) {
                    dealCreateService(uptimeMillis);
                }
            }
        }
    }

    /**
     * Walks the list from the end, so the newest box is printed first, and each box is followed by
     * a newline and a space. An empty list yields only the header line.
     */
    public String getHistoryMessages() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 222, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("history message list:\n");
        for (int size = this.messageBoxList.size() - 1; size >= 0; size--) {
            stringBuffer.append(this.messageBoxList.get(size).toString());
            stringBuffer.append("\n ");
        }
        if (Skynet.IsDebug) {
            SkynetLog.w(TAG, stringBuffer.toString());
        }
        return stringBuffer.toString();
    }

    /**
     * Classifies the message and computes its cost the same way as addMessage, then applies the
     * launch thresholds without recording anything in the history. Unlike addMessage, it has no
     * lower or upper bound on the cost.
     */
    public void judgeAnr(Message message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 216, new Class[]{Message.class}, Void.TYPE).isSupported) {
            boolean isLaunchActivityMsg = isLaunchActivityMsg(message);
            boolean isLaunchServiceMsg = isLaunchActivityMsg ? false : isLaunchServiceMsg(message);
            long uptimeMillis = SystemClock.uptimeMillis() - message.getWhen();
            if (isLaunchActivityMsg) {
                dealLaunchActivity(uptimeMillis);
            } else if (isLaunchServiceMsg) {
                dealCreateService(uptimeMillis);
            }
        }
    }

    /**
     * Idle-handler entries skip judgeSystemComponent, so they are only ever merged into the open
     * box or stored as timeout boxes.
     */
    public void recordIdleHandlerInfo(String info, long cost) {
        if (!PatchProxy.proxy(new Object[]{info, new Long(cost)}, this, changeQuickRedirect, false, 206, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            recordCommonMessageInfo(info, cost, 0);
        }
    }

    /**
     * String counterpart of addMessage. It has no 600000 bound and raises no timeout issue;
     * entries matched by judgeSystemComponent get their own box, and the rest go through
     * recordCommonMessageInfo.
     */
    public void recordMessageInfo(String info, long cost, long extra) {
        if (!PatchProxy.proxy(new Object[]{info, new Long(cost), new Long(extra)}, this, changeQuickRedirect, false, 208, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            if (this.curMessageBox == null) {
                this.curMessageBox = new MessageBox();
            }
            if (judgeSystemComponent(info)) {
                recordCurMessageBox();
                recordSystemComponentMsg(info, cost);
                return;
            }
            recordCommonMessageInfo(info, cost, extra);
        }
    }

    /**
     * Same single-message box as the Message variant, storing the info string as given.
     */
    private void recordSystemComponentMsg(String info, long cost) {
        if (!PatchProxy.proxy(new Object[]{info, new Long(cost)}, this, changeQuickRedirect, false, 213, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            MessageBox messageBox = new MessageBox();
            messageBox.totalCost = cost;
            messageBox.msgNum = 1;
            messageBox.setInfo(info);
            this.messageBoxList.add(messageBox);
        }
    }

    /**
     * String form of recordTimeoutMsg, used by recordCommonMessageInfo for entries costing more
     * than 300 ms.
     */
    private void recordTimeoutMsg(String info, long cost) {
        if (!PatchProxy.proxy(new Object[]{info, new Long(cost)}, this, changeQuickRedirect, false, 215, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            MessageBox messageBox = new MessageBox();
            messageBox.totalCost = cost;
            messageBox.msgNum = 1;
            messageBox.setInfo(info);
            this.messageBoxList.add(messageBox);
        }
    }
}
