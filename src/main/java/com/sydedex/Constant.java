/*
 * Declares shared string constants: three item identifiers and one message attribute key.
 */
package com.sydedex;

public class Constant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String ADD_FRIEND = "item_add_friends";
}
