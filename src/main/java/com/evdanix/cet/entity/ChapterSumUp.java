package com.evdanix.cet.entity;

/**
 * Display data for one chapter summary. Both progress values are kept as text, so any numeric
 * formatting must happen before the setters are called.
 */
public class ChapterSumUp {
		
	/**
	 * Colour value stored as a plain int; nothing here checks its range.
	 */
	private int backColor;//背景色
	/**
	 * Index of the chapter this summary belongs to; it defaults to 0 when unset.
	 */
	private int chaterIndex;//章节索引
	private int y_coordinate;//Y轴坐标
	private String learnProgress;//学习进度
	private String startsPregress;//成绩统计进度
	/**
	 * @return backColor
	 */
	public int getBackColor() {
		return backColor;
	}
	/**
	 * @param backColor 要设置的 backColor
	 */
	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}
	/**
	 * @return chaterIndex
	 */
	public int getChaterIndex() {
		return chaterIndex;
	}
	/**
	 * @param chaterIndex 要设置的 chaterIndex
	 */
	public void setChaterIndex(int chaterIndex) {
		this.chaterIndex = chaterIndex;
	}
	/**
	 * @return y_coordinate
	 */
	public int getY_coordinate() {
		return y_coordinate;
	}
	/**
	 * @param y_coordinate 要设置的 y_coordinate
	 */
	public void setY_coordinate(int y_coordinate) {
		this.y_coordinate = y_coordinate;
	}
	/**
	 * @return learnProgress
	 */
	public String getLearnProgress() {
		return learnProgress;
	}
	/**
	 * @param learnProgress 要设置的 learnProgress
	 */
	public void setLearnProgress(String learnProgress) {
		this.learnProgress = learnProgress;
	}
	/**
	 * @return startsPregress
	 */
	public String getStartsPregress() {
		return startsPregress;
	}
	/**
	 * @param startsPregress 要设置的 startsPregress
	 */
	public void setStartsPregress(String startsPregress) {
		this.startsPregress = startsPregress;
	}
	
	
}
