package com.melletec.app.model.MessageConter;

import com.melletec.app.model.HttpResultModel;
import java.util.List;

/**
 * Fixes the type parameter to one page of messages.
 */
public class MsgConterListResultModel extends HttpResultModel<List<MsgInfoModel>> {
}
