/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: a command message's body (its action). */
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
	private String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}
}
