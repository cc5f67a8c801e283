package com.sydedex.office;

import android.app.Application;

import com.sydedex.office.db.dao.WeiOfficeDAO;

/**
 * 应用程序类，持有全局的数据库操作对象
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	/**
	 * 数据库操作
	 */
	public WeiOfficeDAO mDao;

	public static MyApplication getInstace() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mDao = new WeiOfficeDAO(this);
	}
}
