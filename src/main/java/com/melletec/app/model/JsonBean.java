/*
 * Holds one province from the bundled area list for the pickerview library. getPickerViewText
 * shows the province name, and each nested CityBean holds its city name and a list of area
 * strings. Any of these lists is null when its key is missing.
 */
package com.melletec.app.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省份, parsed from the province.json asset: {name, cityList:[{name, area:[...]}]}.
 */
public class JsonBean implements IPickerViewData {
	private String name;
	private List<CityBean> cityList;

	@Override
	public String getPickerViewText() {
		return name;
	}

	public List<CityBean> getCityList() {
		return cityList;
	}

	public static class CityBean {
		private String name;
		private List<String> area;

		public String getName() {
			return name;
		}

		public List<String> getArea() {
			return area;
		}
	}
}
