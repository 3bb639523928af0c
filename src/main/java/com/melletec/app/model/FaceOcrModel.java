/*
 * Holds the ID card OCR result: a face id plus the name and number read from the card, with no
 * setters.
 */
package com.melletec.app.model;

/**
 * 身份证识别结果
 */
public class FaceOcrModel {
	private String face_id;
	private String idcard_name;
	private String idcard_no;

	public String getFace_id() {
		return face_id;
	}

	public String getIdcard_name() {
		return idcard_name;
	}

	public String getIdcard_no() {
		return idcard_no;
	}
}
