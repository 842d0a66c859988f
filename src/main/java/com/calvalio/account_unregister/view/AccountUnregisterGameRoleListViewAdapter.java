/*
 * Shows a list of game roles as rows of name, server, level and creation time for an
 * account-unregister screen. Rows and their text views are found by resource name through
 * ResourceUtil, and a ViewHolder kept in each row's tag lets recycled rows skip those lookups. A
 * field whose text is empty is hidden together with its separator view, and a few further
 * separators are hidden when the time is missing. When the list holds exactly one role, that row's
 * height is forced to 48dp.
 */
package com.calvalio.account_unregister.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvalio.account_unregister.model.AccountUnregisterGameRoleModel;
import com.calvalio.webcontainer.util.ResourceUtil;

import java.util.List;

public class AccountUnregisterGameRoleListViewAdapter extends BaseAdapter {
    public Context mContext;
    public List<AccountUnregisterGameRoleModel> modelList;

    public AccountUnregisterGameRoleListViewAdapter(Context mContext, List<AccountUnregisterGameRoleModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks for rows and getView's
        // unguarded modelList.get is not reached.
        return modelList != null ? modelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return modelList != null ? modelList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means no row can be reused: inflate one, look up its seven text views
        // once and keep them in the tag; otherwise reuse the holder stored earlier.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but attachToRoot false gives the row layout params from
            // the parent without adding it yet, which the height override below relies on.
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "gsc_activity_account_unregister_game_role"), parent, false);
            holder.name = convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_name"));
            holder.server = convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_server"));
            holder.level = convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_level"));
            holder.createTime = convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_time"));

            holder.namePoint = convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_name_point"));
            holder.levelPoint = convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_level_point"));
            holder.serverPoint = convertView.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_game_role_server_point"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (modelList != null) {
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Only a one-item list gets the fixed height: 48dp is converted to pixels with the
            // screen density, e.g. 144px at density 3.0; longer lists keep the layout's own
            // height.
            if (modelList.size() == 1) {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, mContext.getResources().getDisplayMetrics());
                layoutParams.height = height;
                convertView.setLayoutParams(layoutParams);
            }
        }
        AccountUnregisterGameRoleModel model = modelList.get(position);
        if (model != null) {
            //玩家昵称
            if (!TextUtils.isEmpty(model.role_name)) {
                // Each field shows its text and separator only when non-empty; otherwise both are
                // hidden and the text cleared, so a recycled row never keeps the previous role's
                // values.
                holder.name.setVisibility(View.VISIBLE);
                holder.namePoint.setVisibility(View.VISIBLE);
                holder.name.setText(model.role_name);
            } else {
                holder.name.setVisibility(View.GONE);
                holder.namePoint.setVisibility(View.GONE);
                holder.name.setText("");
            }
            //服务器名称
            if (!TextUtils.isEmpty(model.server_name)) {
                holder.server.setVisibility(View.VISIBLE);
                holder.serverPoint.setVisibility(View.VISIBLE);
                holder.server.setText(model.server_name);
            } else {
                holder.server.setVisibility(View.GONE);
                holder.serverPoint.setVisibility(View.GONE);
                holder.server.setText("");
            }
            //玩家等级
            if (!TextUtils.isEmpty(model.level)) {
                holder.level.setVisibility(View.VISIBLE);
                holder.levelPoint.setVisibility(View.VISIBLE);
                holder.level.setText(model.level);
            } else {
                holder.level.setVisibility(View.GONE);
                holder.levelPoint.setVisibility(View.GONE);
                holder.level.setText("");
            }
            //角色创建时间
            if (!TextUtils.isEmpty(model.time)) {
                holder.createTime.setVisibility(View.VISIBLE);
                holder.createTime.setText(model.time);
            } else {
                // With no time, one more separator is hidden: the first non-empty field in the
                // order server, level, name loses its separator. For name "A", level "10", server
                // "S1" and no time, only the server separator goes and the name and level
                // separators stay.
                holder.createTime.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.server_name)) {
                    holder.serverPoint.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(model.level)) {
                    holder.levelPoint.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(model.role_name)) {
                    holder.namePoint.setVisibility(View.GONE);
                }
                holder.createTime.setText("");
            }
        }
        return convertView;
    }

    /**
     * Caches one row's views; the "Point" views are the separators toggled with name, level and
     * server, and createTime has none.
     */
    public class ViewHolder {
        public TextView name;
        public TextView server;
        public TextView level;
        public TextView createTime;

        public TextView namePoint;
        public TextView levelPoint;
        public TextView serverPoint;
    }
}
