package com.melletec.app.model;

/**
 * Fixes the type parameter to UserFaceOcrModel, whose userface holds the OCR result.
 */
public class FaceOcrResultModel extends HttpResultModel<UserFaceOcrModel> {
}
