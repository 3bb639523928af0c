package com.melletec.app.model;

import java.util.List;

/**
 * Fixes the type parameter to a list of BannerModel.
 */
public class BannerResultModel extends HttpResultModel<List<BannerModel>> {
}
