package com.sydedex.domain;

/**
 * 好友邀请与通知
 */
public class InviteMessage {
	private int id;
	/** 对方用户名 */
	private String from;
	/** 邀请理由 */
	private String reason;
	private InviteMesageStatus status;
	private String groupId;
	private String groupName;

	public enum InviteMesageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 对方同意了 */
		BEAGREED,
		/** 对方申请入群 */
		BEAPPLYED,
		/** 已同意 */
		AGREED,
		/** 已拒绝 */
		REFUSED
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
