/*
 * Plain holder for a face and ID-card recognition result: the name and number from the card, paths
 * of the captured images, per-check outcome values and a result id. All fields are strings, the
 * check outcomes included, so "1" and "0" must be compared as text. No method here validates or
 * derives anything; each accessor only stores or returns a raw value.
 */
package com.melletec.app.model;

/**
 * 识别结果模型
 *
 * @FileName UserFaceModel.java
 */

public class UserFaceModel {

	/**
	 * delta is stored and returned exactly as given; nothing in this class reads or parses it.
	 */
	private String delta;
	private String idcard_name;
	private String idcard_no;
	//照片路径
	private String face_photo;
	private String idcard_face;
	//证件图
	private String idcard_icon;
	/**
	 * Like the outcome fields below, face_best and face_pospitch are plain strings with no default
	 * value, so they stay null until set.
	 */
	private String face_best;
	//1: 眨眼
	private String face_blink;
	//1: 张嘴
	private String face_mouth;
	private String face_pospitch;
	//1:：摆到正面
	private String face_posyaw;
	//0:：太过明亮或太暗
	private String face_env;
	//结果Id
	private String face_id;

	public String getDelta() {
		return delta;
	}

	public void setDelta(String delta) {
		this.delta = delta;
	}

	public String getIdcard_name() {
		return idcard_name;
	}

	public void setIdcard_name(String idcard_name) {
		this.idcard_name = idcard_name;
	}

	public String getIdcard_no() {
		return idcard_no;
	}

	public void setIdcard_no(String idcard_no) {
		this.idcard_no = idcard_no;
	}

	public String getFace_photo() {
		return face_photo;
	}

	public void setFace_photo(String face_photo) {
		this.face_photo = face_photo;
	}

	public String getIdcard_face() {
		return idcard_face;
	}

	public void setIdcard_face(String idcard_face) {
		this.idcard_face = idcard_face;
	}

	public String getIdcard_icon() {
		return idcard_icon;
	}

	public void setIdcard_icon(String idcard_icon) {
		this.idcard_icon = idcard_icon;
	}

	public String getFace_best() {
		return face_best;
	}

	public void setFace_best(String face_best) {
		this.face_best = face_best;
	}

	public String getFace_blink() {
		return face_blink;
	}

	public void setFace_blink(String face_blink) {
		this.face_blink = face_blink;
	}

	public String getFace_mouth() {
		return face_mouth;
	}

	public void setFace_mouth(String face_mouth) {
		this.face_mouth = face_mouth;
	}

	public String getFace_pospitch() {
		return face_pospitch;
	}

	public void setFace_pospitch(String face_pospitch) {
		this.face_pospitch = face_pospitch;
	}

	public String getFace_posyaw() {
		return face_posyaw;
	}

	public void setFace_posyaw(String face_posyaw) {
		this.face_posyaw = face_posyaw;
	}

	public String getFace_env() {
		return face_env;
	}

	public void setFace_env(String face_env) {
		this.face_env = face_env;
	}

	public String getFace_id() {
		return face_id;
	}

	public void setFace_id(String face_id) {
		this.face_id = face_id;
	}


}
