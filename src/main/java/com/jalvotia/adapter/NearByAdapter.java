/*
 * convert fills one item_near_by row from the map at the given position, reading its views through
 * the ViewHolder. It writes the text fields, then picks the sex icon and a default avatar from the
 * sex value. Next it either starts a Volley request for the photo URL or shows the default bitmap
 * directly. The pending request is kept as the avatar view's tag so a later bind of the same row
 * can cancel it.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;

import java.util.HashMap;
import java.util.List;

public class NearByAdapter extends CommonAdapter{

	private ImageLoader mImageLoader;
	
	public NearByAdapter(Context context, List<HashMap<String, Object>> datas) {
		super(context, datas, R.layout.item_near_by);
		// Each adapter instance makes its own Volley request queue, with BitmapCache as the
		// loader's in-memory cache.
		mImageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
	}

	@Override
	protected void convert(ViewHolder vh,
			int position) {
		HashMap<String, Object> map = mDatas.get(position);
		vh.getView(TextView.class, R.id.item_near_by_id_tw).setText((String)map.get("id"));
		vh.getView(TextView.class, R.id.item_near_by_name_tw).setText((String)map.get("name"));
		vh.getView(TextView.class, R.id.item_near_by_nickname_tw).setText((String)map.get("nick"));
		//有地点时昵称栏显示地点，否则隐藏昵称栏
		if(((String)map.get("place"))!=null&&((String)map.get("place")).length()>=1){
			vh.getView(TextView.class, R.id.item_near_by_nickname_tw).setVisibility(View.VISIBLE);
			vh.getView(TextView.class, R.id.item_near_by_nickname_tw).setText((String)map.get("place"));
		}else{
			vh.getView(TextView.class, R.id.item_near_by_nickname_tw).setVisibility(View.INVISIBLE);
		}
		vh.getView(TextView.class, R.id.item_near_by_place_tv).setText((String) map.get("place"));
		vh.getView(TextView.class, R.id.item_near_by_age_tw).setText((String)map.get("age"));
		vh.getView(TextView.class, R.id.item_near_by_imgnum_tw).setText((String)map.get("photoNum"));
		vh.getView(TextView.class, R.id.item_near_by_meilinum_tw).setText((String)map.get("meiliNum"));
		vh.getView(TextView.class, R.id.item_near_by_mood_tv).setText((String)map.get("mood"));
		//得到性别
		String sexstr=(String)map.get("sex");
		//得到地址
		String photo=(String)map.get("photo");
		//新建默认图片id，后去用户头像图片
		int default_icon = 0;
		// Visibility is reset on every bind because a reused row may have had the icon hidden by
		// an earlier null sex.
		vh.getView(ImageView.class, R.id.item_near_by_sex_imgVw).setVisibility(View.VISIBLE);
		// A null sex hides the icon, while "男" and "女" set the boy or girl icon and their default
		// avatar; any other value leaves default_icon at 0 and the icon's previous bitmap in
		// place.
		if(sexstr==null){
			vh.getView(ImageView.class, R.id.item_near_by_sex_imgVw).setVisibility(View.INVISIBLE);
			default_icon=R.drawable.mine_use_default;
		}else if(sexstr.equals("男")){
			vh.getView(ImageView.class, R.id.item_near_by_sex_imgVw).setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),
			               R.drawable.boy));
			//默认用户图片id
			default_icon=R.drawable.mine_use_default;
		}else if(sexstr.equals("女")){
			vh.getView(ImageView.class, R.id.item_near_by_sex_imgVw).setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),
			               R.drawable.girl));
			//默认用户图片id
			default_icon=R.drawable.default_gril_avatar;
		}
		//此处用户有无头像需要单独处理，先取消这一行上次的头像请求
		if(vh.getView(CircularImage.class, R.id.item_near_by_userPhoto_imgvw).getTag()!=null){
			((ImageLoader.ImageContainer)vh.getView(CircularImage.class, R.id.item_near_by_userPhoto_imgvw).getTag()).cancelRequest();
		}
		// The avatar tag may hold only an ImageLoader.ImageContainer or null, as it is cast and
		// cancelled above, which keeps an older position's image out of this reused row; with a
		// null photo the cancelled container stays in the tag.
		if(photo!=null){
			// The same icon serves as both loading and error image, so a failed load still shows
			// the sex-based default.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(vh.getView(CircularImage.class, R.id.item_near_by_userPhoto_imgvw),
			               default_icon, default_icon);
			vh.getView(CircularImage.class, R.id.item_near_by_userPhoto_imgvw).setTag(mImageLoader.get(photo, listener));
	
		}else{
			vh.getView(CircularImage.class, R.id.item_near_by_userPhoto_imgvw).setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),
				               default_icon));
		}

	}



	/**
	 * Adds nothing to the row; the only per-row state this adapter keeps is the request container
	 * in the avatar view's tag.
	 */
	@Override
	protected void setViewTag(
			ViewHolder vh, int position) {
		
		
	}

	@Override
	protected int getViewId(int position) {
		return 0;
	}

	@Override
	protected int getViewId(Object object) {
		return 0;
	}

}
