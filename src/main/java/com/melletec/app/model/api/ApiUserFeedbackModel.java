package com.melletec.app.model.api;

/**
 * 意见反馈请求体; nothing builds it yet.
 */
public class ApiUserFeedbackModel {
}
