/*
 * Maps one downloadable zip to the DownLoadZip table through xUtils annotations. Each row records
 * the download URL, size and version, and the key comes from BaseEntityAuto.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The table name ties this class to its stored rows, so renaming it would point at a different
 * table.
 */
@Table(name = "DownLoadZip")
public class DownLoadZip extends BaseEntityAuto {

	@Column(column="zipUrl")
	private String zipUrl;//下载的地址
	@Column(column="zipSize")
	private float zipSize;//zip的大小
	/**
	 * Per its note, version is a timestamp naming the URL and file, stored as int.
	 */
	@Column(column="version")
	private int version;//下载地址及文件的版本(以时间戳命名)

	@Override
	public String toString() {
		return "DownLoadZip{" +
				"zipUrl='" + zipUrl + '\'' +
				", zipSize=" + zipSize +
				", version='" + version + '\'' +
				'}';
	}

	/**
	 * The empty constructor lets the database layer create an instance before filling columns.
	 */
	public DownLoadZip(){

	}

	/**
	 * The size arrives as a long and is stored in the float field.
	 */
	public DownLoadZip(String zipUrl, long zipSize, int version){
		this.zipUrl = zipUrl;
		this.zipSize = zipSize;
		this.version = version;
	}


	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	public float getZipSize() {
		return zipSize;
	}

	/**
	 * Takes a long while getZipSize returns float.
	 */
	public void setZipSize(long zipSize) {
		this.zipSize = zipSize;
	}
}
