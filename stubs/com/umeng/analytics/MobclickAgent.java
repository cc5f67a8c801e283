// Stand-in for the Umeng analytics SDK's MobclickAgent: there is no analytics server, so page visits and events go nowhere (not the real SDK)
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
