/*
 * Paged list of loan records that LoanRecordPresenter fills, plus a summary model shown with each
 * successful page.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.LoanRecord.LoanRecordListModel;
import com.melletec.app.model.LoanRecord.LoanRecordModel;

import java.util.List;

public interface LoanRecordView extends PagedListView<List<LoanRecordModel>> {
    void showSummary(LoanRecordListModel summary);
}
