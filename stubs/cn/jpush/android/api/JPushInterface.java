// Stand-in for the JPush SDK's JPushInterface: there is no push service, so the alias, tags and notification builders are kept in static fields a test can read, and setAliasAndTags answers 0 (success) on the main thread (not the real SDK)
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JPushInterface {
	public static String alias;
	public static Set<String> tags;
	public static final Map<Integer, BasicPushNotificationBuilder> notificationBuilders = new HashMap<Integer, BasicPushNotificationBuilder>();
	// 当前是否有页面处于前台（onResume 之后、onPause 之前）
	public static boolean resumed;

	private JPushInterface() {
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}

	public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
		notificationBuilders.put(builderId, builder);
	}
}
