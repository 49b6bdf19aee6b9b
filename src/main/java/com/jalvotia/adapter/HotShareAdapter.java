/*
 * Binds hot-share rows onto item_hot_share and picks a layout from the integer "sort" value. A
 * sort of 0 shows an image-and-text post with an optional address, 2 shows a music card with its
 * own Player, and any other value fills only the common fields. The common fields are the time
 * formatted by DateHelper, nick, text, sid, userId, a sex icon and the portrait, loaded through a
 * shared Volley ImageLoader. Each music bind creates a Player tied to the row's SeekBar and
 * records it in players. release() releases every recorded player, so the host calls it when the
 * list or screen goes away.
 */
package com.jalvotia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.base.tool.DateHelper;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.view.image.ImageUtil;
import com.jalvotia.widget.player.Player;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 热点分享数据适配
 */
public class HotShareAdapter extends CommonAdapter{
	/**
	 * One loader, with its own request queue and BitmapCache, is used for the portrait, share,
	 * cover and music images.
	 */
	private ImageLoader mImageLoader;
	private Player player;
	private Thread thread;
	/**
	 * Overwritten on each music-row bind, so it holds the SeekBar of the music row bound most
	 * recently.
	 */
	private SeekBar musicProgress;
	/**
	 * One entry is added on every music-row bind, including rebinds of a recycled view. release()
	 * releases the entries but does not remove them.
	 */
	private List<Player> players = new ArrayList<Player>();// 各行的播放器，界面销毁时释放

	public HotShareAdapter(Context context, List<HashMap<String, Object>> mDatas) {
		super(context, mDatas, R.layout.item_hot_share);
		mImageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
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
	@SuppressLint("SimpleDateFormat")
	protected void convert(ViewHolder viewHolder, int position) {
		HashMap<String, Object> data = mDatas.get(position);	
		
		// "time" must hold a Date; any other type throws ClassCastException here.
		viewHolder.getView(TextView.class, R.id.item_hot_share_publishTime).setText(DateHelper.getShowTime((Date)data.get("time")));
		viewHolder.getView(TextView.class, R.id.item_hot_share_nick).setText((String) data.get("nick"));
		viewHolder.getView(TextView.class, R.id.item_hot_share_text).setText((String) data.get("text"));
		viewHolder.getView(TextView.class, R.id.item_hot_share_sid).setText((String) data.get("sid"));
		viewHolder.getView(TextView.class, R.id.item_hot_share_id).setText((String) data.get("userId"));
		
		String portrait = (String) data.get("portrait");
		String sex = (String) data.get("sex");
		// Visibility is reset before the branch because a recycled view may have been made
		// INVISIBLE by an earlier row.
		viewHolder.getView(ImageView.class, R.id.item_hot_share_sex_img).setVisibility(View.VISIBLE);
		
		// "sex" must be non-null, since calling contains on null throws NullPointerException. A
		// value containing neither character hides the icon without removing its space.
		if(sex.contains("男")){
			viewHolder.getView(ImageView.class, R.id.item_hot_share_sex_img).setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.boy));
		}else if(sex.contains("女")){
			viewHolder.getView(ImageView.class, R.id.item_hot_share_sex_img).setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.girl));
		}else{
			viewHolder.getView(ImageView.class, R.id.item_hot_share_sex_img).setVisibility(View.INVISIBLE);
		}
		
		// mine_use_default is shown while the portrait loads and when the load fails.
		ImageListener portraitimg = ImageLoader.getImageListener(viewHolder.getView(CircularImage.class, R.id.item_hot_share_userimg), R.drawable.mine_use_default, R.drawable.mine_use_default);
		mImageLoader.get(portrait, portraitimg);
		
		// Unboxing means a missing "sort" value throws NullPointerException.
		int sort = (Integer) data.get("sort");
		
		String imgUrls = (String)data.get("imgUrls");
		// This call takes only the URL string, with no separator argument. Each branch below uses
		// only url[0].
		String[] url = ImageUtil.getImageUrls(imgUrls);
		MyDebug.println("HotShareAdapter------------->imgUrls=========="+imgUrls);
		System.out.println("音乐地址=========="+(String) data.get("musicUrl"));
		
		// For an image-and-text post, the music card is hidden and the text and image layouts are
		// shown.
		if(sort==0){
			
			viewHolder.getView(RelativeLayout.class, R.id.music_layout).setVisibility(View.GONE);
			viewHolder.getView(LinearLayout.class, R.id.text_layout).setVisibility(View.VISIBLE);
			viewHolder.getView(RelativeLayout.class, R.id.share_img_layout).setVisibility(View.VISIBLE);
			// Without URLs the image is cleared, so a recycled row does not show a picture from
			// another post.
			if(url!=null){
				ImageListener img = ImageLoader.getImageListener(viewHolder.getView(ImageView.class, R.id.item_hot_share_img), R.drawable.signin_local_gallry, R.drawable.signin_local_gallry);
				mImageLoader.get(url[0], img);				
			}else{
				viewHolder.getView(ImageView.class, R.id.item_hot_share_img).setImageDrawable(null);
			}
			
			String address = (String) data.get("address");
			// The address must be at least two characters long to be shown.
			if (address != null && address.length() > 1) {
				viewHolder.getView(TextView.class, R.id.item_hot_share_place).setText(address);
				viewHolder.getView(LinearLayout.class, R.id.item_hot_share_place_layout).setVisibility(View.VISIBLE);
			} else {
				// 没有地址时隐藏位置布局, item的高度自适应
				viewHolder.getView(LinearLayout.class, R.id.item_hot_share_place_layout).setVisibility(View.GONE);
			}
			viewHolder.getView(TextView.class, R.id.btn_sort).setText("图文");
			
			// The comment count is set only for sort 0, so music rows keep whatever count the view
			// already held.
			viewHolder.getView(TextView.class, R.id.item_hot_share_commentNum).setText((String) data.get("commentNum"));
			
		}else if(sort==2){
			
			// A music card hides the text, image and place layouts and shows only the music
			// layout.
			viewHolder.getView(RelativeLayout.class, R.id.music_layout).setVisibility(View.VISIBLE);
			viewHolder.getView(LinearLayout.class, R.id.text_layout).setVisibility(View.GONE);
			viewHolder.getView(RelativeLayout.class, R.id.share_img_layout).setVisibility(View.GONE);
			viewHolder.getView(LinearLayout.class, R.id.item_hot_share_place_layout).setVisibility(View.GONE);
			if(url!=null){
				ImageListener img = ImageLoader.getImageListener(viewHolder.getView(ImageView.class, R.id.item_hot_share_music_img), R.drawable.recom3, R.drawable.recom3);
				mImageLoader.get(url[0], img);
			}else {
				// Without a cover URL the recom3 drawable is decoded and set directly, the same
				// picture used as the placeholder.
				viewHolder.getView(ImageView.class, R.id.item_hot_share_music_img).setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.recom3));
			}
			viewHolder.getView(TextView.class, R.id.item_music_name).setText((String) data.get("musicName"));
			viewHolder.getView(TextView.class, R.id.item_music_author).setText("作曲:"+(String) data.get("authorName"));
			
			String musicImg = (String)data.get("musicImg");
			// A music image URL needs at least two characters. Otherwise the circular image is
			// cleared.
			if (musicImg != null && musicImg.length() > 1) {
				ImageListener img = ImageLoader.getImageListener(viewHolder.getView(CircularImage.class, R.id.item_musicImg), R.drawable.notification_icon, R.drawable.notification_icon);
				mImageLoader.get(musicImg, img);
			}else{
				viewHolder.getView(CircularImage.class, R.id.item_musicImg).setImageDrawable(null);
			}
			viewHolder.getView(TextView.class, R.id.btn_sort).setText("音乐");
			
			musicProgress = viewHolder.getView(SeekBar.class, R.id.music_progress);
			// A new Player is made on every bind and tied to this row's SeekBar. The final local
			// variable, which shadows the field, is what the click listeners below capture.
			final Player player  = new Player(musicProgress);
			players.add(player);
			
			final String music_url = (String)data.get("musicUrl");
			
			final ImageView playerBtn = viewHolder.getView(ImageView.class, R.id.minibar_play_button);
			final ImageView pause = viewHolder.getView(ImageView.class, R.id.minibar_loading_button);
			// The buttons are reset to the play state because a recycled view may still show the
			// pause button from an earlier row.
			playerBtn.setVisibility(View.VISIBLE);
			pause.setVisibility(View.GONE);
			
			playerBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The button switches to pause right away, before playback is known to have
					// started.
					pause.setVisibility(View.VISIBLE);
					playerBtn.setVisibility(View.GONE);
					System.out.println("点击音乐地址=========="+music_url);
					if(music_url!=null){
						// playUrl runs on a new thread, off the UI thread. When it returns false,
						// post moves the button swap back onto the UI thread, since views are only
						// changed there.
						new Thread(new Runnable() {
							@Override
							public void run() {
								if (!player.playUrl(music_url)) {
									playerBtn.post(new Runnable() {// 不能播放时换回播放按钮
										@Override
										public void run() {
											pause.setVisibility(View.GONE);
											playerBtn.setVisibility(View.VISIBLE);
										}
									});
								}
							}
						}).start();						
					}
				}
			});
			pause.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Tapping pause puts the play button back and pauses only this row's player.
					pause.setVisibility(View.GONE);
					playerBtn.setVisibility(View.VISIBLE);
					player.pause();
				}
			});
			
			
		}
	}

	/** 释放各行的播放器，换列表或界面销毁时调用 */
	public void release() {
		// Calls release on every player recorded since the adapter was created, in the order they
		// were added.
		for (Player p : players) {
			p.release();
		}
	}
}
