// Stand-in for the QQ connect SDK's IUiListener: the result callbacks of a QQ call (not the real SDK)
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
