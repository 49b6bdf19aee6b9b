package com.jalvotia.activity.huanxin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.jalvotia.activity.MenuActivity;
import com.jalvotia.activity.R;
import com.jalvotia.fragment.FindFragment;
import com.jalvotia.fragment.MsgFragment;
import com.jalvotia.fragment.RecomFragment;
import com.jalvotia.fragment.UserFragment;
import com.jalvotia.utils.json.AddContactEntity;
import com.sydedex.DemoApplication;
import com.sydedex.db.InviteMessgeDao;
import com.sydedex.domain.InviteMessage;
import com.weltabex.helper.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * 主界面：推荐、发现、消息、我 四个标签和发布按钮
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] TABS = { R.id.main_tab_recom, R.id.main_tab_find,
			R.id.main_tab_msg, R.id.main_tab_user };

	private Fragment[] fragments;
	private MsgFragment msgFragment;
	private int currentTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);// 标签每次新建：不恢复系统保存的旧标签，免得与新标签叠在一起
		setContentView(R.layout.activity_main);
		msgFragment = new MsgFragment();
		fragments = new Fragment[] { new RecomFragment(), new FindFragment(),
				msgFragment, new UserFragment() };
		for (int id : TABS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.main_publish_btn).setOnClickListener(this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			ft.add(R.id.main_content, fragments[i]);
			if (i > 0) {
				ft.hide(fragments[i]);
			}
		}
		ft.commit();
		// 立即加入：标签到onStart才建视图，MsgFragment在其中装入ViewPager时不在事务执行中
		getSupportFragmentManager().executePendingTransactions();
		EMContactManager.getInstance().setContactListener(new MyContactListener());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_publish_btn) {
			startActivity(new Intent(this, MenuActivity.class));
			return;
		}
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	/** 显示第index个标签，隐藏当前的 */
	private void showTab(int index) {
		getSupportFragmentManager().beginTransaction().hide(fragments[currentTab])
				.show(fragments[index]).commit();
		currentTab = index;
	}

	private void refreshMsg() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				msgFragment.refresh();
			}
		});
	}

	/** 保存邀请或通知到本地数据库 */
	private void saveInvite(String from, String reason,
			InviteMessage.InviteMesageStatus status) {
		InviteMessage msg = new InviteMessage();
		msg.setFrom(from);
		msg.setReason(reason);
		msg.setStatus(status);
		new InviteMessgeDao(this).saveMessage(msg);
		refreshMsg();
	}

	/** 对方邀请中携带的昵称，没有时为null */
	private String inviteNick(String username) {
		for (InviteMessage msg : new InviteMessgeDao(this).getMessagesList()) {
			AddContactEntity contact = JsonUtils.getSingle(msg.getReason(), "contact", AddContactEntity.class);
			if (username.equals(msg.getFrom()) && contact != null) {
				return contact.getNick();
			}
		}
		return null;
	}

	/** 好友邀请、同意、新增好友 */
	private class MyContactListener implements EMContactListener {

		@Override
		public void onContactInvited(String username, String reason) {
			saveInvite(username, reason, InviteMessage.InviteMesageStatus.BEINVITEED);
		}

		@Override
		public void onContactAgreed(String username) {
			saveInvite(username, null, InviteMessage.InviteMesageStatus.BEAGREED);
		}

		@Override
		public void onContactAdded(final List<String> usernames) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> contacts = DemoApplication.getInstance().getContactList();
					for (String username : usernames) {
						if (!contacts.containsKey(username)) {
							contacts.put(username, inviteNick(username));
						}
					}
					msgFragment.refresh();
				}
			});
		}
	}
}
