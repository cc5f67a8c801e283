// Stand-in for the QQ connect SDK's Tencent: there is no QQ app to talk to, so a share is answered as on a phone without QQ (onError) (not the real SDK)
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError());
	}

	// 结果已在 shareToQQ 中回调
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
