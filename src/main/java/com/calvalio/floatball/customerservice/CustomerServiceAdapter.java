/*
 * Supplies a ListView with customer-service contacts, one row per FloatingBean.Contact. getView
 * inflates the row layout, looked up by resource name, only when no recycled view is passed in. It
 * keeps the three TextViews in a ViewHolder stored as the view's tag and then fills them from the
 * contact at that position. A null list gives zero rows.
 */
package com.calvalio.floatball.customerservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.model.FloatingBean;

import java.util.List;

public class CustomerServiceAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept by reference as passed in, so a caller that changes this list must notify the adapter
     * before the ListView will redraw.
     */
    public List<FloatingBean.Contact> contactList;
    public Context context;

    public CustomerServiceAdapter(Context context, List<FloatingBean.Contact> contactList) {
        this.contactList = contactList;
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13173, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as zero rows, so the ListView never asks getItem or getView for a
        // position, and those methods need no null check of their own.
        return contactList != null ? contactList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13174, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13175, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder = null;
        // A fresh row is inflated only when there is no view to reuse, and its views are looked up
        // once and cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_float_customer_service_content"), parent, false);
            viewHolder.title = convertView.findViewById(ResourceUtil.getId(context, "gsc_float_customer_view_title"));
            viewHolder.content = convertView.findViewById(ResourceUtil.getId(context, "gsc_float_customer_view_content"));
            // The holder names do not match what they show: content displays the contact's remark
            // and remark displays its content, as set below.
            viewHolder.remark = convertView.findViewById(ResourceUtil.getId(context, "gsc_float_customer_view_number"));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getName, getRemark and getContent are each trimmed directly, so a contact must return
        // non-null strings from all three.
        viewHolder.title.setText(contactList.get(position).getName().trim());
        // A remark made only of spaces trims to empty and takes the else branch.
        if (!TextUtils.isEmpty(contactList.get(position).getRemark().trim())) {
            viewHolder.content.setText(contactList.get(position).getRemark().trim());
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewHolder.title.getLayoutParams();
            // A value of 0 removes the CENTER_VERTICAL rule. Both branches set the rule explicitly
            // because a recycled row still carries whatever the previous contact left on it.
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            viewHolder.title.setLayoutParams(layoutParams2);
        } else {
            // Clearing the text stops a recycled row from showing the previous contact's remark,
            // and the title is centred vertically instead.
            viewHolder.content.setText("");
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewHolder.title.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.title.setLayoutParams(layoutParams2);
        }
        viewHolder.remark.setText(contactList.get(position).getContent().trim());
        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public TextView content;
        public TextView remark;

    }


}
