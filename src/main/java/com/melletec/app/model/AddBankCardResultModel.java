package com.melletec.app.model;

/**
 * Fixes the type parameter to AddBankCardModel.
 */
public class AddBankCardResultModel extends HttpResultModel<AddBankCardModel> {
}
