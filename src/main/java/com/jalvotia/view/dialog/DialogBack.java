/*
 * Callbacks for a choice dialog: changed receives a newly picked value, and cancel runs as the
 * dialog closes.
 */
package com.jalvotia.view.dialog;

public interface DialogBack {
  public void changed(String value);
  public void cancel();
}
