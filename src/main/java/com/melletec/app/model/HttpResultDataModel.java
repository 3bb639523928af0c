/*
 * Generic holder that pairs a page number and a page total with a payload of any type T, set and
 * read through plain accessors.
 */
package com.melletec.app.model;

public class HttpResultDataModel<T> {
	private int pagenum;
	private int pagetotal;
	private T   list;
	public int getPagenum() {
		return pagenum;
	}
	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
	public int getPagetotal() {
		return pagetotal;
	}
	public void setPagetotal(int pagetotal) {
		this.pagetotal = pagetotal;
	}
	public T getList() {
		return list;
	}
	public void setList(T list) {
		this.list = list;
	}
}
