package com.mirevik.extensions.inappurchase.utils;

public class IabResult {
	int response;
	String message;

	public IabResult(int _response, String _message) {
		response = _response;
		message = _message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public String toString() {
		return message + ": response " + response;
	}
}
