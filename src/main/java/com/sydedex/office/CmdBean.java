/*
 * Plain data holder that pairs a command identifier with a long timestamp, accessed only through
 * its getters and setters.
 */
package com.sydedex.office;

public class CmdBean {
	private long cmdTime;
	private String cmdID;
	
	public long getCmdTime() {
		return cmdTime;
	}
	public void setCmdTime(long cmdTime) {
		this.cmdTime = cmdTime;
	}
	public String getCmdID() {
		return cmdID;
	}
	public void setCmdID(String cmdID) {
		this.cmdID = cmdID;
	}
	
	
}
