/*
 * Callback with one method for success and one carrying an error message for failure.
 */
package com.sydedex;

public interface HuanXinLoginBack {
	public abstract void onSuccess();
	public abstract void onError(String errorMsg);
}
