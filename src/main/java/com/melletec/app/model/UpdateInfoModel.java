package com.melletec.app.model;

/**
 * 版本信息; nothing reads its members yet.
 */
public class UpdateInfoModel {
}
