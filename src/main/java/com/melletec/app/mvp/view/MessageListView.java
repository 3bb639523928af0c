/*
 * Paged list of message info models, adding plain messages, marking the current item read,
 * reloading, and a progress dialog.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.MessageConter.MsgInfoModel;

import java.util.List;

public interface MessageListView extends PagedListView<List<MsgInfoModel>> {
    void showMessage(String text);

    void markCurrentRead();

    void reloadMessages();
    
    void showProgressDialog();
    
    void hideProgressDialog();
}
