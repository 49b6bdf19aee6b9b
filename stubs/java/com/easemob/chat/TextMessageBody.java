/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: a text message's body. */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
	private String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
