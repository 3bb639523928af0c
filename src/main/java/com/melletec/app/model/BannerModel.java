/*
 * One banner: its image address and link target, read-only.
 */
package com.melletec.app.model;

public class BannerModel {
	private String img;
	private String href;

	public String getImg() {
		return img;
	}

	public String getHref() {
		return href;
	}
}
