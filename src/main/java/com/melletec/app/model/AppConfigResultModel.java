package com.melletec.app.model;

/**
 * Fixes the type parameter to AppLayoutModel, the app configuration.
 */
public class AppConfigResultModel extends HttpResultModel<AppLayoutModel> {
}
