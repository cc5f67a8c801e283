package com.sydedex.office.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * UI循环命令控制器：一个循环线程，等待框显示时每隔一段时间给所有循环命令的handler发送一次其_id消息
 * (如等待框的进度刷新 Constant.UPDATEWAITING)
 */
public class UIController extends ControlThread {

	/**
	 * 循环间隔(毫秒)
	 */
	private static final int LOOP_TIME = 100;

	private static UIController uiController = null;

	private final List<UICommand> _loopCommands = new ArrayList<UICommand>();

	private UIController() {
	}

	/**
	 * 获取UIController对象，第一次获取时启动线程
	 */
	public static synchronized UIController getInstance() {
		if (uiController == null) {
			uiController = new UIController();
			uiController.start();
		}
		return uiController;
	}

	/**
	 * 添加循环命令
	 */
	public synchronized void addLoopCommand(UICommand cmd) {
		_loopCommands.add(cmd);
	}

	private synchronized void sendLoopCommands() {
		for (UICommand cmd : _loopCommands) {
			cmd._handler.sendEmptyMessage(cmd._id);
		}
	}

	@Override
	public void run() {
		while (_isRun) {
			// 只在等待框显示时刷新
			if (Constant.ISSHOWWAITING) {
				sendLoopCommands();
			}
			try {
				_isSleep = true;
				Thread.sleep(LOOP_TIME);
				_isSleep = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
