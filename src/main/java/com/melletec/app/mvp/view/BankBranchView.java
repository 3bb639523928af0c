package com.melletec.app.mvp.view;

import com.melletec.app.model.BankBranchInfoModel;
import com.melletec.app.model.BankCardListModel;

import java.util.List;

/**
 * Ui interface for bank card branch binding
 *
 */
public interface BankBranchView extends BaseView {
    void showLoading();
    void hideLoading();
    void showBankCardList(BankCardListModel bcl);
    void showBankBranches(List<BankBranchInfoModel> models);
    void showMessage(String message);
    /**
     * Reports an added card: the server message and the url to open, if any.
     */
    void showCardAdded(String msg, String url);
    void showError(boolean useMessage, String text);
    void showSuccess(String message);
    void showResult(boolean useMessage, String message);
    /**
     * Bind, unbind and verify each report through their own callback, with a flag and
     * message.
     */
    void showBindResult(boolean useMessage, String message);
    void showUnbindResult(boolean useMessage, String message);
    void showVerifyResult(boolean useMessage, String message);
}
