package com.melletec.app.model.MessageConter;

import com.melletec.app.model.AlipayModel;
import com.melletec.app.model.HttpResultModel;

/**
 * Fixes the type parameter to AlipayModel.
 */
public class AlipayModelResultModel extends HttpResultModel<AlipayModel> {
}
