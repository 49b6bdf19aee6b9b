/*
 * Shows one food post. The id is read from the launching intent as "fid", where 0 means missing
 * and closes the page. Otherwise HttpHandler fetches a Food by that id in its request callback,
 * and httpEnd fills the views once a non-null result arrives. initView sets the nickname, title
 * and formatted date, then loads the poster avatar and the food image through Volley when their
 * URLs are valid.
 */
package com.jalvotia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.tool.DateHelper;
import com.jalvotia.base.tool.StringUtils;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.xutils.model.Food;

@BaseConfig(hasTitle = false, isValidateUser = false)
@ContentView(R.layout.activity_food_detail)
public class FoodDetailActivity extends BaseActivity {

	@ViewInject(R.id.food_img)
	private ImageView food_img; // 图片

	@ViewInject(R.id.userImg)
	private CircularImage userImg;

	@ViewInject(R.id.user_nick)
	private TextView user_nick;

	@ViewInject(R.id.publish_date)
	private TextView publish_date;

	@ViewInject(R.id.title)
	private TextView title;

	/**
	 * Zero means no usable id, because getIntExtra returns 0 when the extra is absent.
	 */
	private int fid;

	/**
	 * Written in httpRequest and read in httpEnd. It stays null when the fetch fails, leaving the
	 * views unfilled.
	 */
	private Food food;
	private ImageLoader imageLoader;
	private HttpHandler httpHand;
	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
	}

	private void init() {
		fid = getIntent().getIntExtra("fid", 0);

		// A missing extra and an explicit 0 are handled the same way: toast and finish.
		if (fid == 0) {
			toast("美食蒸发了");
			finish();
		} else {
			httpHand = new HttpHandler(this);
			httpUtils = new HttpUtils(this);
			httpHand.show(new HttpBack() {

				@Override
				public void timeOver() {
					// Only shows a toast. The page stays open with empty views.
					toast("网络不给力,请重新进入");
				}

				@Override
				public void httpRequest() {
					httpUtils.addParam(new ParamPackage("fid", fid));
					food = httpUtils.getSingle(Food.class, "thinkphp", "getFoodByFid");
				}

				@Override
				public void httpEnd() {
					// A null result fills nothing and shows no message.
					if (food != null) {
						initView();
					}
				}
			}, "正在获取");
		}

	}

	private void initView() {
		// 调用Volley加载图片
		imageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapCache());
		user_nick.setText(food.getNick());
		title.setText(food.getTitle());
		// The date passes through DateHelper with a month-and-day pattern, so no year is shown.
		publish_date.setText(DateHelper.getShowTime(food.getTime(), "MM月dd日"));
		// The avatar request is skipped for an invalid URL, leaving the view as the layout defines
		// it.
		if (StringUtils.isValid(food.getUserImg())) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(userImg, R.drawable.mine_use_default,
					R.drawable.mine_use_default); // the
													// view,default
													// draw
													// resource,error
													// draw
													// resource
			imageLoader.get(food.getUserImg(), listener); // 调用
		}

		// The food image field is passed to Volley as one URL string.
		if (StringUtils.isValid(food.getFoodImgs())) {

			ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(food_img, R.drawable.empty_photo,
					R.drawable.empty_photo); // the
												// view,default
												// draw
												// resource,error
												// draw
												// resource
			imageLoader.get(food.getFoodImgs(), listener1); // 调用
		}
	}

	/**
	 * Closes this page and returns to the previous activity.
	 */
	@OnClick(R.id.shareTop_back_btn)
	private void back(View v) {
		finish();
	}
}
