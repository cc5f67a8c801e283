// Stand-in for the JPush SDK's BasicPushNotificationBuilder: holds the notification style the code sets (not the real SDK)
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
