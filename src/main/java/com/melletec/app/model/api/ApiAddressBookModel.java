package com.melletec.app.model.api;

/**
 * 通讯录上传请求体; nothing builds it yet.
 */
public class ApiAddressBookModel {
}
