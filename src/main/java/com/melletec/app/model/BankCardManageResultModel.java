package com.melletec.app.model;

/**
 * Fixes the type parameter to BankCardManageListModel (the user's own cards).
 */
public class BankCardManageResultModel extends HttpResultModel<BankCardManageListModel> {
}
