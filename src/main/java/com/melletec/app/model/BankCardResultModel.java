package com.melletec.app.model;

/**
 * Fixes the type parameter to BankCardListModel (the bank catalogue).
 */
public class BankCardResultModel extends HttpResultModel<BankCardListModel> {
}
