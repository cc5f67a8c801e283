package com.sydedex.office.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class ActivityStackManage {

	private static ActivityStackManage instance;

	private final Stack<Activity> mActivityStack = new Stack<Activity>();

	private ActivityStackManage() {
	}

	public static synchronized ActivityStackManage getInstance() {
		if (instance == null) {
			instance = new ActivityStackManage();
		}
		return instance;
	}

	/**
	 * 入栈
	 */
	public void push(Activity activity) {
		mActivityStack.push(activity);
	}

	/**
	 * 出栈
	 */
	public void removeActivity(Activity activity) {
		mActivityStack.remove(activity);
	}

	/**
	 * 关闭栈中所有的Activity并清空
	 */
	public void cleanActivity() {
		while (!mActivityStack.isEmpty()) {
			Activity activity = mActivityStack.pop();
			activity.finish();
		}
	}
}
