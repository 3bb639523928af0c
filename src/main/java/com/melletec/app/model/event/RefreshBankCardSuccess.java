package com.melletec.app.model.event;

/**
 * 银行卡绑定成功，刷新银行卡列表, sent over RxBus.
 */
public class RefreshBankCardSuccess {
}
