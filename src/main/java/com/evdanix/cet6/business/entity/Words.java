/*
 * Maps one row of the words table: a word, its pron, its explain and english texts, several
 * inflected forms, cizu and an hf int. The COLUMN_ constants repeat the column names. parseModel
 * uses them to copy a generic DbModel query row into a Words object, one field at a time.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.table.DbModel;

/**
 * 单词表
 */
@Table(name = "words")
public class Words extends BaseEntity {
	public static final String COLUMN_WORD = "word";
	public static final String COLUMN_PRON = "pron";
	public static final String COLUMN_EXPLAIN = "explain";
	public static final String COLUMN_CIZU = "cizu";
	public static final String COLUMN_ENGLISH = "english";
	public static final String COLUMN_BIJIAOJI = "bijiaoji";
	public static final String COLUMN_SANDAN = "sandan";
	public static final String COLUMN_FUSHU = "fushu";
	public static final String COLUMN_GUOQUFENCI = "guoqufenci";
	public static final String COLUMN_GUOQUSHI = "guoqushi";
	public static final String COLUMN_XIANZAIFENCI = "xianzaifenci";
	public static final String COLUMN_HF = "hf";
	public static final String COLUMN_ZUIGAOJI = "zuigaoji";
	@Column(column = "word")
	private String word; 			// 单词，string 类型
	@Column(column = "pron")
	private String pron; 			// 音标，string 类型
	/**
	 * hf is the only int among the word columns, which is why parseModel handles it separately
	 * from the text fields.
	 */
	@Column(column = "hf")
	private int hf; 				// 是否是高频词，int 类型
	@Column(column = "english")
	private String english; 		// 英文解释，string 类型
	@Column(column = "bijiaoji")
	private String bijiaoji; 		// 比较级，string 类型
	@Column(column = "sandan")
	private String sandan; 			// 三单用法，string 类型
	@Column(column = "fushu")
	private String fushu; 			// 复数用法，string 类型
	@Column(column = "xianzaifenci")
	private String xianzaifenci; 	// 现在分词，string 类型
	@Column(column = "zuigaoji")
	private String zuigaoji; 		// 最高级，string 类型
	@Column(column = "guoqufenci")
	private String guoqufenci; 		// 过去分词，string 类型
	@Column(column = "guoqushi")
	private String guoqushi; 		// 过去时，string 类型
	@Column(column = "cizu")
	private String cizu; 			// 词组，string 类型
	@Column(column = "explain")
	private String explain; 		// 中文解释，string 类型
	/**
	 * 排序用的首字母，不存入数据库的字段
	 */
	private String sortLetters;
	
	/**
	 * Builds a Words from a DbModel, the untyped row xUtils returns for custom queries, copying
	 * the id and each text column by name. The row must carry a column called "id", which is read
	 * by that literal rather than by a constant. sortLetters is left unset.
	 */
	public static Words parseModel(DbModel model) {
		Words words=new Words();
		
		words.setId(model.getInt("id"));
		words.setWord(model.getString(Words.COLUMN_WORD));
		words.setPron(model.getString(Words.COLUMN_PRON));
		words.setBijiaoji(model.getString(Words.COLUMN_BIJIAOJI));
		words.setSandan(model.getString(Words.COLUMN_SANDAN));
		words.setCizu(model.getString(Words.COLUMN_CIZU));
		words.setEnglish(model.getString(Words.COLUMN_ENGLISH));
		words.setExplain(model.getString(Words.COLUMN_EXPLAIN));
		
		words.setFushu(model.getString(Words.COLUMN_FUSHU));
		words.setGuoqufenci(model.getString(Words.COLUMN_GUOQUFENCI));
		words.setGuoqushi(model.getString(Words.COLUMN_GUOQUSHI));
		
		// hf goes through getInt only when its text is not empty; otherwise it is set to 0. For
		// example, a row whose hf text is "1" gives 1, and a row with empty hf text gives 0
		// without being handed to getInt.
		if(!CommonUtils.isEmpty(model.getString(Words.COLUMN_HF))){
			words.setHf(model.getInt(Words.COLUMN_HF));
		}else {
			words.setHf(0);
		}
		
		words.setXianzaifenci(model.getString(Words.COLUMN_XIANZAIFENCI));
		words.setZuigaoji(model.getString(Words.COLUMN_ZUIGAOJI));
		
		return words;
	}
	
	public String getBijiaoji() {
		return bijiaoji;
	}

	public String getCizu() {
		return cizu;
	}

	public String getEnglish() {
		return english;
	}

	public String getExplain() {
		return explain;
	}

	public String getFushu() {
		return fushu;
	}

	public String getGuoqufenci() {
		return guoqufenci;
	}

	public String getGuoqushi() {
		return guoqushi;
	}

	public int getHf() {
		return hf;
	}

	public String getPron() {
		return pron;
	}

	public String getSandan() {
		return sandan;
	}

	/**
	 * Returns null until a caller sets it, because parseModel never fills it.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public String getWord() {
		return word;
	}

	public String getXianzaifenci() {
		return xianzaifenci;
	}

	public String getZuigaoji() {
		return zuigaoji;
	}

	public void setBijiaoji(String bijiaoji) {
		this.bijiaoji = bijiaoji;
	}

	public void setCizu(String cizu) {
		this.cizu = cizu;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setFushu(String fushu) {
		this.fushu = fushu;
	}

	public void setGuoqufenci(String guoqufenci) {
		this.guoqufenci = guoqufenci;
	}

	public void setGuoqushi(String guoqushi) {
		this.guoqushi = guoqushi;
	}

	public void setHf(int hf) {
		this.hf = hf;
	}

	public void setPron(String pron) {
		this.pron = pron;
	}

	public void setSandan(String sandan) {
		this.sandan = sandan;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setXianzaifenci(String xianzaifenci) {
		this.xianzaifenci = xianzaifenci;
	}

	public void setZuigaoji(String zuigaoji) {
		this.zuigaoji = zuigaoji;
	}
	
	/**
	 * Labels itself Word rather than Words and prints every field, sortLetters included. A new
	 * column must be added here as well.
	 */
	@Override
	public String toString() {
		return "Word{" +
				"word='" + word + '\'' +
				", pron='" + pron + '\'' +
				", explain='" + explain + '\'' +
				", hf=" + hf +
				", english='" + english + '\'' +
				", bijiaoji='" + bijiaoji + '\'' +
				", sandan='" + sandan + '\'' +
				", fushu='" + fushu + '\'' +
				", xianzaifenci='" + xianzaifenci + '\'' +
				", zuigaoji='" + zuigaoji + '\'' +
				", guoqufenci='" + guoqufenci + '\'' +
				", guoqushi='" + guoqushi + '\'' +
				", cizu='" + cizu + '\'' +
				", sortLetters='" + sortLetters + '\'' +
				'}';
	}
}
