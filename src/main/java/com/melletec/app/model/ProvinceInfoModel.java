package com.melletec.app.model;

import java.util.List;

/**
 * 省份, read from the local area list.
 */
public class ProvinceInfoModel {
	private String id;
	private String name;
	private List<CityInfoModel> cityList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<CityInfoModel> getCityList() {
		return cityList;
	}
}
