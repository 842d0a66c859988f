/*
 * Bridges byte payloads between this app and a cloud-game host through broadcasts scoped to the
 * Android user. Outgoing data goes to the "android" package on the DOWN action. Incoming data
 * arrives on the UP action through a DataReceiver, which setRemoteDataListener registers when a
 * listener is set and unregisters when it is cleared. The shared lock serializes listener changes
 * against delivery. isAliCloudGameEnv checks a system property to detect the host environment.
 */
package com.alibaba.cloudgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class RemoteData {
  public static final String TAG = "RemoteData";
  public final String dataKey = "data";

  /**
   * Each %d is replaced by the user id from getUserId, so both channels are per user; UP brings
   * data into this app and DOWN sends it out.
   */
  public String upActionFormat = "com.acg.remotedata.%d.UP";
  public String downActionFormat = "com.acg.remotedata.%d.DOWN";
  public Context context;
  public String versionPropertyKey = "ro.acg.version.release";
  public DataReceiver receiver = null;
  public RemoteDataListener listener = null;
  /**
   * Both setRemoteDataListener and onReceive take this lock, so a payload reaches either the old
   * or the new listener, never one that is being swapped.
   */
  public Object lock = new Object();

  public interface RemoteDataListener {
    void onRemoteData(byte[] data);
  }

  public class DataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      synchronized (lock) {
        // The extra name matches the "data" key that broadcastData writes; an intent without it is
        // logged and dropped.
        byte[] bytes = intent.getByteArrayExtra(dataKey);
        if (bytes == null) {
          Log.w(TAG, "onReceive: no data");
          return;
        }
        if (listener != null) {
          listener.onRemoteData(bytes);
        }
        Log.w(TAG, "onReceive: data len = " + bytes.length);
      }
    }
  }

  private int getUserId(Context context) {
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo applicationInfo  = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
      Log.d(TAG, "cur userid" + applicationInfo.uid / 100000);
      // Android packs the user into the uid as uid / 100000, e.g. uid 1010123 gives user 10; if
      // the package lookup fails, 0 is returned.
      return (applicationInfo.uid / 100000);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return 0;
  }

  public RemoteData(Context context) {
    this.context = context;
  }

  private String getSystemProperty(String key, String defValue) {
    String value = defValue;
    try {
      // SystemProperties is hidden API, so it is reached by reflection; any exception or error
      // returns defValue.
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class, String.class);
      value = (String) (get.invoke(c, key, null));
    } catch (Exception e) {
      e.printStackTrace();
      return defValue;
    } catch (Throwable e) {
      return defValue;
    }
    return value;
  }

  public boolean isAliCloudGameEnv() {
    String version = getSystemProperty(versionPropertyKey, null);
    // The environment counts as present only when the property holds a non-empty value.
    if (version != null && !version.isEmpty()) {
      return true;
    }
    return false;
  }

  private void broadcastData(String pkg, String action, byte[] data) {
    Intent intent = new Intent();
    intent.setPackage(pkg);
    intent.setAction(action);
    intent.putExtra("data", data);
    context.sendBroadcast(intent);
  }

  public void sendRemoteData(byte[] data) {
    int uid = getUserId(context);
    context.getPackageName();
    // For user 10 the action has 10 in place of %d, and the intent is limited to the "android"
    // package.
    String action = String.format(downActionFormat, uid);
    broadcastData("android", action, data);
    Log.w(TAG, "send data, len = " + data.length);
  }

  private void registerDataReceiver(Context context) {
    int uid = getUserId(this.context);
    // Registration happens once; a later listener reuses the existing receiver.
    if (receiver != null) {
      return;
    }
    context.getPackageName();
    // the receiving action is bound to the current user id
    String c = String.format(upActionFormat, uid);
    IntentFilter filter = new IntentFilter(c);
    receiver = new DataReceiver();
    // From Android 13 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
    // stops other apps sending to it, and older versions use the plain overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
    Log.w(TAG, "registerReceiver c = " + c);
  }

  private void unregisterDataReceiver(Context context) {
    if (receiver == null) {
      return;
    }
    context.unregisterReceiver(receiver);
    // Cleared so that a later non-null listener registers a fresh receiver.
    receiver = null;
  }

  public void setRemoteDataListener(RemoteDataListener listener) {
    synchronized (lock) {
      this.listener = listener;
      if (listener == null) {
        unregisterDataReceiver(context);
      } else {
        registerDataReceiver(context);
      }
    }
  }
}
