/*
 * Maps one row of words_bianxi_rel, a pair of int ids that links a Bianxi row (bianxiid) to a
 * BianxiDetail row (detailid). A Bianxi row with several details needs one row for each pair.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 辨析与辨析详情的关联表
 */
@Table(name = "words_bianxi_rel")
public class WordsBianxiRel extends BaseEntity {
	
	@Column(column = "bianxiid")
	private int bianxiid;
	@Column(column = "detailid")
	private int detailid;
	
	public int getBianxiid() {
		return bianxiid;
	}
	public int getDetailid() {
		return detailid;
	}
	public void setBianxiid(int bianxiid) {
		this.bianxiid = bianxiid;
	}
	public void setDetailid(int detailid) {
		this.detailid = detailid;
	}
	
	@Override
	public String toString() {
		return "WordsBianxiRel{" +
				"bianxiid=" + bianxiid +
				", detailid=" + detailid +
				'}';
	}
}
