/*
 * Holds the identifiers tying a class to its course, schedule, activity and commodity, plus its
 * name, logo and date range, as a plain bean with no logic.
 */
package com.evdanix.cet.entity;

public class ClassInfo {
	/**
	 * classesId :
	 * classNo :
	 * classTypeName :
	 * start_date :
	 * end_date :
	 * skuId : 课程ID
	 * classScheduleId : 班型Id
	 * activityId : 活动ID
	 * commodityId : 商品ID
	 * scheduleId : 课程组Id
	 * classTypeImg : 班型Logo
	 */

	private int classesId;
	/**
	 * classNo is text, unlike the numeric ids that follow.
	 */
	private String classNo;
	private String classTypeName;
	/**
	 * startDate and endDate are longs; nothing here checks that the end comes after the start.
	 */
	private long startDate;
	private long endDate;
	/**
	 * Per the header note, skuId is the course id, classScheduleId the class-type id, activityId
	 * the activity, commodityId the commodity and scheduleId the course group. Each stays 0 when
	 * not set.
	 */
	private int skuId;
	private int classScheduleId;
	private int activityId;
	private int commodityId;
	private int scheduleId;
	/**
	 * classTypeImg is the class-type logo, kept as a string.
	 */
	private String classTypeImg;

	public int getClassesId() {
		return classesId;
	}

	public void setClassesId(int classesId) {
		this.classesId = classesId;
	}

	public String getClassNo() {
		return classNo;
	}

	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}

	public String getClassTypeName() {
		return classTypeName;
	}

	public void setClassTypeName(String classTypeName) {
		this.classTypeName = classTypeName;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public int getClassScheduleId() {
		return classScheduleId;
	}

	public void setClassScheduleId(int classScheduleId) {
		this.classScheduleId = classScheduleId;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public int getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}

	public int getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getClassTypeImg() {
		return classTypeImg;
	}

	public void setClassTypeImg(String classTypeImg) {
		this.classTypeImg = classTypeImg;
	}


}
