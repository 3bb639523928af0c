/*
 * Declares an empty public class with no fields or methods.
 */
package com.melletec.app.ui.activity.certificationCenter.idcard.util;

public class IdCardPlaceholder {
}
