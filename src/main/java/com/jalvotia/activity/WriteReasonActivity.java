/*
 * Screen for sending a friend request: it reads a User from the "user" intent extra, shows that
 * user's nickname and avatar, and waits for a click. On click it builds a JSON message from the
 * typed reason and the inherited currentUser's photo, nickname and id. It then calls
 * EMContactManager.addContact on a new thread, so the screen is not held while the call runs. Both
 * outcomes post back to the UI thread to dismiss the progress dialog and show a toast, and only
 * success closes the screen.
 */
package com.jalvotia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.easemob.chat.EMContactManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.tool.StringUtils;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.xutils.model.User;

/**
 * 加好友验证界面
 * **/
@ContentView(R.layout.activity_write_reason)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class WriteReasonActivity extends BaseActivity {

	/** 填写原因编辑框 **/
	@ViewInject(R.id.add_friend_dt)
	private EditText reason_et;
	/** 验证原因内容 **/
	private String reason;

	/** 图片加载类 **/
	private ImageLoader imageLoader;
	private HttpHandler httpHand;
	private HttpUtils httpUtils;
	/**
	 * Kept as a field because the runnables posted from the worker thread dismiss the same dialog
	 * that add() showed.
	 */
	private ProgressDialog progressDialog;

	/** 头像用户返回信息实体 **/
	private User resultUser;
	/** 头像 **/
	@ViewInject(R.id.add_friend_user_img)
	private CircularImage avatar;
	/** 用户姓名 **/
	@ViewInject(R.id.add_friend_nickname_tv)
	private TextView nick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Runs after ViewUtils.inject so that init() finds nick and avatar already bound.
		inject();
		init();

	}

	private void init() {
		imageLoader = new ImageLoader(Volley.newRequestQueue(this),
				new BitmapCache());
		// 进度框
		httpHand = new HttpHandler(this);
		httpUtils = new HttpUtils(this);

		// Expects a User put under "user" as a Serializable extra, as AddContactActivity does
		// before starting this screen.
		resultUser = (User) getIntent().getSerializableExtra("user");

		nick.setText(resultUser.getNick());
		// 加载图片
		if (StringUtils.isValid(resultUser.getPhoto())) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatar,
					R.drawable.mine_use_default, R.drawable.mine_use_default);
			imageLoader.get(resultUser.getPhoto(), listener);
		}
	}

	/** 加好友 **/
	@OnClick(R.id.friend_circle_chapter2_nameTV)
	private void add(View view) {
		// Blank input falls back to the default reason instead of sending an empty one.
		if (StringUtils.isValid(reason_et.getText().toString())) {
			reason = reason_et.getText().toString();
		} else {
			reason = "加个好友吧";
		}

		// A new dialog is made on each click and replaces the field's earlier reference.
		progressDialog = new ProgressDialog(this);
		String st1 = "正在发送请求...";
		progressDialog.setMessage(st1);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(
				new Runnable() {
					public void run() {
						// JSONObject.quote wraps each text in quotes and escapes it, so a reason
						// such as say "hi" cannot break the message. The id is left unquoted so it
						// stays a JSON number, giving for example
						// {"contact":{"reason":"加个好友吧","photo":"...","nick":"...","id":7}}.
						try {
							// 文本字段经过转义，保证生成合法的JSON
							String jsonMsg = "{\"contact\":{"
									+ "\"reason\":" + JSONObject.quote(String.valueOf(reason)) + ","
									+ "\"photo\":" + JSONObject.quote(String.valueOf(currentUser.getPhoto()))
									+ ",\"nick\":"
									+ JSONObject.quote(String.valueOf(currentUser.getNickname()))
									+ ",\"id\":" + currentUser.getId() + "}"
									+ "}";
							// The target id is turned into a string by concatenation, so id 42 is
							// sent as "42".
							EMContactManager.getInstance().addContact(
									resultUser.getId() + "", jsonMsg);
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(
											getApplicationContext(),
											"发送请求成功,等待对方验证",
											Toast.LENGTH_LONG).show();
									// Only success closes the screen; on failure it stays open so
									// the user can send again.
									finish();
								}
							});
						} catch (final Exception e) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(),
											"请求添加好友失败:" + e.getMessage(),
											Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}).start();
	}
}
