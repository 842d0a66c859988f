/*
 * Shows a drop-down list of area codes under an anchor view and writes the picked code into a text
 * view. show() builds the PopupWindow and its list adapter once, filling the adapter from
 * CountryCodes.countryList. On every call it resizes the window from widthView and heightView
 * before dropping it below anchorView. A row click sets the text, records the row index in
 * CountryCodes.currentIndex and dismisses; dismissal resets arrowView, if given, to a down-arrow
 * drawable. dismiss() only hides the window for reuse, while dismissAndClear() also drops it so
 * the next show() inflates a fresh layout and adapter.
 */
package com.obratix.android.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obratix.android.widget.AreaAutoViewAdapter;

public class AreaPopupHelper {
    public Context context;
    public TextView textView;
    public View anchorView;
    public View heightView;
    public View widthView;
    public ImageView arrowView;

    /**
     * Created inside show(); the row click handler reads it, which works because it is assigned
     * before the window can first be shown.
     */
    public AreaAutoViewAdapter adapter;

    public AreaPopupHelper(Context context, TextView textView, View anchorView, View heightView, View widthView) {
        this.context = context;
        this.textView = textView;
        this.anchorView = anchorView;
        this.heightView = heightView;
        this.widthView = widthView;
    }

    public AreaPopupHelper(Context context, TextView textView, View anchorView, View heightView, View widthView, ImageView arrowView) {
        this.context = context;
        this.textView = textView;
        this.anchorView = anchorView;
        this.heightView = heightView;
        this.widthView = widthView;
        this.arrowView = arrowView;
    }

    public PopupWindow popupWindow;

    public void dismissAndClear() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        // Returns early while the window is already on screen, so repeated calls neither stack nor
        // re-position it.
        if (popupWindow == null || !popupWindow.isShowing()) {

        } else {
            return;
        }

        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.areaListPopup, null);
            ListView listView = (ListView) view.findViewById(ResourceIds.ViewIds.areaList);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows come from adapter.mList, filled from CountryCodes.countryList in the
                    // same order, so position indexes both lists and the stored currentIndex
                    // points at the same entry.
                    String text = adapter.mList.get(position).getAreaCode();
                    textView.setText("" + text);
                    CountryCodes.currentIndex = position;
                    dismiss();
                }
            });

            adapter = new AreaAutoViewAdapter(context);
            listView.setAdapter(adapter);
            adapter.mList.addAll(CountryCodes.countryList);
            adapter.notifyDataSetChanged();

            popupWindow = new PopupWindow(view, widthView.getWidth(), (int) (heightView.getHeight() * 0.75));
            // Focusable and outside-touchable, so a tap outside or the back key closes the window
            // and fires the dismiss listener below.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    try {
                        if (arrowView != null) {
                            // Looks the drawable up by name; any failure, such as a missing
                            // resource, is swallowed so the dismiss callback never throws.
                            arrowView.setImageResource(ResourceUtils.getDrawableId(context, "obratix_arrow_down"));
                        }
                    } catch (Throwable tr) {
                        ;
                    }
                }
            });
        }

        // Size is recomputed on every show so it follows the current layout of widthView and
        // heightView: a heightView 800 px tall gives a 600 px window (800 * 0.75, truncated to
        // int); update() applies the new size to the existing window before it is shown again.
        popupWindow.setWidth(widthView.getWidth());
        popupWindow.setHeight((int) (heightView.getHeight() * 0.75));
        popupWindow.update();
        popupWindow.showAsDropDown(anchorView);
    }
}
