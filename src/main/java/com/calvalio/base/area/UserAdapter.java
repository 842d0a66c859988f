/*
 * Fills list rows from UserInfoModel items with the layout gsc_layout_user_item. convert casts
 * each item and passes it to bindUser, which sets the avatar through UserInfoUtils, a display
 * name, a formatted login time and a click handler on the delete area. That handler reports the
 * row position to a PopWindowUtils.OnClickListener stored on the adapter through setClickListener.
 */
package com.calvalio.base.area;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.listview.BaseListAdapter;
import com.calvalio.base.listview.ViewHolder;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TimesUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;

public class UserAdapter extends BaseListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PopWindowUtils.OnClickListener clickListener;

    /**
     * Static accessor that the per-row click handler uses, so the listener is read at click time
     * rather than at bind time.
     */
    public static PopWindowUtils.OnClickListener getClickListener(UserAdapter adapter) {
        return adapter.clickListener;
    }

    public UserAdapter(Context context, List<UserInfoModel> list) {
        super(context, list, ResourceUtil.getLayoutId(context, "gsc_layout_user_item"));
    }

    /**
     * May be set or replaced after rows are bound; existing rows pick up the new listener on their
     * next click, and null makes clicks do nothing.
     */
    public void setClickListener(PopWindowUtils.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindUser(ViewHolder holder, UserInfoModel model, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, model, new Integer(position)}, this, changeQuickRedirect, false, 11763, new Class[]{ViewHolder.class, UserInfoModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ImageView imageView = (ImageView) holder.findView(ResourceUtil.getId(this.context, "iv_gsc_record_item_head"));
            TextView tvName = (TextView) holder.findView(ResourceUtil.getId(this.context, "tv_gsc_record_item_name"));
            TextView tvTime = (TextView) holder.findView(ResourceUtil.getId(this.context, "tv_gsc_record_item_time"));
            RelativeLayout layout = (RelativeLayout) holder.findView(ResourceUtil.getId(this.context, "rl_gs_record_item_delete"));
            UserInfoUtils.setImage(imageView, model, this.context);
            // The name falls back from uname to username to uid, skipping null or empty values: an
            // empty uname with username "bob" shows bob, and if both are empty it shows uid.
            String name = !TextUtils.isEmpty(model.uname) ? model.uname : !TextUtils.isEmpty(model.username) ? model.username : model.uid;
            tvName.setText(name);
            tvTime.setText(TimesUtils.formatDateStr2Desc(model.login_time));
            // position is captured when the row is bound, so a click reports the index the row had
            // at that time.
            layout.setOnClickListener(new CustomClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCustomClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11765, new Class[]{View.class}, Void.TYPE).isSupported && UserAdapter.getClickListener(UserAdapter.this) != null) {
                        UserAdapter.getClickListener(UserAdapter.this).click(position);
                    }
                }
            });
        }
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 11764, new Class[]{ViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Items must be UserInfoModel; other types throw ClassCastException.
            bindUser(holder, (UserInfoModel) item, position);
        }
    }
}
