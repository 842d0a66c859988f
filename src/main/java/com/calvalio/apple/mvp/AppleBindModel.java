/*
 * Sends the OTP request to the send path through the inherited execute and turns the raw string
 * reply into LoadCallback calls. A transport error becomes onFailure with the exception's message
 * and code. A reply that is not a JSON object demotes the answering host in the shared login host
 * list and fails with code -10001. Any JSON object is passed on without reading it, and onComplete
 * follows both outcomes.
 */
package com.calvalio.apple.mvp;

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

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * apple提交otp的model
 */
public class AppleBindModel extends Base2Model {
	public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
		String bindPath = "/api/external/otp/send/v3";
		execute(params, bindPath, new StringCallback() {

			@Override
			public void onError(Request request, HttpException e) {
				// 网络请求结束
				callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
				callback.onComplete();
			}

			@Override
			public void onSuccess(Request request, String resp) {
				// 网络请求结束
				if (!CommonTools.checkIsJSONObject(resp)) {
					// 服务器异常
					HttpUrl httpUrl = request.url();
					String host = httpUrl.scheme() + "://" + httpUrl.host();
					GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), host);
					callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
				} else {
					callback.onSuccess(resp);

				}
				callback.onComplete();

			}

			@Override
			public void switchLines(List<String> list, SwitchState switchState) {
				// The HTTP layer's list is copied into a new LinkedList before reorderHosts gets
				// it.
				GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(list));
			}
		});
	}

	@Override
	public List<String> getUrls() {
		// This is the same list that the failure path and switchLines reorder, so the model reads
		// back the order they set.
		return GSCBaseConfig.getInstance().getLoginAndroidHosts();
	}
}
