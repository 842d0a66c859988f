/*
 * Declares the sharing service contract: fetching the remote share configuration and sharing
 * content through a panel, either letting the user pick a platform or targeting a given one.
 */
package com.dorrelix.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.dorrelix.net.ShareResModel;

public interface IShareService extends IProvider {


    ShareResModel getShareConfig();


    /**
     * 分享
     *
     * @param activity
     * @param shareParam   分享参数
     * @param shareLisener 分享回调
     */
    public void share(Activity activity, BaseShareParam shareParam, ShareLisener shareLisener);

    /**
     * Same as the other share, but the given platform is sent along with the panel.
     */
    public void share(Activity activity, SharePlatform sharePlatform, BaseShareParam shareParam, ShareLisener shareLisener);

}
