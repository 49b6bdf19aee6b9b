/*
 * Shows one of three fragments from the activity_msg layout and switches between them from three
 * tab labels, colouring the selected label red and the others white. setFragment looks the
 * fragments up and shows the first one. onClick hides all three in a fresh transaction and then
 * shows the one that matches the tapped label. setFragment runs after setContentView because the
 * fragments are looked up in the inflated layout.
 */
package com.jalvotia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class NewsActivity extends FragmentActivity implements View.OnClickListener {

	private FragmentManager fragManager;

	private FragmentTransaction fragTransaction;

	private Fragment frag[];

	private TextView tv1;

	private TextView tv2;

	private TextView tv3;

	private void initTv() {
		tv1 = (TextView) findViewById(R.id.msg_tv_chat);
		tv2 = (TextView) findViewById(R.id.msg_tv_call);
		tv3 = (TextView) findViewById(R.id.msg_tv_group);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv1.setBackgroundColor(Color.RED);
	}

	private void setFragment() {
		// The array has five slots, but only indexes 0 to 2 are filled and used.
		frag = new Fragment[5];
		fragManager = getSupportFragmentManager();
		frag[0] = fragManager.findFragmentById(R.layout.item_charm);// 私信
		frag[1] = fragManager.findFragmentById(R.layout.item_chat_common);// 通话记录
		frag[2] = fragManager.findFragmentById(R.id.fragment_group);// 群聊
		fragTransaction = fragManager.beginTransaction().hide(frag[0])
				.hide(frag[1]).hide(frag[2]);
		fragTransaction.show(frag[0]).commit();
	}

	@Override
	public void onClick(View v) {
		// Every click starts a new transaction that hides all three fragments, so exactly one is
		// visible after the commit. A click from any other view id leaves this transaction
		// uncommitted.
		fragTransaction = fragManager.beginTransaction().hide(frag[0])
				.hide(frag[1]).hide(frag[2]);
		switch (v.getId()) {
		case R.id.msg_tv_chat:
			tv1.setBackgroundColor(Color.RED);
			tv2.setBackgroundColor(Color.WHITE);
			tv3.setBackgroundColor(Color.WHITE);
			fragTransaction.show(frag[0]).commit();
			break;
		case R.id.msg_tv_call:
			tv1.setBackgroundColor(Color.WHITE);
			tv2.setBackgroundColor(Color.RED);
			tv3.setBackgroundColor(Color.WHITE);
			fragTransaction.show(frag[1]).commit();
			break;
		case R.id.msg_tv_group:
			tv1.setBackgroundColor(Color.WHITE);
			tv2.setBackgroundColor(Color.WHITE);
			tv3.setBackgroundColor(Color.RED);
			fragTransaction.show(frag[2]).commit();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_msg);
		setFragment();
		initTv();
	}

}
