/*
 * Serializable holder for one long value, kept in a public field that also has a bean getter and
 * setter.
 */
package com.veltefen.messagesdk.entity;

import java.io.Serializable;

public class HMSysAbility implements Serializable {

	/**
	 * Declared explicitly so Java serialization uses this id rather than one computed from the
	 * class shape.
	 */
	public static final long serialVersionUID = 1L;

	public long hm_sys_config_channelType_ability;

	public long getHm_sys_config_channelType_ability() {
		return hm_sys_config_channelType_ability;
	}

	public void setHm_sys_config_channelType_ability(long hm_sys_config_channelType_ability) {
		this.hm_sys_config_channelType_ability = hm_sys_config_channelType_ability;
	}

	@Override
	public String toString() {
		return "HMSysAbility{" +
				"hm_sys_config_channelType_ability=" + hm_sys_config_channelType_ability +
				'}';
	}
}
