/*
 * Base for list adapters that show a List of items using one layout resource per row. getView asks
 * ViewHolder for a holder, which inflates a new row when there is no view to reuse, then passes it
 * with the item at that position to the subclass's convert to fill in, and returns the holder's
 * root view. getCount and getItem read the shared list directly, so items must not be null and
 * positions must lie within its size.
 */
package com.calvalio.base.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public List<T> items;
    public int layoutId;

    /**
     * The list is held by reference, so adding or removing items in the caller's list changes what
     * getCount and getItem return.
     */
    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12042,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 12043, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    /**
     * 将一个item视图复用到另一个item视图空间
     * @see BaseAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 12044, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        ViewHolder viewHolder = ViewHolder.obtain(context, convertView, parent, layoutId, position);

        convert(viewHolder, getItem(position), position);

        // 返回item的view
        return viewHolder.getRootView();
    }

    /**
     * 准备设置item
     * @param item new item
     */
    public abstract void convert(ViewHolder helper, T item, int position);
}
