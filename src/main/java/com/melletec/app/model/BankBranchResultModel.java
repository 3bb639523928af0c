package com.melletec.app.model;

/**
 * Fixes the type parameter to PayBankInfoModel (the branches of a bank in a city).
 */
public class BankBranchResultModel extends HttpResultModel<PayBankInfoModel> {
}
