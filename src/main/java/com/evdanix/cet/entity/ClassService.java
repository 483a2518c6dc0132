/*
 * Describes a class's after-sales service settings as plain numeric and text fields, with the
 * codes documented in the header comment.
 */
package com.evdanix.cet.entity;

public class ClassService {
	/**
	 * hasService : 0 /) 是否有售后（签约班主任）服务 (0: 无 1:有)
	 * serviceType : 0 /1: broker 2:app & im
	 * serviceKey :
	 * robotId : 小i机器人ID
	 * keyType : 0//小i-keyType (0:人工 1:机器人)
	 * receptionMode :	0接待方式(0:排队 1:插入)
	 */

	private int hasService;
	/**
	 * Per the header, serviceType 1 means broker and 2 means app and IM.
	 */
	private int serviceType;
	private String serviceKey;
	private String robotId;
	/**
	 * keyType 0 means a human agent and 1 means a robot, which goes with robotId.
	 */
	private int keyType;
	/**
	 * receptionMode 0 queues the user and 1 inserts them.
	 */
	private int receptionMode;

	public int getHasService() {
		return hasService;
	}

	public void setHasService(int hasService) {
		this.hasService = hasService;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceKey() {
		return serviceKey;
	}

	public void setServiceKey(String serviceKey) {
		this.serviceKey = serviceKey;
	}

	public String getRobotId() {
		return robotId;
	}

	public void setRobotId(String robotId) {
		this.robotId = robotId;
	}

	public int getKeyType() {
		return keyType;
	}

	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	public int getReceptionMode() {
		return receptionMode;
	}

	public void setReceptionMode(int receptionMode) {
		this.receptionMode = receptionMode;
	}
}
