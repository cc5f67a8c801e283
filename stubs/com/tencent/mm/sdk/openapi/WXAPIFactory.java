// Stand-in for the WeChat SDK's WXAPIFactory: there is no WeChat app to talk to, so its IWXAPI keeps the registered app ids and sent requests in static lists a test can read, and answers as a phone without WeChat unless a test sets wxAppInstalled (not the real SDK)
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
	// 注册过的 appId，依次追加
	public static final List<String> registeredAppIds = new ArrayList<String>();
	// 发给微信的请求，依次追加
	public static final List<BaseReq> sentReqs = new ArrayList<BaseReq>();
	// 本机是否装有微信：registerApp 和 sendReq 以此为返回值
	public static boolean wxAppInstalled = false;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				registeredAppIds.add(appId);
				return wxAppInstalled;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				sentReqs.add(req);
				return wxAppInstalled;
			}
		};
	}
}
