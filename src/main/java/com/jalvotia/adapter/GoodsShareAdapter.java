/*
 * Binds one goods-share row per position from a map of values onto the item_good layout, fetching
 * pictures through one Volley ImageLoader backed by a BitmapCache. The constructor builds that
 * loader once for the adapter. convert splits the "GoodsImgs" string on "#" and chooses between a
 * three-thumbnail strip and a single picture. It then fills the title, nick, portrait, comment
 * count and the gid and id text fields. Both getViewId hooks return 0 and setViewTag does nothing.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.view.image.ImageUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 商品
 */
public class GoodsShareAdapter extends CommonAdapter{
	private ImageLoader imageLoader;
	
	public GoodsShareAdapter(Context context, List<HashMap<String, Object>> mDatas) {
		super(context, mDatas, R.layout.item_good);
		// Each adapter gets its own Volley request queue, and every image request made in convert
		// goes through this loader.
		imageLoader  = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
	}
	
	@Override
	protected int getViewId(int position) {
		return 0;
	}

	@Override
	protected int getViewId(Object data) {
		return 0;
	}

	@Override
	protected void setViewTag(ViewHolder viewHolder, int position) {

	}

	@Override
	protected void convert(ViewHolder viewHolder, int position) {
		HashMap<String, Object> data = mDatas.get(position);	
		String imgsUrl = (String) data.get("GoodsImgs");
		// The URL list may come back null, so the debug print and the branch below both check for
		// null before using it.
		String[] arr = ImageUtil.getImageUrls(imgsUrl, "#");
		if (arr != null) for(String s:arr){
			System.out.println(s);
		}
		// With no URLs both image containers are hidden, so a recycled row shows no pictures from
		// an earlier item.
		if (arr == null || arr.length < 1) {
			viewHolder.getView(LinearLayout.class, R.id.three_img_container).setVisibility(View.GONE);
			viewHolder.getView(LinearLayout.class, R.id.one_img_container).setVisibility(View.GONE);
		} else if (arr.length == 3) {
			viewHolder.getView(LinearLayout.class, R.id.three_img_container).setVisibility(View.VISIBLE);
			viewHolder.getView(LinearLayout.class, R.id.one_img_container).setVisibility(View.GONE);
			// Each listener shows empty_photo both while its image loads and if loading fails.
			ImageListener one = ImageLoader.getImageListener(viewHolder.getView(ImageView.class, R.id.item_goods_share_smal_img_one), R.drawable.empty_photo, R.drawable.empty_photo);
			ImageListener two = ImageLoader.getImageListener(viewHolder.getView(ImageView.class, R.id.item_goods_share_smal_img_two), R.drawable.empty_photo, R.drawable.empty_photo);
			ImageListener three = ImageLoader.getImageListener(viewHolder.getView(ImageView.class, R.id.item_goods_share_smal_img_three), R.drawable.empty_photo, R.drawable.empty_photo);
			imageLoader.get(arr[0], one);
			imageLoader.get(arr[1], two);
			imageLoader.get(arr[2], three);
		} else {
			viewHolder.getView(LinearLayout.class, R.id.three_img_container).setVisibility(View.GONE);
			viewHolder.getView(LinearLayout.class, R.id.one_img_container).setVisibility(View.VISIBLE);
			ImageListener one = ImageLoader.getImageListener(viewHolder.getView(ImageView.class, R.id.item_goods_share_one_img), R.drawable.empty_photo, R.drawable.empty_photo);
			imageLoader.get(arr[0], one);
		}
		
		
		String title = (String) data.get("title");
		// A title counts as missing when it is null, is the literal text "null" or "NULL", or is
		// empty. In that case the view is set to GONE rather than left holding old text.
		if(title!=null&&!title.equals("null")&&!title.equals("NULL")&&title.length()>=1){
			viewHolder.getView(TextView.class, R.id.item_goods_title).setText(title);
			viewHolder.getView(TextView.class, R.id.item_goods_title).setVisibility(View.VISIBLE);
		}else{
			viewHolder.getView(TextView.class, R.id.item_goods_title).setVisibility(View.GONE);
		}
		
		viewHolder.getView(TextView.class, R.id.item_goods_user_nick).setText((String) data.get("nick"));
		
		String userimgUrl = (String) data.get("portrait");
		
		// When there is no portrait URL the drawable is cleared, so a recycled view does not keep
		// the previous row's face.
		if (userimgUrl != null && userimgUrl.length() > 0) {
			ImageListener portrait = ImageLoader.getImageListener(viewHolder.getView(CircularImage.class, R.id.item_goods_user_imgvw), R.drawable.empty_photo, R.drawable.empty_photo);
			imageLoader.get(userimgUrl, portrait);
		} else {
			viewHolder.getView(CircularImage.class, R.id.item_goods_user_imgvw).setImageDrawable(null);
		}
		
		String commentNum =  (String) data.get("commentNum");
		// A null or literal "null"/"NULL" count is shown as "0". Unlike the title, an empty string
		// is shown as it is.
		if(commentNum!=null&&!commentNum.equals("null")&&!commentNum.equals("NULL")){
			viewHolder.getView(TextView.class, R.id.goods_commentNum).setText(commentNum);
		}else{
			viewHolder.getView(TextView.class, R.id.goods_commentNum).setText("0");
		}
		
		
		// The gid and id values are written into this row's own text views, so each bound row
		// holds them.
		viewHolder.getView(TextView.class, R.id.item_goods_gid).setText((String) data.get("gid"));
		viewHolder.getView(TextView.class, R.id.item_goods_id).setText((String) data.get("id"));
	}
}
