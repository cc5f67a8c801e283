/*
 * Pairs a Handler with an integer id, which stays -1 when only the handler is given.
 */
package com.sydedex.office.controller;

import android.os.Handler;

/**
 * UI 线程需要执行的命令
 */
public class UICommand {
	public  Handler		  _handler  = null;
	public  int			  _id		= -1 ;
	
	public UICommand (Handler handler){
		_handler = handler; 
	}
	
	public UICommand (Handler handler ,int id){
		_handler = handler; 
		_id		 = id ;
	}
}
