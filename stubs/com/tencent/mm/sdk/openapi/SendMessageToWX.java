// Stand-in for the WeChat SDK's SendMessageToWX: holds the share request the code fills in (not the real SDK)
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		// 0 为发送到会话
		public int scene;
	}
}
