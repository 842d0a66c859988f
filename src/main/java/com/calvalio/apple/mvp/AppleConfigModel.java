/*
 * Fetches third-party config from the config path through the inherited execute and maps the
 * string reply onto LoadCallback. Transport errors go to onFailure with the exception's message
 * and code. A reply that is not a JSON object moves the answering host to the end of the shared
 * login host list and reports -10001. A JSON object is forwarded as is, and onComplete is called
 * after either result.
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
 * apple config的model
 */
public class AppleConfigModel extends Base2Model {
	public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
		String configPath = "/api/external/third.config/v3";
		execute(params, configPath, new StringCallback() {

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
				// reorderHosts gets a fresh LinkedList built from the list the HTTP layer passed
				// in.
				GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(list));
			}
		});
	}

	@Override
	public List<String> getUrls() {
		// Returns the login host list that the failure path and switchLines rearrange.
		return GSCBaseConfig.getInstance().getLoginAndroidHosts();
	}
}
