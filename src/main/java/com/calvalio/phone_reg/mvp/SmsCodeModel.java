/*
 * Posts the entered code to "/api/external/login/otp/v3" over the login host list and reports the
 * raw reply through LoadCallback. Reply handling matches PhoneRegModel: each path reports success
 * or failure first and then calls onComplete. The presenter parses the returned JSON into a user
 * model.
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

public class SmsCodeModel extends Base2Model {
	@Override
	public List<String> getUrls() {
		// The same host list as the send-code request, so host reordering done by either model
		// affects the other.
		return GSCBaseConfig.getInstance().getLoginAndroidHosts();
	}

	public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
		execute(params, "/api/external/login/otp/v3", new StringCallback() {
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
					// A non-JSON reply puts the host that answered, written as scheme "://" host,
					// at the end of the list. It is then reported as error -10001.
					gscBaseConfig.moveHostToEnd(gscBaseConfig.getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
					callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
				} else {
					callback.onSuccess(response);
				}
				callback.onComplete();
			}

			@Override
			public void switchLines(List<String> urls, SwitchState state) {
				// Hands reorderHosts a LinkedList copy of the URLs supplied by the callback.
				GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(urls));
			}
		});
	}
}
