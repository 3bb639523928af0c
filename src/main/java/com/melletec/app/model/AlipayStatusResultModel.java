package com.melletec.app.model;

/**
 * Fixes the type parameter to AlipayStatusModel.
 */
public class AlipayStatusResultModel extends HttpResultModel<AlipayStatusModel> {
}
