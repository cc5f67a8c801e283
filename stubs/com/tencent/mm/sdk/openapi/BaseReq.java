// Stand-in for the WeChat SDK's BaseReq: the base of requests sent to WeChat (not the real SDK)
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
