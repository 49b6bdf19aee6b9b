/* Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth), not served by any registry:
 * a failed sign-in. */
package com.tencent.tauth;

public class UiError {
	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
