/*
 * Fixes HttpResultModel's type parameter to TestUrl, adding no members of its own.
 */
package com.melletec.app.model;

public class TestUrlResutlModel extends HttpResultModel<TestUrl> {
}
