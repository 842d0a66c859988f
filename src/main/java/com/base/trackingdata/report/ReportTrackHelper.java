/*
 * Works out how many unsent events to upload at once, scaling the configured batch size by the
 * size of the backlog when the device is on WIFI.
 */
package com.base.trackingdata.report;

import android.content.Context;

import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.utils.NetworkUtils;

public class ReportTrackHelper {

    // 根据未上报条数和网络类型计算本次上报条数
    public static int calculateSendCount(Context context,TrackConfig trackConfig){
        int result = 0;
        int count = DbDataHelper.getInstance().queryUnUploadCount(context);
        if(trackConfig.getBatch_count() !=null && trackConfig.getLocal_factor() != null){
            String wifiType = NetworkUtils.networkType(context);
            // On WIFI the backlog picks the multiplier: up to 100 rows gives batch_count, 101 to
            // 300 gives batch_count × local_factor, 301 to 500 twice that, and above 500 three
            // times that, capped at 1000. For example, batch 20, factor 5 and 400 rows give 200;
            // batch 100, factor 5 and 600 rows give 1500, which is cut to 1000.
            if (wifiType.equals("WIFI")){
                if (count <= 100){
                    result = Integer.parseInt(trackConfig.getBatch_count());
                }
                if (count > 100 && count <= 300){
                    result = Integer.parseInt(trackConfig.getBatch_count()) * Integer.parseInt(trackConfig.getLocal_factor());
                }
                if (count > 300 && count <= 500){
                    result = Integer.parseInt(trackConfig.getBatch_count()) * Integer.parseInt(trackConfig.getLocal_factor()) * 2;
                }
                if (count > 500){
                    result = Integer.parseInt(trackConfig.getBatch_count()) * Integer.parseInt(trackConfig.getLocal_factor()) * 3;
                }
                if (result >= Integer.parseInt("1000")){
                    result = Integer.parseInt("1000");
                }
            }else {
                result = Integer.parseInt(trackConfig.getBatch_count());
            }
            // A zero result, for example from a batch_count of "0", falls back to 10.
            if (result == 0){
                result = Integer.parseInt("10");
            }
        }
        return result;
    }
}
