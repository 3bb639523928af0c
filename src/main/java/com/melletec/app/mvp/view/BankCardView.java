/*
 * Display contract for bank cards: loading, an error with numeric code and message, and the card
 * list.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.BankCardInfoModel;

import java.util.List;

/**
 * Ui interface for bank cards.
 */
public interface BankCardView extends BaseView {
    void showLoading();

    void showError(int code, String msg);

    void showBankCards(List<BankCardInfoModel> cards);
}
