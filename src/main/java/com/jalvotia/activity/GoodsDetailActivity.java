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
import com.jalvotia.xutils.model.Goods;

/**
 * 商品详情（与美食详情共用布局）
 */
@BaseConfig(hasTitle = false, isValidateUser = false)
@ContentView(R.layout.activity_food_detail)
public class GoodsDetailActivity extends BaseActivity {

	@ViewInject(R.id.food_img)
	private ImageView goods_img; // 图片

	@ViewInject(R.id.userImg)
	private CircularImage userImg;

	@ViewInject(R.id.user_nick)
	private TextView user_nick;

	@ViewInject(R.id.publish_date)
	private TextView publish_date;

	@ViewInject(R.id.title)
	private TextView title;

	private int gid;

	private Goods goods;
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
		gid = getIntent().getIntExtra("gid", 0);
		if (gid == 0) {
			toast("商品不存在");
			finish();
			return;
		}
		httpHand = new HttpHandler(this);
		httpUtils = new HttpUtils(this);
		httpHand.show(new HttpBack() {

			@Override
			public void timeOver() {
				toast("网络不给力,请重新进入");
			}

			@Override
			public void httpRequest() {
				httpUtils.addParam(new ParamPackage("gid", gid));
				goods = httpUtils.getSingle(Goods.class, "thinkphp", "getGoodsByGid");
			}

			@Override
			public void httpEnd() {
				if (goods != null) {
					initView();
				}
			}
		}, "正在获取");
	}

	private void initView() {
		ImageLoader imageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapCache());
		user_nick.setText(goods.getNick());
		title.setText(goods.getTitle());
		publish_date.setText(DateHelper.getShowTime(goods.getTime(), "MM月dd日"));
		if (StringUtils.isValid(goods.getUserImg())) {
			imageLoader.get(goods.getUserImg(), ImageLoader.getImageListener(userImg,
					R.drawable.mine_use_default, R.drawable.mine_use_default));
		}
		if (StringUtils.isValid(goods.getGoodsImgs())) {
			imageLoader.get(goods.getGoodsImgs(), ImageLoader.getImageListener(goods_img,
					R.drawable.empty_photo, R.drawable.empty_photo));
		}
	}

	@OnClick(R.id.shareTop_back_btn)
	private void back(View v) {
		finish();
	}
}
