// Stand-in for the WeChat SDK's IWXAPI: the calls the code makes to WeChat (not the real SDK)
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);
}
