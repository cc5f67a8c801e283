// Stand-in for the JPush SDK's BasicPushNotificationBuilder: the notification style fields the code sets; there is no push service, so JPushInterface drops it (not the real SDK)
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
