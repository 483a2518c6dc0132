/*
 * Maps one row of words_example_rel, a wordid/exampleid pair. Neither Words nor Example stores the
 * other's id, so a word with three examples needs three such rows.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * words-example关系表
 */
@Table(name = "words_example_rel")
public class WordsExampleRel extends BaseEntity {
	
	/**
	 * Both ids are plain ints, and nothing checks that the rows they name exist.
	 */
	@Column(column = "wordid")
	private int wordid;
	@Column(column = "exampleid")
	private int exampleid;
	public int getExampleid() {
		return exampleid;
	}
	public int getWordid() {
		return wordid;
	}
	public void setExampleid(int exampleid) {
		this.exampleid = exampleid;
	}
	public void setWordid(int wordid) {
		this.wordid = wordid;
	}
	@Override
	public String toString() {
		return "WordsExampleRel{" +
				"wordid=" + wordid +
				", exampleid=" + exampleid +
				'}';
	}
}
