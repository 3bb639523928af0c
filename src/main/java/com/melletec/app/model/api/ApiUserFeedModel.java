package com.melletec.app.model.api;

/**
 * Request body of createFeed; nothing builds it yet.
 */
public class ApiUserFeedModel {
}
