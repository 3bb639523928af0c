/*
 * Holds a push notification payload and parcels its five strings in declaration order: id, title,
 * content, type, url. The protected constructor reads them back in the same order, and CREATOR
 * calls it, so the message can travel inside an Intent. There are no setters, so values come from
 * deserialization or from a parcel.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息: type tells the dialog where to go; id is the loan id.
 */
public class PushMessage implements Parcelable {
	private String id;
	private String title;
	private String content;
	private String type;
	private String url;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Explicit because declaring the Parcel constructor removes the implicit default one.
	 */
	public PushMessage() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence must match the reads below; reordering them would put, for example, the
		// title into id.
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeString(this.type);
		dest.writeString(this.url);
	}

	/**
	 * Reads in the same sequence writeToParcel writes.
	 */
	protected PushMessage(Parcel in) {
		this.id = in.readString();
		this.title = in.readString();
		this.content = in.readString();
		this.type = in.readString();
		this.url = in.readString();
	}

	/**
	 * Android resolves this field by name when it rebuilds the message from the Intent.
	 */
	public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
		@Override
		public PushMessage createFromParcel(Parcel source) {
			return new PushMessage(source);
		}

		@Override
		public PushMessage[] newArray(int size) {
			return new PushMessage[size];
		}
	};
}
