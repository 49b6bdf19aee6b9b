/*
 * Finds a user by the typed id and starts the friend request. searchUser asks the backend's
 * getUserById while HttpHandler shows a waiting dialog. When the call ends, the user row is either
 * filled in by showUser or hidden. addContact refuses the logged-in user and existing contacts,
 * and otherwise passes the found User to WriteReasonActivity and closes this screen. onResume also
 * reports the resume to EMChatManager.
 */
package com.jalvotia.activity.huanxin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.easemob.chat.EMChatManager;
import com.sydedex.DemoApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.activity.R;
import com.jalvotia.activity.WriteReasonActivity;
import com.jalvotia.base.tool.StringUtils;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.xutils.model.User;

@ContentView(R.layout.activity_add_contact)
@BaseConfig(hasTitle = true, isValidateUser = false)
public class AddContactActivity extends com.jalvotia.base.utils.BaseActivity {

	/** image加载器 **/
	private ImageLoader imageLoader;

	/** 调用httpUtils进行http请求 **/
	private HttpUtils httpUtils;

	/** 调用httpHandler进行等待中请求 **/
	private HttpHandler httpHand;

	/** 整个用户栏 **/
	@ViewInject(R.id.user_con)
	private RelativeLayout user_con;
	/** 用户姓名 **/
	@ViewInject(R.id.name)
	private TextView name;
	/** 头像 **/
	@ViewInject(R.id.avatar)
	private CircularImage avatar;
	/** 输入用户名编辑框 **/
	@ViewInject(R.id.name_edit)
	private EditText name_et;

	/**
	 * Set by the last search; addContact reads it, so a search has to succeed before the add
	 * button is used.
	 */
	private User resultUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();

	}

	private void init() {
		imageLoader = new ImageLoader(Volley.newRequestQueue(this),
				new BitmapCache());
		httpHand = new HttpHandler(this);
		httpUtils = new HttpUtils(this);
	}

	/** 搜索用户 **/
	@OnClick(R.id.searchContactEditText)
	public void searchUser(View v) {
		// Inside this method, name means the typed text, not the TextView field. It is final so
		// the callback below can read it.
		final String name = name_et.getText().toString();
		// Empty input ends the method without a message or a request.
		if (name != null && name.length() > 0) {
			if (TextUtils.isEmpty(name)) {
				startActivity(new Intent(this, AlertDialog.class).putExtra("msg",
						"请输入用户名"));
				return;
			}
			// Callback contract: httpRequest does the lookup, httpEnd updates the UI from
			// resultUser, and timeOver only shows a toast.
			httpHand.show(new HttpBack() {
				@Override
				public void timeOver() {
					// 网络超时时
					toast("网络不给力");
				}

				@Override
				public void httpRequest() {
					httpUtils = new HttpUtils(AddContactActivity.this);
					// The typed text is sent as the "id" parameter, so the search is by id, not by
					// nickname.
					httpUtils.addParam(new ParamPackage("id", name));
					resultUser = httpUtils.getSingle(User.class, "thinkphp",
							"getUserById");
				}

				@Override
				public void httpEnd() {
					// A null result means no match, and the row is hidden so an earlier result is
					// not left on screen.
					if (resultUser != null) {
						showUser();
					} else {
						user_con.setVisibility(View.GONE);
						toast("用户不存在");
					}
				}
			}, "正在查找");
		}
	}

	/** 从后台返回用户信息 **/
	private void showUser() {
		// The row is shown before the avatar loads; if the photo is invalid, the layout's default
		// image stays.
		user_con.setVisibility(View.VISIBLE);
		// 加载图片
		if (StringUtils.isValid(resultUser.getPhoto())) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatar,
					R.drawable.mine_use_default, R.drawable.mine_use_default);
			imageLoader.get(resultUser.getPhoto(), listener);
		}
		name.setText(resultUser.getNick());
	}

	/** 跳到写原因界面 **/
	@OnClick(R.id.addContactView)
	public void addContact(View view) {
		// Ids are compared as strings, so user 42 matches the logged-in name "42".
		if (DemoApplication.getInstance().getUserName()
				.equals(resultUser.getId() + "")) {
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg",
					"不能添加自己"));
			return;
		}

		// The contact list is keyed by the same id string used above.
		if (DemoApplication.getInstance().getContactList()
				.containsKey(resultUser.getId() + "")) {
			// 提示已在好友列表中，无需添加
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg",
					"此用户已是你的好友"));
			return;
		}

		// The User travels as a Serializable extra, and finish() keeps this search screen out of
		// the back stack.
		Intent intent = new Intent(this, WriteReasonActivity.class);
		intent.putExtra("user", resultUser);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This class extends the other BaseActivity, so it reports the resume to EMChatManager
		// itself.
		EMChatManager.getInstance().activityResumed();
	}

}
