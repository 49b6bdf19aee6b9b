/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: a text or command message between two accounts. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
	public enum Type {
		TXT, CMD
	}

	private Type type;
	private MessageBody body;
	String from;
	private String to;
	long msgTime;
	private Map<String, String> attributes = new HashMap<String, String>();

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public Type getType() {
		return type;
	}

	/** 接收方 */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}
}
