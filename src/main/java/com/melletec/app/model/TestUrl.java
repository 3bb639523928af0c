/*
 * Declares no members, so it holds no data and has no behavior.
 */
package com.melletec.app.model;

public class TestUrl {
}
