/*
 * Shows one announcement as a web page inside an AnnouncementWebView. The announcement detail is
 * stored in the arguments as Gson JSON and rebuilt in onCreate, which also takes the page URL from
 * its template_src.h5_url. onCreateView registers the bridge handlers, inflates the layout and
 * links the web view back to this fragment. onViewCreated then configures and loads the page, and
 * hands the view a one-notice AnnouncementResModel carrying the request id. onDestroy tears down
 * the underlying WebView.
 */
package com.calvalio.announcement.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.util.WebContainerUtil;
import com.google.gson.Gson;

import gsc.support.v4.app.Fragment;

import java.util.ArrayList;

public class AnnouncementWebFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String requestId;
    public String url;
    public AnnouncementResModel.AnnouncementDetailData detailData;
    public AnnouncementResModel resModel;
    public AnnouncementWebView webView;
    public View rootView;

    /**
     * Used when the system recreates the fragment; onCreate takes url, requestId and detailData
     * from the arguments.
     */
    public AnnouncementWebFragment() {
    }

    public AnnouncementWebFragment(String requestId, AnnouncementResModel.AnnouncementDetailData detailData) {
        super();
        // detailData and its template_src must be non-null, since the URL is read from them at
        // once.
        this.url = detailData.template_src.h5_url;
        this.requestId = requestId;
        this.detailData = detailData;
        Bundle arguments = new Bundle();
        arguments.putString("requestId", requestId);
        // The model is kept as a JSON string so it survives recreation; onCreate parses it back
        // with Gson.
        arguments.putString("detailData", new Gson().toJson(detailData));
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11383,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        requestId = getArguments().getString("requestId");
        detailData = new Gson().fromJson(getArguments().getString("detailData"), AnnouncementResModel.AnnouncementDetailData.class);
        // The URL is derived again from the parsed data rather than stored as its own argument.
        url = detailData.template_src.h5_url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 11384,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Both handler sets are registered each time a view is created, before the web view is
        // inflated.
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBusinessHandler();
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "gsc_fragment_announcement_web"), container, false);
        webView = (AnnouncementWebView) rootView.findViewById(ResourceUtil.getId(getContext(), "gsc_announcement_web"));
        webView.setFragment(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11385,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        webView.showCloseBtn(false);
        webView.setAutoParams(true);
        try {
            UpDataModel model = new UpDataModel();
            // Builds the URL with the fields of an empty UpDataModel added. If that throws, the
            // error is printed and loading below still proceeds.
            webView.setUrlWithExtraParams(WebContainerUtil.urlWithObject(url, model));
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadUrl(url);
        resModel = new AnnouncementResModel();
        // AnnouncementData is an inner class, so it must be created through the resModel instance.
        resModel.data = resModel.new AnnouncementData();
        resModel.data.notices = new ArrayList<>();
        // The notice list holds only this fragment's detail, so the view receives a
        // single-announcement response.
        resModel.data.notices.add(detailData);
        resModel.request_id = requestId;
        webView.setAnnouncementMode(resModel);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 11388, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11386, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // webView is null when onCreateView never ran; destroying the WebView releases the page it
        // holds.
        if (webView != null) {
            webView.getWebView().destroy();
        }
    }
}
