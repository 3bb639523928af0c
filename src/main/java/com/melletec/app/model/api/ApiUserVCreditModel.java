package com.melletec.app.model.api;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.UserVCreditResultModel;

/**
 * Reply of the credit query: data.list holds uservcredit.
 */
public class ApiUserVCreditModel extends HttpResultModel<UserVCreditResultModel> {
}
