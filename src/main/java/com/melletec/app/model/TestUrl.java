package com.melletec.app.model;

public class TestUrl {
	private String url;

	public String getUrl() {
		return url;
	}
}
