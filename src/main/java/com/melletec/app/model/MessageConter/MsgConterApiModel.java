package com.melletec.app.model.MessageConter;

/**
 * Paging plus a filter, like LoanRecordApiModel: message.id picks the message to mark read,
 * an empty id means all of them.
 */
public class MsgConterApiModel {
	private int currentpage;
	private MsgInfoModel message;

	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}

	public void setMessage(MsgInfoModel message) {
		this.message = message;
	}
}
