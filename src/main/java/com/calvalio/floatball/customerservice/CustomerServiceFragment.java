/*
 * Shows the customer-service contact list as a dialog fragment reached by router path. getRootView
 * inflates the layout. initFragmentView binds the views, sizes the content panel for the current
 * orientation, logs a show event, and fills the list from FloatingManager's floatingBean when it
 * has contacts. Tapping the title area or pressing back dismisses the fragment. onDestroyView
 * makes the ball visible through FloatingManager and logs a close event, and
 * onConfigurationChanged reapplies the sizing for the new orientation.
 */
package com.calvalio.floatball.customerservice;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.FloatingContext;
import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.constant.Constant;
import com.calvalio.floatball.model.FloatingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/gsc_float_ball_library/CustomerServiceFragment")
public class CustomerServiceFragment extends BaseDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "CustomerServiceFragment";
    public LinearLayout contentLayout;
    public ListView listView;
    public View viewTitle;
    public CustomerServiceAdapter adapter;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13182, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        super.setNeedDissmissOnStop(true);
        // Inflated without attaching to the container. The result is stored in rootView, which
        // initFragmentView later searches for every view.
        rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_float_customer_service_layout"), container, false);

        return rootView;
    }

    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must be bound before portraitView or landscapeView is called, because their posted
        // runnables read this field.
        contentLayout = rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_customer_layout"));
        // Any orientation other than portrait, including undefined, gets the landscape sizing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitView();
        } else {
            landscapeView();
        }
        viewTitle = rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_customer_title_layout"));
        listView = rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_customer_listview"));
        viewTitle.setOnClickListener(this);
        // The show event is logged before the contact check, so it is recorded even when the list
        // ends up empty.
        trackData(true);
        FloatingBean floatingBean = FloatingManager.get().floatingBean;
        if (floatingBean != null) {
            List<FloatingBean.Contact> contactList = floatingBean.getContacts();
            // With no bean, or a null or empty contact list, no adapter is set and the ListView
            // stays blank.
            if (contactList == null || contactList.size() == 0) {
                return;
            }
            adapter = new CustomerServiceAdapter(getActivity(), contactList);
            listView.setAdapter(adapter);

        }


    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13176, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == viewTitle.getId()) {
            // Allowing state loss lets the dismiss go through even after the activity has saved
            // its state.
            dismissAllowingStateLoss();
        }
    }


    private void landscapeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting defers the resize until contentLayout's layout params exist. The cast below
        // assumes its parent gives it FrameLayout params.
        contentLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13186, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                // Landscape uses 30dp on the left and 10dp above and below. The width is fixed at
                // 340dp and the height fills the parent, e.g. at density 2.0, applyDimension gives
                // 340 × 2 = 680px.
                linearParams.setMargins(DensityUtil.dip2px(FloatingContext.get(), 30), DensityUtil.dip2px(FloatingContext.get(), 10), 0, DensityUtil.dip2px(FloatingContext.get(), 10));
                linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340,
                        getResources().getDisplayMetrics());
                linearParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                contentLayout.setLayoutParams(linearParams);

            }
        });
    }


    private void portraitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13185, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                // Portrait uses 30dp on the left and top, with no right or bottom margin, and a
                // fixed 306 × 340dp box, e.g. 918 × 1020px at density 3.0. Every margin, the width
                // and the height are set each time, so switching orientation fully replaces the
                // other layout.
                linearParams.setMargins(DensityUtil.dip2px(FloatingContext.get(), 30), DensityUtil.dip2px(FloatingContext.get(), 30), 0, 0);
                linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 306,
                        getResources().getDisplayMetrics());
                linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340,
                        getResources().getDisplayMetrics());
                contentLayout.setLayoutParams(linearParams);

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 13178, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // super runs before the resize. The new orientation is read from newConfig rather than
        // from getResources.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitView();

        } else {
            landscapeView();

        }
    }


    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Done before super.onDestroyView so the ball is made visible as the panel goes away. The
        // close event is then logged afterwards.
        FloatingManager.get().setBallVisibility(true, false);
        super.onDestroyView();
        trackData(false);
    }

    @Override
    public void onKeyBackEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back is handled exactly like a tap on the title area.
        dismissAllowingStateLoss();
    }


    private void trackData(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13181, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position and message both get the same SHOW or CLOSE value, and result is always "1".
        String msgInfo = "";
        if (!isShow) {
            msgInfo = Constant.CUSTOMER_SERVICE_CLOSE;
        } else {
            msgInfo = Constant.CUSTOMER_SERVICE_SHOW;
        }

        Map<String, String> logMap = new HashMap<>();
        logMap.put("position", msgInfo);
        logMap.put("message", msgInfo);
        logMap.put("result", "1");
        // Uses the static UserInfoUtils.trackData with isReport false and no level argument,
        // unlike the activity's inherited trackData, which is also passed "3".
        UserInfoUtils.trackData(Constant.MODULE_NAME, Constant.CUSTOMER_SERVICE, Constant.CUSTOMER_SERVICE, false, logMap);
    }

}
