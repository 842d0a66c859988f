package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvalio.base.area.CountryAdapter;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.area.UserAdapter;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.webcontainer.util.ResourceUtil;

import java.util.List;

/**
 * The drop-down lists of the login screens: the country (dialling code) picker over {@link CountryAdapter} and
 * the saved-account list over {@link UserAdapter}, whose delete button asks for confirmation
 * (gsc_dialog_record_delete) before the record is removed.
 * <p>
 * Sizes and offsets are in dp. The listeners may be set after the popup is shown; they are read at click time.
 */
public class PopWindowUtils {
    /** Popup width in dp that the area pickers pass as their width. */
    public static int with = 311;
    /** Height in dp of a country list opened without an explicit size. */
    public static final int CITY_HEIGHT = 250;

    private static PopWindowUtils instance;

    public PopupWindow popupWindow;
    public OnClickListener onClickListener;
    public OnDeleteStartClickListener onDeleteStartClickListener;
    public OnDeleteClickListener onDeleteClickListener;

    public interface OnClickListener {
        void click(int position);
    }

    public interface OnDeleteStartClickListener {
        void click(UserInfoModel user, int position);
    }

    public interface OnDeleteClickListener {
        void click(UserInfoModel user, PopupWindow popupWindow, int position);
    }

    public static PopWindowUtils getInstance() {
        if (instance == null) {
            instance = new PopWindowUtils();
        }
        return instance;
    }

    public PopWindowUtils makePopupWindowForCity(Context context, List<CountryModel> countries) {
        return makePopupWindowForCity(context, countries, with, CITY_HEIGHT);
    }

    public PopWindowUtils makePopupWindowForCity(Context context, List<CountryModel> countries, int width, int height) {
        View content = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_layout_area"), null);
        ListView listView = (ListView) content.findViewById(ResourceUtil.getId(context, "lv_gsc_area"));
        listView.setAdapter(new CountryAdapter(context, countries));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.click(position);
                }
            }
        });
        newPopup(content, DensityUtil.dip2px(context, width), DensityUtil.dip2px(context, height));
        return this;
    }

    public PopWindowUtils makePopupWindowForUser(final Context context, final List<UserInfoModel> users) {
        View content = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_layout_user"), null);
        ListView listView = (ListView) content.findViewById(ResourceUtil.getId(context, "lv_gsc_user"));
        final UserAdapter adapter = new UserAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.click(position);
                }
            }
        });
        // The row's delete button: report the start, then ask; on "submit" the record leaves the list.
        adapter.setClickListener(new OnClickListener() {
            @Override
            public void click(final int position) {
                final UserInfoModel user = users.get(position);
                if (onDeleteStartClickListener != null) {
                    onDeleteStartClickListener.click(user, position);
                }
                final int cancelId = ResourceUtil.getId(context, "tv_gs_dialog_record_cancel");
                final int submitId = ResourceUtil.getId(context, "tv_gs_dialog_record_submit");
                CommonDialog.showDialog(context, ResourceUtil.getLayoutId(context, "gsc_dialog_record_delete"))
                        .setViewListener(new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int viewId) {
                                dialog.dismiss();
                                if (viewId != submitId) {
                                    return;
                                }
                                users.remove(position);
                                adapter.notifyDataSetChanged();
                                if (onDeleteClickListener != null) {
                                    onDeleteClickListener.click(user, popupWindow, position);
                                }
                            }
                        }, cancelId, submitId);
            }
        });
        newPopup(content, DensityUtil.dip2px(context, with), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public PopWindowUtils showLocationWithAnimation(Context context, View anchor, int xOff, int yOff, int animStyle) {
        if (animStyle != 0) {
            popupWindow.setAnimationStyle(animStyle);
        }
        popupWindow.showAsDropDown(anchor, DensityUtil.dip2px(context, xOff), DensityUtil.dip2px(context, yOff));
        return this;
    }

    public PopWindowUtils setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public PopWindowUtils setOnDeleteStartClickListener(OnDeleteStartClickListener listener) {
        this.onDeleteStartClickListener = listener;
        return this;
    }

    public PopWindowUtils setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
        return this;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** A new popup replaces the previous one, whose listeners are dropped. */
    private void newPopup(View content, int width, int height) {
        dismiss();
        onClickListener = null;
        onDeleteStartClickListener = null;
        onDeleteClickListener = null;
        popupWindow = new PopupWindow(content, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background is needed for the outside touch to close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }
}
