/*
 * Fixes HttpResultModel's type parameter to BannerModel and adds nothing else.
 */
package com.melletec.app.model;

public class SplashBannerResultModel extends HttpResultModel<BannerModel> {
}
