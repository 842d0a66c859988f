package com.base.gsc_data.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

public class SchemaHostList {

  /**
   * Type codes taken by bestSchemaHost and the setters: 0 selects the heartbeat lists (httpList,
   * httpsList) and 1 selects the report-data lists (httpFreeList, httpsFreeList).
   */
  public static final int TYPE_HEART_BEAT = 0;
  public static final int TYPE_REPORT_DATA = 1;
  public static ChangeQuickRedirect changeQuickRedirect;
  public boolean isHttps = true;
  /**
   * This is a snapshot, so later changes to httpsList or httpList appear only after
   * getConfigSchemaHostList runs again.
   */
  public ArrayList<String> httpLists = new ArrayList<>();
  public LinkedList<String> httpList = new LinkedList<>();
  public LinkedList<String> httpsList = new LinkedList<>();
  public LinkedList<String> httpFreeList;
  public LinkedList<String> httpsFreeList;

  /**
   * The second array fills httpsList and the first fills httpList. The combined list is built at
   * the end so that bestConfigSchemaHost has data straight after construction.
   */
  public SchemaHostList(String[] hostList, String[] schemaHttp, String[] schemaHttpFree,
      String[] schemaHttpsFree) {
    httpList.addAll(Arrays.asList(hostList));
    httpsList.addAll(Arrays.asList(schemaHttp));
    httpFreeList = new LinkedList<>();
    httpsFreeList = new LinkedList<>();
    httpFreeList.addAll(Arrays.asList(schemaHttpFree));
    httpsFreeList.addAll(Arrays.asList(schemaHttpsFree));
    getConfigSchemaHostList();
  }

  /**
   * 将逗号分隔的地址按原顺序移到列表最前
   */
  public final void prependHosts(LinkedList<String> hostList, String host) {
    if (PatchProxy.proxy(new Object[]{hostList, host}, this, changeQuickRedirect, false, 1801,
        new Class[]{LinkedList.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // host must not be null. Walking the parts from last to first while adding each at the head
    // keeps their given order. For example, list [b, x] with "a,b" first re-adds b as [b, x], then
    // yields [a, b, x]. Removing first leaves only one copy, though remove drops just the first
    // occurrence.
    String[] hosts = host.split(",");
    for (int i = hosts.length - 1; i >= 0; i--) {
      if (hostList.contains(hosts[i])) {
        hostList.remove(hosts[i]);
      }
      hostList.addFirst(hosts[i]);
    }
  }

  /**
   * 轮转列表，直到目标地址位于队首
   */
  public final void rotateHostsUntil(LinkedList<String> hostList, String targetHost) {
    if (PatchProxy.proxy(new Object[]{hostList, targetHost}, this, changeQuickRedirect, false, 1799,
        new Class[]{LinkedList.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // The sort methods pass null when the schema is neither http nor https, so null does nothing.
    if (hostList == null) {
      return;
    }
    // Rotating at most size times returns the list to its starting order when the target is
    // absent, and an empty list is never read. For example, [a, b, c] with target c becomes [b, c,
    // a], then [c, a, b], then stops.
    int count = hostList.size();
    for (int i = 0; i < count; i++) {
      String host = hostList.getFirst();
      if (TextUtils.equals(host, targetHost)) {
        break;
      }
      hostList.addLast(host);
      hostList.removeFirst();
    }
  }

  /**
   * @return 最优https地址
   */
  public synchronized String bestConfigSchemaHost() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1796,
        new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    if (httpLists != null && httpLists.size() > 0) {
      return httpLists.get(0);
    }
    return "";
  }

  /**
   * 获取可用地址
   *
   * @param type 类型，心跳 / 数据采集
   * @return String 可用host
   */
  public synchronized String bestSchemaHost(int type) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false,
        1800, new Class[]{Integer.TYPE}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    switch (type) {
      case TYPE_REPORT_DATA:
        // get(0) throws IndexOutOfBoundsException on an empty list, so the chosen list must hold
        // at least one host.
        return isHttps ? httpsFreeList.get(0) : httpFreeList.get(0);
      case TYPE_HEART_BEAT:
      default:
        return isHttps ? httpsList.get(0) : httpList.get(0);
    }
  }

  public synchronized ArrayList<String> getConfigSchemaHostList() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1795,
        new Class[0], ArrayList.class);
    if (result.isSupported) {
      return (ArrayList) result.result;
    }
    // Because https entries go first, index 0 is the first https heartbeat host whenever httpsList
    // is non-empty.
    httpLists.clear();
    if (httpsList != null && httpsList.size() > 0) {
      httpLists.addAll(httpsList);
    }
    if (httpList != null && httpList.size() > 0) {
      httpLists.addAll(httpList);
    }
    return httpLists;
  }

  /**
   * 获取协议
   * @param schemaHttp http地址
   * @param schemaHttps https地址
   * @return 协议
   */
  public synchronized String getSchema(String schemaHttp, String schemaHttps) {
    return isHttps ? schemaHttps : schemaHttp;
  }

  /**
   * @return 按当前协议返回Free地址列表副本
   */
  public synchronized ArrayList<String> getSchemaFreeHostList() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1794,
        new Class[0], ArrayList.class);
    if (result.isSupported) {
      return (ArrayList) result.result;
    }
    return isHttps ? new ArrayList(httpsFreeList) : new ArrayList(httpFreeList);
  }

  /**
   * 按当前协议返回地址列表副本
   */
  public synchronized ArrayList<String> getSchemaHostList() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793,
        new Class[0], ArrayList.class);
    if (result.isSupported) {
      return (ArrayList) result.result;
    }
    return isHttps ? new ArrayList(httpsList) : new ArrayList(httpList);
  }

  public synchronized SchemaHostList setHttpList(String schemaHosts, int type) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{schemaHosts, new Integer(type)}, this,
        changeQuickRedirect, false, 1791, new Class[]{String.class, Integer.TYPE},
        SchemaHostList.class);
    if (result.isSupported) {
      return (SchemaHostList) result.result;
    }
    // Any other type changes nothing but still returns this for chaining.
    switch (type) {
      case SchemaHostList.TYPE_HEART_BEAT:
        prependHosts(httpList, schemaHosts);
        break;
      case SchemaHostList.TYPE_REPORT_DATA:
        prependHosts(httpFreeList, schemaHosts);
        break;
    }
    return this;
  }

  public synchronized SchemaHostList setHttpsList(String schemaHosts, int type) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{schemaHosts, new Integer(type)}, this,
        changeQuickRedirect, false, 1792, new Class[]{String.class, Integer.TYPE},
        SchemaHostList.class);
    if (result.isSupported) {
      return (SchemaHostList) result.result;
    }
    switch (type) {
      case TYPE_HEART_BEAT:
        prependHosts(httpsList, schemaHosts);
        break;
      case TYPE_REPORT_DATA:
        prependHosts(httpsFreeList, schemaHosts);
        break;
    }
    return this;
  }

  public synchronized void setHttpsToggle(int type) {
    // Only 1 selects https; every other value selects http.
    isHttps = type == 1;
  }

  public synchronized void sortSchemaFreeHosts(String schema, String host) {
    if (PatchProxy.proxy(new Object[]{schema, host}, this, changeQuickRedirect, false, 1798,
        new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(host)) {
      return;
    }
    String targetHost = schema + "://"
        + host;
    LinkedList<String> targetList = null;
    if (TextUtils
        .equals(schema.toLowerCase(Locale.getDefault()), "http")) {
      targetList = httpFreeList;
    } else if (TextUtils
        .equals(schema.toLowerCase(Locale.getDefault()), "https")) {
      targetList = httpsFreeList;
    }
    rotateHostsUntil(targetList, targetHost);
  }

  /**
   * 将指定地址轮转到队首
   */
  public synchronized void sortSchemaHosts(String schema, String host) {
    if (PatchProxy.proxy(new Object[]{schema, host}, this, changeQuickRedirect, false, 1797,
        new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(host)) {
      return;
    }
    String targetHost = schema + "://"
        + host;
    LinkedList<String> target = null;
    if (TextUtils
        .equals(schema.toLowerCase(Locale.getDefault()), "http")) {
      target = httpList;
    } else if (TextUtils
        .equals(schema.toLowerCase(Locale.getDefault()), "https")) {
      target = httpsList;
    }
    rotateHostsUntil(target, targetHost);
  }
}
