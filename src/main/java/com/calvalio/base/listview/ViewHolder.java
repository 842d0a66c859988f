/*
 * Keeps one inflated list row together with a cache of its child views. obtain inflates a new row
 * when convertView is null, and otherwise takes the holder the constructor stored in the row's tag
 * and updates its position. findView looks a child up by id once and answers later requests for
 * that id from the SparseArray.
 */
package com.calvalio.base.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SparseArray<View> views;
    public int position;
    public View rootView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<>();
        // Passing false uses parent only for layout parameters and leaves the row unattached,
        // since the list attaches the returned view itself.
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets obtain recover it from a recycled
        // convertView.
        rootView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context, convertView, parent, new Integer(layoutId), new Integer(position)}, null,
                changeQuickRedirect, true, 12045,
                new Class[]{Context.class, View.class, ViewGroup.class, int.class, int.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }

        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }

        // Requires convertView to be a row built by this class; a view whose tag is not a
        // ViewHolder fails this cast.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.position = position;
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect,
                false, 12046, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        View childView = views.get(viewId);
        if (childView == null) {
            childView = rootView.findViewById(viewId);
            views.put(viewId, childView);
        }
        return (T) childView;
    }

    public View getRootView() {
        return rootView;
    }
}
