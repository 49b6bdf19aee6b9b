/*
 * Shows the signed-in user's profile page: avatar, account name, id, background image and five
 * rows that open settings, trends, profile editing, shares and followed users. init creates a
 * Volley image loader. When currentUser's photo is longer than one character and contains "http",
 * init loads it into the avatar, with a default drawable while loading and on error. onResume
 * reads the user from commonDb and reloads the avatar only when that photo differs from
 * currentUser's. It then applies a background resource id saved in per-user preferences under
 * "msg_bg".
 */
package com.jalvotia.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.ModifyMyInfoActivity;
import com.jalvotia.activity.MyCareActivity;
import com.jalvotia.activity.MyShareActivity;
import com.jalvotia.activity.MyTrendsActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.SettingActivity;
import com.jalvotia.adapter.SharedPre;
import com.jalvotia.base.utils.BaseFragment;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;

public class UserFragment extends BaseFragment implements View.OnClickListener {
	private TextView setting_tv;
	private LinearLayout my_detail, my_trends;
	private RelativeLayout my_care_layout, mine_share;
	private CircularImage avatar;
	private ImageLoader imageLoader;
	private TextView user_name_tv, user_id_tv;
	private ImageView bg_img;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user, container, false);
		initBase(view);
		init(view);
		return view;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		String photo = commonDb.getCurrentUser().getPhoto();
		// All four checks must pass: a non-null photo, different from currentUser's photo (which
		// init already loaded), longer than one character and containing "http"; a stored value of
		// "a", for example, fails the length check.
		if (photo!=null &&!photo.equals(currentUser.getPhoto()) && photo.length() > 1 && photo.contains("http")) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatar, R.drawable.mine_use_default,
					R.drawable.mine_use_default);
			imageLoader.get(photo, listener);
		}

		// The preferences are named by the current user's id, so each user keeps their own
		// background choice; a value of 0 counts as no choice and leaves the layout's image.
		int tempResId = new SharedPre(getActivity(), "" + currentUser.getId()).getInt("msg_bg");
		if (tempResId != 0) {
			bg_img.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), tempResId));
		}
	}

	private void init(View view) {

		// The ImageLoader fetches through this new request queue and keeps decoded bitmaps in a
		// BitmapCache.
		RequestQueue queue = Volley.newRequestQueue(getActivity());
		imageLoader = new ImageLoader(queue, new BitmapCache());
		avatar = (CircularImage) view.findViewById(R.id.avatar);
		if (currentUser.getPhoto() != null && currentUser.getPhoto().length() > 1
				&& currentUser.getPhoto().contains("http")) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatar, R.drawable.mine_use_default,
					R.drawable.mine_use_default);
			imageLoader.get(currentUser.getPhoto(), listener);
		}

		my_care_layout = (RelativeLayout) view.findViewById(R.id.my_care_layout);
		mine_share = (RelativeLayout) view.findViewById(R.id.my_share_layout);
		setting_tv = (TextView) view.findViewById(R.id.fragment_user_setting_tv);
		my_detail = (LinearLayout) view.findViewById(R.id.fragment_user_my_detail_msg);
		my_trends = (LinearLayout) view.findViewById(R.id.fragment_user_my_trends);
		user_name_tv = (TextView) view.findViewById(R.id.fragment_user_accountName);
		user_id_tv = (TextView) view.findViewById(R.id.fragment_user_id_tv);
		// The id is shown with an "ID" prefix and no separator, so id 42 is shown as "ID42".
		user_id_tv.setText("ID" + currentUser.getId());
		user_name_tv.setText(currentUser.getAccountName());
		bg_img = (ImageView) view.findViewById(R.id.me_bg_img);

		mine_share.setOnClickListener(this);
		my_care_layout.setOnClickListener(this);
		setting_tv.setOnClickListener(this);
		my_detail.setOnClickListener(this);
		my_trends.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each of the five registered rows starts one activity; any other id reaches default and
		// does nothing.
		switch (v.getId()) {
		case R.id.fragment_user_setting_tv:
			toActivity(SettingActivity.class);
			break;

		case R.id.fragment_user_my_trends:
			toActivity(MyTrendsActivity.class);
			break;
		case R.id.fragment_user_my_detail_msg:
			toActivity(ModifyMyInfoActivity.class);
			break;

		case R.id.my_share_layout:
			toActivity(MyShareActivity.class);
			break;

		case R.id.my_care_layout:
			toActivity(MyCareActivity.class);
			break;
		default:
			break;
		}

	}

}
