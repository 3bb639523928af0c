/*
 * A city's id and name, both read-only strings.
 */
package com.melletec.app.model;

/**
 * 城市
 */
public class CityInfoModel {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
