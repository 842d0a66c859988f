/*
 * Serializable record of four strings (hm_sys_config_notify, cli, socketId and currentTimeMillis),
 * each with bean accessors and all printed by toString.
 */
package com.veltefen.messagesdk.entity;

import java.io.Serializable;

public class HmSysNotify implements Serializable{

	/**
	 * Declared explicitly so Java serialization uses this id rather than one computed from the
	 * class.
	 */
	public static final long serialVersionUID = 1L;

	public String hm_sys_config_notify;
	
	public String cli;
	
	public String socketId;
	
	/**
	 * Kept as a String, not a long, so a reader must parse any time value itself; it may also be
	 * null or empty.
	 */
	public String currentTimeMillis;

	public String getCli() {
		return cli;
	}

	public String getCurrentTimeMillis() {
		return currentTimeMillis;
	}

	public String getHm_sys_config_notify() {
		return hm_sys_config_notify;
	}

	public String getSocketId() {
		return socketId;
	}

	public void setCli(String cli) {
		this.cli = cli;
	}

	public void setCurrentTimeMillis(String currentTimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
	}

	public void setHm_sys_config_notify(String hm_sys_config_notify) {
		this.hm_sys_config_notify = hm_sys_config_notify;
	}

	public void setSocketId(String socketId) {
		this.socketId = socketId;
	}

	@Override
	public String toString() {
		return "HmSysNotify{" +
				"hm_sys_config_notify='" + hm_sys_config_notify + '\'' +
				", cli='" + cli + '\'' +
				", socketId='" + socketId + '\'' +
				", currentTimeMillis='" + currentTimeMillis + '\'' +
				'}';
	}
}
