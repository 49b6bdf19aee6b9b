/*
 * Binds stored invite and application messages to list rows and lets the user accept pending ones.
 * getView fills each row from an InviteMessage. It first tries to read contact details from JSON
 * in the message's reason, then picks the button state from the message status. Pressing "agree"
 * runs acceptInvitation on a background thread. That thread calls the chat SDK, switches to the UI
 * thread to update the button and persist the new status, and then reports the friendship to the
 * server through HttpUtils. The fields addEntity, addReason and targetUserName are overwritten
 * each time a row binds.
 */
package com.sydedex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.JsonUtils;
import com.weltabex.helper.http.ParamPackage;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.sydedex.db.InviteMessgeDao;
import com.sydedex.domain.InviteMessage;
import com.jalvotia.activity.R;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.utils.json.AddContactEntity;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;

import java.util.List;

/**
 * 申请与通知消息
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

	/**
	 * Must be an Activity, because acceptInvitation casts it to post work with runOnUiThread.
	 */
	private Context context;
	/**
	 * Persists a message's new status after it is accepted.
	 */
	private InviteMessgeDao messgeDao;
	// http相关
	private User currentUser;
	/**
	 * Overwritten by every row bound in getView, so it holds the last bound row's value.
	 */
	private String addReason;
	private String targetUserName;
	/**
	 * Shared across rows, so the click listener captures a final copy taken while its own row
	 * binds.
	 */
	private AddContactEntity addEntity;
	/**
	 * Replaced with a new instance on each acceptance, inside the worker thread.
	 */
	private HttpUtils httpUtils;
	@SuppressLint("HandlerLeak")
	private Handler addHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	// 图片缓存
	private ImageLoader imageLoader;

	/**
	 * Reads the current user once from DBManager here, so later logins are not seen by this
	 * adapter; the avatar loader gets its own Volley request queue backed by BitmapCache.
	 */
	public NewFriendsMsgAdapter(Context context, int textViewResourceId,
			List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		messgeDao = new InviteMessgeDao(context);
		currentUser = new DBManager(context).getCurrentUser();
		imageLoader = new ImageLoader(Volley.newRequestQueue(context),
				new BitmapCache());
	}

	/**
	 * Reuses recycled rows through the ViewHolder stored in the view tag, so every branch below
	 * must reset whatever an earlier row may have changed.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.row_invite_msg, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.reason = (TextView) convertView.findViewById(R.id.message);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (Button) convertView.findViewById(R.id.user_state);
			// Keeps the button's original background so a recycled row can restore it after agreed
			// or refused states set it to null.
			holder.background = holder.status.getBackground();
			holder.groupContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_group);
			holder.groupname = (TextView) convertView
					.findViewById(R.id.tv_groupName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InviteMessage msg = getItem(position);
		if (msg != null) {
			// A non-null group id marks a group application rather than a friend request.
			if (msg.getGroupId() != null) { // 显示群聊提示
				holder.groupContainer.setVisibility(View.VISIBLE);
				holder.groupname.setText(msg.getGroupName());
			} else {
				holder.groupContainer.setVisibility(View.GONE);
			}
			System.out.println("消息字符串------>"+msg.getReason());
			// 解析申请理由中携带的联系人信息
			if(msg.getReason() != null) {
				// The reason may carry JSON with a "contact" object; when it yields an entity,
				// nick, photo and reason come from it, otherwise the raw sender and reason are
				// shown.
				addEntity = JsonUtils.getSingle(msg.getReason(), "contact",
						AddContactEntity.class);
			} else {
				addEntity = null;
			}
			// 先取消这一行上次的头像请求，显示默认头像
			if (holder.request != null) {
				holder.request.cancelRequest();
			}
			holder.avatar.setImageResource(R.drawable.default_avatar);
			if(addEntity != null) {
				addReason = addEntity.getReason();
				targetUserName = msg.getFrom();
				holder.reason.setText(addReason);
				holder.name.setText(addEntity.getNick());
				// An empty photo URL keeps the default avatar just set.
				if (!TextUtils.isEmpty(addEntity.getPhoto())) {
					ImageLoader.ImageListener listener = ImageLoader.getImageListener(
							holder.avatar, R.drawable.default_avatar,
							R.drawable.default_avatar);
					holder.request = imageLoader.get(addEntity.getPhoto(), listener);
				} 
			} else {
				holder.reason.setText(msg.getReason());
				holder.name.setText(msg.getFrom());
			}

			// The status checks run after the text is set, so they can override the reason text,
			// for example with the agreed-to-your-request wording.
			if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
				holder.status.setVisibility(View.INVISIBLE);
				holder.reason.setText("已同意你的好友请求");
			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
					|| msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) {// 接受邀请
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("同意");
				// Restores the background saved when the row was created, undoing a null set by an
				// agreed or refused row this view showed before.
				holder.status.setBackgroundDrawable(holder.background);
				holder.status.setEnabled(true);
				if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
					// A friend invite with a null reason gets generic request text; an application
					// with an empty reason shows the group name instead.
					if (msg.getReason() == null) {
						// 如果没写理由
						holder.reason.setText("请求加你为好友");
					}
				} else {
					if (TextUtils.isEmpty(msg.getReason())) {
						holder.reason.setText("申请加入群：" + msg.getGroupName());
					}
				}
				// Final copies for the listener; the entity is captured now because addEntity
				// changes as other rows bind.
				final ViewHolder holder1 = holder;
				final AddContactEntity entity = addEntity;
				holder.status.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 acceptInvitation(holder1.status, msg, entity);
					}
				});
			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
				// Agreed and refused rows get no background and a disabled button, so they cannot
				// be accepted again.
				holder.status.setText("已同意");
				holder.status.setBackgroundDrawable(null);
				holder.status.setEnabled(false);

			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
				holder.status.setText("已拒绝");
				holder.status.setBackgroundDrawable(null);
				holder.status.setEnabled(false);
			}
		}

		return convertView;
	}

	/**
	 * accept invitation
	 */
	private void acceptInvitation(final Button button, final InviteMessage msg, final AddContactEntity addEntity) {
		// The dialog ignores outside touches and stays up until the UI-thread success or failure
		// block dismisses it.
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage("正在同意...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 调用sdk的同意方法
					if (msg.getGroupId() == null) // 同意好友请求
						EMChatManager.getInstance().acceptInvitation(
								msg.getFrom());
					else
					// 同意进群请求
					{
						EMGroupManager.getInstance().acceptApplication(
								msg.getFrom(), msg.getGroupId());
					}
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							button.setText("已同意");
							msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
							// 更新db
							ContentValues values = new ContentValues();
							// Stored as the enum ordinal, so reordering InviteMesageStatus would
							// change what saved rows mean.
							values.put("status",
									msg.getStatus().ordinal());
							messgeDao.updateMessage(msg.getId(), values);
							button.setBackgroundDrawable(null);
							button.setEnabled(false);

						}
					});
					// ======通知服务器好友关系
					// 配置http基本参数
					httpUtils = new HttpUtils(context);
					httpUtils.addParam(new ParamPackage("id", currentUser
							.getId()));
					httpUtils.addParam(new ParamPackage("accountName",
							currentUser.getAccountName()));
					httpUtils.addParam(new ParamPackage("password",
							currentUser.getPassword()));
					httpUtils.addParam(new ParamPackage("menick", currentUser
							.getNickname()));
					httpUtils.addParam(new ParamPackage("mephoto", currentUser
							.getPhoto()));
					// fid is the sender parsed as an int; a non-numeric sender throws
					// NumberFormatException, which the catch block handles.
					httpUtils.addParam(new ParamPackage("fid", Integer
							.parseInt(msg.getFrom())));
					// 配置http更多参数
					if (addEntity != null) {
						httpUtils.addParam(new ParamPackage("nick", addEntity
								.getNick()));
						httpUtils.addParam(new ParamPackage("photo",
								addEntity.getPhoto()));
					}
					httpUtils.getResult("appAddFriend");
					// The handler gets what 0 only when MyHttp.validateResult rejects the
					// response.
					if (!MyHttp.validateResult(httpUtils.getResponseResult())) {
						Message resultMsg = addHandle.obtainMessage();
						resultMsg.what = 0;
						addHandle.sendMessage(resultMsg);
					}
				} catch (final Exception e) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Message errorMsg = addHandle.obtainMessage();
							errorMsg.what = 1;
							addHandle.sendMessage(errorMsg);
							pd.dismiss();
							Toast.makeText(context, "同意失败: " + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					});

				}
			}
		}).start();

	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView reason;
		Button status;
		Drawable background;
		/**
		 * The avatar load in flight for this row, kept so getView can cancel it when the view is
		 * reused.
		 */
		ImageLoader.ImageContainer request;
		LinearLayout groupContainer;
		TextView groupname;
	}
}
