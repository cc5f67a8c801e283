// Stand-in for the QQ connect SDK's UiError: an error code and message given to IUiListener.onError (not the real SDK)
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
