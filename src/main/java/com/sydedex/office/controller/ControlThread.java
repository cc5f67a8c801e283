/*
 * Thread subclass carrying two volatile run and sleep flags for cross-thread control.
 */
package com.sydedex.office.controller;

public class ControlThread extends Thread {

	public volatile boolean _isSleep = false;

	public volatile boolean _isRun = true;
}
