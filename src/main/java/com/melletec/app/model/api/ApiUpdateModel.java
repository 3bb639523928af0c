package com.melletec.app.model.api;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.UpdateResultModel;

/**
 * Reply of the update check: data.list holds version.
 */
public class ApiUpdateModel extends HttpResultModel<UpdateResultModel> {
}
