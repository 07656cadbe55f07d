/*
 * Plain holder for a banner's title, link url and image fileUrl. BannerCallback fills it for
 * AppPreferences, and ShareClickListener reads the title and url.
 */
package com.dormelin.login;

public final class ShareInfo {
	
	private String title;
	private String url;
	private String fileUrl;
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

}
