/*
 * Wraps a store response code; only 0 is success, and toString gives, for example, "response 1".
 */
package com.mirevik.extensions.inappurchase.utils;

public class IabResult {
	int response;

	public IabResult(int _response) {
		response = _response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public String toString() {
		return "response " + response;
	}
}
