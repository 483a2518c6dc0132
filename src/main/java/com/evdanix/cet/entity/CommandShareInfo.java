/*
 * Holds one share configuration: ids for the app, sku and share type, title, content, link and
 * image fields for one channel, and link and content for Weibo. It has no logic beyond its
 * accessors.
 */
package com.evdanix.cet.entity;

/**
 * <关于>
 * <p>
 * <p>
 * <分享实体>
 */
public class CommandShareInfo {


	/**
	 * id : 130
	 * appId : 27
	 * skuId : 65
	 * shareTypeId : 2
	 * txTitle :
	 * txContent :
	 * txLink :
	 * txUrl :
	 * weiboLink :
	 * weiboContent :
	 * shareTypeName :
	 * userOriLink : 0
	 */

	private int id;
	/**
	 * appId, skuId and shareTypeId identify which app, course and share type this configuration
	 * belongs to.
	 */
	private int appId;
	private int skuId;
	private int shareTypeId;
	/**
	 * The tx fields are title, content, link and image URL, filled independently of the Weibo
	 * pair.
	 */
	private String txTitle;
	private String txContent;
	private String txLink;
	private String txUrl;
	/**
	 * Weibo takes only a link and content, with no separate title or image field.
	 */
	private String weiboLink;
	private String weiboContent;
	private String shareTypeName;
	/**
	 * userOriLink is an int flag defaulting to 0, as in the header sample.
	 */
	private int userOriLink;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public int getShareTypeId() {
		return shareTypeId;
	}

	public void setShareTypeId(int shareTypeId) {
		this.shareTypeId = shareTypeId;
	}

	public String getTxTitle() {
		return txTitle;
	}

	public void setTxTitle(String txTitle) {
		this.txTitle = txTitle;
	}

	public String getTxContent() {
		return txContent;
	}

	public void setTxContent(String txContent) {
		this.txContent = txContent;
	}

	public String getTxLink() {
		return txLink;
	}

	public void setTxLink(String txLink) {
		this.txLink = txLink;
	}

	public String getTxUrl() {
		return txUrl;
	}

	public void setTxUrl(String txUrl) {
		this.txUrl = txUrl;
	}

	public String getWeiboLink() {
		return weiboLink;
	}

	public void setWeiboLink(String weiboLink) {
		this.weiboLink = weiboLink;
	}

	public String getWeiboContent() {
		return weiboContent;
	}

	public void setWeiboContent(String weiboContent) {
		this.weiboContent = weiboContent;
	}

	public String getShareTypeName() {
		return shareTypeName;
	}

	public void setShareTypeName(String shareTypeName) {
		this.shareTypeName = shareTypeName;
	}

	public int getUserOriLink() {
		return userOriLink;
	}

	public void setUserOriLink(int userOriLink) {
		this.userOriLink = userOriLink;
	}
}
