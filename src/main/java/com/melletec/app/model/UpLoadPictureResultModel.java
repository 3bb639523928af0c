package com.melletec.app.model;

import java.util.Map;

/**
 * Fixes the type parameter to a map of the uploaded file's name prefix to its stored path.
 */
public class UpLoadPictureResultModel extends HttpResultModel<Map<String, String>> {
}
