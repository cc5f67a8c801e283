// Stand-in for the QQ connect SDK's Tencent: there is no QQ app to talk to, so shares are kept in a static list a test can read and answered as on a phone without QQ (onError) unless a test sets qqInstalled, then onComplete (not the real SDK)
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
	// 分享到 QQ 的参数，依次追加
	public static final List<Bundle> sharedToQQ = new ArrayList<Bundle>();
	// 本机是否装有 QQ
	public static boolean qqInstalled = false;

	private final String mAppId;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		sharedToQQ.add(params);
		if (qqInstalled) {
			listener.onComplete(params);
		} else {
			listener.onError(new UiError(-1, "未安装QQ"));
		}
	}

	// 结果已在 shareToQQ 中回调
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
