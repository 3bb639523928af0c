/*
 * Binds HttpResultModel's type parameter to LoanDetailListModel and adds no members.
 */
package com.melletec.app.model.LoanDetail;

import com.melletec.app.model.HttpResultModel;

public class LoanDetailRequestModel extends HttpResultModel<LoanDetailListModel>{

}
