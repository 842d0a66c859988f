/*
 * Sends the one-time-code request to "/api/external/otp/send/v3" using the login host list, and
 * turns the raw reply into LoadCallback calls. On every reply path onSuccess or onFailure is
 * called first and onComplete after it. Callers can therefore close loading UI in onComplete once
 * the result has already arrived.
 */
package com.calvalio.phone_reg.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PhoneRegModel extends Base2Model {
	@Override
	public List<String> getUrls() {
		// SmsCodeModel reads its hosts through the same GSCBaseConfig getter.
		return GSCBaseConfig.getInstance().getLoginAndroidHosts();
	}

	public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
		execute(params, "/api/external/otp/send/v3", new StringCallback() {
			@Override
			public void onError(Request request, HttpException e) {
				callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
				callback.onComplete();
			}

			@Override
			public void onSuccess(Request request, String response) {
				if (!CommonTools.checkIsJSONObject(response)) {
					// 返回内容不是JSON：记录当前请求的域名，并按失败处理
					GSCBaseConfig gscBaseConfig = GSCBaseConfig.getInstance();
					// A reply that is not a JSON object moves the answering scheme and host,
					// joined with "://", to the end of the host list. The call is then reported as
					// failure code -10001.
					gscBaseConfig.moveHostToEnd(gscBaseConfig.getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
					callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
				} else {
					callback.onSuccess(response);
				}
				callback.onComplete();
			}

			@Override
			public void switchLines(List<String> urls, SwitchState state) {
				// The given URLs are copied into a LinkedList before reorderHosts receives them.
				GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(urls));
			}
		});
	}
}
