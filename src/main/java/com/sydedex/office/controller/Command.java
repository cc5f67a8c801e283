/*
 * Mutable holder for one request: a command key, up to three parameters, the result data and state
 * code, the Handler that receives page callbacks, and flags for the waiting indicator,
 * cancellation, reconnect count, offline use and cache refresh. Every field is public and is read
 * and written directly, and toString prints all of them.
 */
package com.sydedex.office.controller;

import android.os.Handler;

/**
 * 指令 类
 * 
 * 
 */
public class Command {

	public int _cmdKey = 0; /* 指令码 */

	public int _isSuccess = 0; /* 当前指令状态，-1 失败，1成功， */

	public Object _param = null; /* 参数1 */

	public Object _param1 = null; /* 参数1 */

	public Object _param2 = null; /* 参数2 */

	public Object _resData = null; /* 返回包数据 */

	public String _stateCode = null; /* 请求相应代码 */

	public android.os.Handler _handler = null; // 页面回调消息通道

	public boolean _isWaiting = true; // 是否显示等待图标,默认true

	public boolean _isCancel = false; // 是否取消正在处理的命令

	public long _id; // 命令id
	public int _waitingResId = -1; // 等待图标提示文本资源id，默认为-1

	public String _waitingMsg = null; // 等待图标提示文本，默认为null

	public int _ReconnectNum = 0; // 当前已重连了的次数

	public boolean offline;// 是否允许离线

	
	public Command(int cmdKey, android.os.Handler handler) {

		this._cmdKey = cmdKey;
		this._handler = handler;
		// The id is the creation time in milliseconds, so two commands built in the same
		// millisecond share an id.
		_id = System.currentTimeMillis();
	}
	
	public boolean _isFlashCache = false; //是否刷新缓存

	@Override
	public String toString() {
		return "Command [_cmdKey=" + _cmdKey + ", _isSuccess=" + _isSuccess
				+ ", _param=" + _param + ", _param1=" + _param1 + ", _param2="
				+ _param2 + ", _resData=" + _resData + ", _stateCode="
				+ _stateCode + ", _handler=" + _handler + ", _isWaiting="
				+ _isWaiting + ", _isCancel=" + _isCancel + ", _id=" + _id
				+ ", _waitingResId=" + _waitingResId + ", _waitingMsg="
				+ _waitingMsg + ", _ReconnectNum=" + _ReconnectNum
				+ ", offline=" + offline + ", _isFlashCache=" + _isFlashCache
				+ "]";
	}

	

}
