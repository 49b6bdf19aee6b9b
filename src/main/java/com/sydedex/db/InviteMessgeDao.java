package com.sydedex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydedex.DemoApplication;
import com.sydedex.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友邀请存在本地数据库，每个账号一个库
 */
public class InviteMessgeDao {
	private static final String TABLE = "new_friends_msgs";

	private SQLiteOpenHelper helper;

	public InviteMessgeDao(Context context) {
		helper = new SQLiteOpenHelper(context, DemoApplication.getInstance()
				.getUserName() + "_invite.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE
						+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, reason TEXT, status INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** 保存邀请 */
	public void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("username", message.getFrom());
		values.put("reason", message.getReason());
		values.put("status", message.getStatus().ordinal());
		helper.getWritableDatabase().insert(TABLE, null, values);
		helper.close();
	}

	public void updateMessage(int id, ContentValues values) {
		helper.getWritableDatabase().update(TABLE, values, "id = ?",
				new String[] { String.valueOf(id) });
		helper.close();
	}

	/** 全部邀请，新的在前 */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null,
				null, null, null, "id desc");
		while (cursor.moveToNext()) {
			InviteMessage message = new InviteMessage();
			message.setId(cursor.getInt(cursor.getColumnIndex("id")));
			message.setFrom(cursor.getString(cursor.getColumnIndex("username")));
			message.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			message.setStatus(InviteMessage.InviteMesageStatus.values()[cursor
					.getInt(cursor.getColumnIndex("status"))]);
			messages.add(message);
		}
		cursor.close();
		helper.close();
		return messages;
	}
}
