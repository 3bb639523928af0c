/*
 * Holds one message from the message list. id has a setter so MsgConterApiModel can use it as a
 * filter, and tostatus has a setter so the client can change the read state locally.
 */
package com.melletec.app.model.MessageConter;

/**
 * 消息
 */
public class MsgInfoModel {
	private String id;
	private String title;
	private String msg;
	private String addtime;
	/**
	 * The code is compared as a string, not as a number.
	 */
	private String tostatus;//5=未读，6=已读

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getMsg() {
		return msg;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getTostatus() {
		return tostatus;
	}

	public void setTostatus(String tostatus) {
		this.tostatus = tostatus;
	}
}
