/*
 * Holds string constants used as parameter keys for id, password, name, the sound switch and the
 * chat, message and album backgrounds.
 */
package com.jalvotia.adapter;

/**
 * 此类主要是用参数的键值，以防止写错单词和敲错字母
 */
public class Key {
	public static final String ID="id";
	public static final String PASSWORD="password";
	public static final String NAME="name";
	public static final String SOUND_IS_OPEN="sound_is_open";
	public static final String CHAT_BG="chat_bg";
	public static final String MSG_BG="msg_bg";
	public static final String ALBUM_BG="album_bg";
}
