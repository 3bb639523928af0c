/*
 * Gives HttpResultModel the fixed type argument UserInfoApiModel and adds no members.
 */
package com.melletec.app.model;

public class UserInfoResultModel extends HttpResultModel<UserInfoApiModel> {
}
