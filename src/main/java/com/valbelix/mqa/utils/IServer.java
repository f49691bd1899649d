/*
 * Callbacks that report a request's start and its success or failure, with optional text.
 */
package com.valbelix.mqa.utils;

public interface IServer {
	void onSuccess();
	void onSuccess(String response);
	void onError();
	void onError(String error);
	void onReqStarted();
}
