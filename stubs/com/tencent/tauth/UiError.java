// Stand-in for the QQ connect SDK's UiError: the error given to IUiListener.onError; the code reads nothing from it (not the real SDK)
package com.tencent.tauth;

public class UiError {
}
