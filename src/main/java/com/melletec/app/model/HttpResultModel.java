package com.melletec.app.model;

/**
 * Reply envelope with data; subclasses fix T so Gson can read it through the generic superclass.
 */
public class HttpResultModel<T> extends HttpBaseModel {
	private HttpResultDataModel<T> data;

	public HttpResultDataModel<T> getData() {
		return data;
	}
}
