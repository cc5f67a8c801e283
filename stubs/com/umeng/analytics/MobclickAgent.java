// Stand-in for the Umeng analytics SDK's MobclickAgent: there is no analytics server, so the events are kept in a static list a test can read (not the real SDK)
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
	// 记录的事件 id，依次追加
	public static final List<String> events = new ArrayList<String>();
	// 当前是否有页面处于前台（onResume 之后、onPause 之前）
	public static boolean resumed;

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
