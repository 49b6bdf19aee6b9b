/*
 * Shows a member's profile for an integer id passed in the launching Intent under "userId". On
 * creation it builds a Volley image loader and two helpers bound to views: a two-page header pager
 * of profile fields, and a three-tab content pager with a sliding bar under the selected title. It
 * then fetches the user through the HTTP helper. Only once a non-null user arrives does it fill
 * the header and attach the fragment adapter, so both helpers depend on the shared targetUser and
 * userId fields. Selecting a content tab also expands or collapses the header layout.
 */
package com.jalvotia.activity;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.jalvotia.adapter.ViewAnimation;
import com.jalvotia.base.utils.BaseFragmentActivity;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.fragment.UserAlbumFragment;
import com.jalvotia.fragment.UserMsgFragment;
import com.jalvotia.fragment.UserShareFragment;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.xutils.model.User;

import java.util.ArrayList;
import java.util.List;

@BaseConfig(hasTitle=false, isValidateUser=true)
@ContentView(R.layout.activity_user_detail)
public class UserDetailActivity extends BaseFragmentActivity {
	private ContentViewPager contentPager ;
	private MsgViewPager msgPager ;
	
	private HttpHandler httpHand ;
	private HttpUtils httpUtils ;
	
	//数据
	private ImageLoader imageLoader ;
	/**
	 * Read from the "userId" Intent extra; zero, which is also getIntExtra's default when the
	 * extra is missing, makes init close the screen.
	 */
	private int userId ;
	/**
	 * Stays null until the lookup in init completes; setData dereferences it, so it must be set
	 * before initView runs.
	 */
	private User targetUser ;
	/**
	 * The view that MyAnimation animates when the selected content tab changes.
	 */
	private LinearLayout header_layout ; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before the lookups below, since the ContentView annotation supplies
		// the layout that both helper constructors search with findViewById.
		ViewUtils.inject(this);
		inject();
		RequestQueue queue = Volley.newRequestQueue(this) ; 
		imageLoader = new ImageLoader(queue, new BitmapCache()) ; 
		// Both pagers are built before the user is known, so their constructors only bind views
		// and listeners; data arrives later through initView.
		msgPager = new MsgViewPager() ; 
		contentPager = new ContentViewPager() ;
		header_layout = (LinearLayout) findViewById(R.id.user_detail_header_layout);
		init() ; 
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		userId = getIntent().getIntExtra("userId",0);
		if(userId==0){
			toast("没有用户id") ;
			finish() ;
			return ;
		}
		httpHand = new HttpHandler(this) ;
		httpUtils = new HttpUtils(this) ;
		// The callbacks split the load: httpRequest performs the lookup and stores the result in
		// targetUser, timeOver reports a timeout, and httpEnd acts on whatever was stored.
		httpHand.show(new HttpBack() {
			
			@Override
			public void timeOver() {
				toast("网络不给力") ;
			}
			
			@Override
			public void httpRequest() {
				// The id goes out as parameter "id" to the getUserById action; getSingle maps the
				// reply to a User, and a null result is treated in httpEnd as a missing user.
				httpUtils.addParam(new ParamPackage("id", userId)) ;
				targetUser = httpUtils.getSingle(User.class, "thinkphp", "getUserById") ;
			}
			
			@Override
			public void httpEnd() {
				if(targetUser == null){
					toast("用户不存在") ;
					finish() ;
				}else
					initView() ; 
				
			}
		});
	}
	
	/**
	 * Runs only with a non-null targetUser: setData reads its fields, and contentPager.init
	 * attaches the fragment adapter whose pages are created with userId.
	 */
	private void initView(){
		msgPager.setData() ; 
		contentPager.init() ; 
	}
	
	// 以下是内部类
	
	/**
	 * 动画效果
	 */
	class MyAnimation{
		private ViewAnimation anim ;
		private String status ; 
		/**
		 * Starts the header animation as soon as it is constructed, so callers create it and
		 * discard it. "collapse" passes 0 and "expand" passes 1 to ViewAnimation, both over 300
		 * ms; any other string starts nothing.
		 */
		public MyAnimation(String status){
			this.status = status ;
			if(status.equals("collapse")){
				anim = new ViewAnimation(header_layout,0);
				anim.setDuration(300);
				header_layout.startAnimation(anim);
				System.out.println("伸展") ; 
			}
			if(status.equals("expand")){
				anim = new ViewAnimation(header_layout,1);
				anim.setDuration(300);
				header_layout.startAnimation(anim);
				System.out.println("收缩"); 
			}
		}
	}
	/**
	 * 初始化两个小图标Imageview和VIewPager
	 */
	class MsgViewPager {

		/**
		 * -1 until setView runs; afterwards it holds the index of the page last selected.
		 */
		private int currIndex = -1;// 当前页卡编号

		// 视图
		private  ImageView img1 ;
		private  ImageView img2 ;
		private LayoutInflater li; // 引入布局
		private View view1;
		private View view2;
		private ViewPager viewPager; // 定义ViewPager对象
		
		// 第一个页面中的控件
		private CircularImage avatar; // 头像
		
		// 第二个页面中的控件
		private TextView name_tv; // 用户名字
		private TextView occupation_tv; // 用户职业
		private TextView age_tv; // 用户年龄（第一个页面）
		private TextView email_tv; // 电子邮箱
		private TextView mood_tv; // 心情（个性签名）
		private TextView place_tv; // 所在地区
		private TextView nickname_tv ; // 昵称（第一个页面）
		private ImageView sex_img;  // 性别（第一个页面）
		private TextView photo_num_tv ; 	// 曝光客数量（第一个页面）
		private TextView meili_num_tv ;		// 觅礼数量（第一个页面）
		
		// 构造方法，初始化各个视图控件
		public MsgViewPager() {
			// The dot icons and the pager come from the activity layout, while the two pages are
			// inflated separately from their own layouts with no parent.
			img1 = (ImageView) findViewById(R.id.user_detail_icon1);
			img2 = (ImageView) findViewById(R.id.user_detail_icon2);
			li = LayoutInflater.from(UserDetailActivity.this);

			view1 = li.inflate(R.layout.user_pager1, null);
			view2 = li.inflate(R.layout.user_pager2, null);
			viewPager = null;
			// findView must come first, because setView uses the viewPager it looks up.
			findView();
			setView() ; 
		}
		private void findView(){
			age_tv = (TextView) view1.findViewById(R.id.user_detail_age_tv);
			nickname_tv = (TextView) view1.findViewById(R.id.user_detail_user_nickname);
			sex_img = (ImageView) view1.findViewById(R.id.user_detail_sex_imgVw);
			photo_num_tv = (TextView) view1.findViewById(R.id.user_detail_imgnum_tv) ; 
			meili_num_tv = (TextView) view1.findViewById(R.id.user_detail_meilinum_tv);
			
			name_tv = (TextView) view2.findViewById(R.id.user_detail_name_tv);
			occupation_tv = (TextView) view2.findViewById(R.id.user_detail_occupation_tv);
			email_tv = (TextView) view2.findViewById(R.id.user_detail_email_tv);
			mood_tv = (TextView) view2.findViewById(R.id.user_detail_mood_tv);
			place_tv = (TextView) view2.findViewById(R.id.user_detail_place_tv);
			viewPager = (ViewPager) findViewById(R.id.user_detail_msg_viewpager);
			avatar = (CircularImage) view1.findViewById(R.id.user_detail_cover_user_photo) ; 
		}
		/**
		 * Puts the two inflated pages into a fixed-list adapter and shows page 0. It keeps the dot
		 * icons in step: the selected page's icon gets page_icon_sel and the other gets page_icon.
		 */
		private void setView() {
			List<View> list = new ArrayList<View>();
			// 将要分页显示的View装入数组中
			list.add(view1);
			list.add(view2);
			// 每个页面 的Adapter
			picViewPagerAdapter pagerAdapter = new picViewPagerAdapter(list);
			// 填充ViewPager的数据适配器
			viewPager.setAdapter(pagerAdapter);
			currIndex = 0;
			viewPager.setCurrentItem(currIndex);
			// 初始化ImageView，第一个设置为点亮状态
			img1.setImageResource(R.drawable.default_album_mid);

			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int index) {
					currIndex = index;
					switch (index) {
					case 0:
						img1.setImageResource(R.drawable.page_icon_sel);
						img2.setImageResource(R.drawable.page_icon);
						break;
					case 1:
						img2.setImageResource(R.drawable.page_icon_sel);
						img1.setImageResource(R.drawable.page_icon);
						break;
					default:
						break;
					}
					System.out.println("[UserDetailActivity->]currIndex = "+ currIndex);
				}

				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				public void onPageScrollStateChanged(int state) {
				}
			});
		}

		/**
		 * Serves a fixed list of already inflated views. Each page's key object is the View
		 * itself, so isViewFromObject is an identity check, and destroyItem only detaches the
		 * view, which stays in the list for reuse.
		 */
		class picViewPagerAdapter extends PagerAdapter {
			private List<View> listViews;

			public picViewPagerAdapter(List<View> listViews) {
				super();
				this.listViews = listViews;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(listViews.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(listViews.get(position));
				return listViews.get(position);
			}

			public boolean isViewFromObject(View v, Object obj) {
				return v == obj;
			}

			public int getCount() {
				return listViews.size();
			}

		}
		
		/**
		 * 将用户数据显示到各个控件上
		 */
		public void setData(){
			// Assumes targetUser is non-null. The nickname fills both the name field on page two
			// and the nickname field on page one.
			name_tv.setText(targetUser.getNickname());
			occupation_tv.setText(targetUser.getOccupation());
			// Appending an empty string turns the value into text; an int passed straight to
			// setText would be taken as a string resource id.
			age_tv.setText(targetUser.getAge()+"");// 是字符串类型，不是int类型，所以用双引号
			email_tv.setText(targetUser.getEmail()); 
			mood_tv.setText(targetUser.getMood());
			place_tv.setText(targetUser.getLocation()); 
			nickname_tv.setText(targetUser.getNickname());
			// A null sex leaves the image as laid out, and any value other than "男" shows the girl
			// drawable.
			if(targetUser.getSex()!=null){
				if(targetUser.getSex().equals("男"))
					sex_img.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.boy));
				else sex_img.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.girl)); 
			}
			photo_num_tv.setText(targetUser.getPhotoNum()+"");
			meili_num_tv.setText(targetUser.getMeituNum()+"") ; 
			// Without a photo URL the avatar keeps its layout image; with one, mine_use_default
			// shows while loading and on error.
			if (targetUser.getPhoto() != null) {
				ImageLoader.ImageListener listener = ImageLoader
						.getImageListener(avatar,
								R.drawable.mine_use_default,
								R.drawable.mine_use_default);
				imageLoader.get(targetUser.getPhoto(),listener);
			}
		}
	}
	
	/**
	 * 三个内容页及其标题滚动条
	 *
	 */
	class ContentViewPager {
		
		private MyFragmentPageAdapter mPageAdapter ;
		private ViewPager mPager = null;
		private Animation animation = null ; 
		private ImageView scrollBar; // 滚动条滚动的图片
		private int scrollBarWidth; // 滚动条的宽度
		/**
		 * Left margin that centres the bar within one third of the screen width; set in
		 * initscrollBar.
		 */
		private int offset = 0;// 动画图片偏移量
		/**
		 * Tab the bar currently sits under; it is the start point of the next translation and is
		 * updated in startAnimation.
		 */
		private int titleIndex = 0; // 当前viewPager的标识
		private TextView note_tv,lmsg_tv, album_tv;
		
		/**
		 * Binds views, title clicks and the bar's start position; the fragment adapter is attached
		 * later, through init.
		 */
		public ContentViewPager(){
			findView() ; 
			initTitleTv() ; 
			initscrollBar() ; 
		}
		
		
		/**
		 * Builds a translation from the current tab's slot to the slot for position, in whole slot
		 * widths. Example: a 1080-pixel screen and a 120-pixel bar give offset (360-120)/2=120, so
		 * one=360 and two=720, and moving from tab 0 to tab 2 slides from 0 to 720. Any position
		 * above 1 is handled as the third tab.
		 */
		private void animation(int position){
			
			int one = offset * 2 + scrollBarWidth;// 移动一个标题的宽度（包括间距）
			int two = one * 2;// 移动两个标题的宽度
			switch (position) {
			// 滑动到第一个
			case 0:
				if (titleIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (titleIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			// 滑动到第二个
			case 1:
				if (titleIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (titleIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			// 滑动到第三个
			default:
				if (titleIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (titleIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				System.out.println("animation---arg0---" + position);
				break;
			}
			startAnimation(position);
		}
		
		private void findView(){
			mPager = (ViewPager) findViewById(R.id.user_detail_content_viewpager);
			note_tv = (TextView) findViewById(R.id.user_detail_note_title_tv);
			lmsg_tv = (TextView) findViewById(R.id.user_detail_lmsg_title_tv);
			album_tv = (TextView) findViewById(R.id.user_detail_album_title_tv);
			scrollBar = (ImageView) findViewById(R.id.user_detail_scrollBar);
		}
		
		/**
		 * 初始化三个title的监听器
		 */
		private void initTitleTv(){
			note_tv.setOnClickListener(new MyTitleListener(0));
			lmsg_tv.setOnClickListener(new MyTitleListener(1));
			album_tv.setOnClickListener(new MyTitleListener(2));
		}
		
		private void initViewPager(){
			FragmentManager fg = getSupportFragmentManager();
			mPageAdapter = new MyFragmentPageAdapter(fg);
			mPager.setAdapter(mPageAdapter);
			mPager.setCurrentItem(0) ; 
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		}
		
		private void initscrollBar(){
			scrollBar = (ImageView) findViewById(R.id.user_detail_scrollBar);
			
			// 设置移动图标的初始位置
			scrollBarWidth = BitmapFactory.decodeResource(getResources(), R.drawable.main_title_back)
					.getWidth();// 获取scrollBar的宽度
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// Integer division: one third of the width, minus the bar, split evenly on both sides.
			offset = (displayMetrics.widthPixels / 3 - scrollBarWidth) / 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			scrollBar.setImageMatrix(matrix);
		}
		
		/**
		 * 执行动画
		 * 
		 * @param titleTvIndex
		 *            动画的终点位置
		 */
		private void startAnimation(int titleTvIndex) {
			titleIndex = titleTvIndex;
			// Fill-after keeps the bar at its end position, so the next translation, which starts
			// from the slot for titleIndex, begins where the bar is drawn.
			animation.setFillAfter(true);
			animation.setDuration(300);
			scrollBar.startAnimation(animation);
		}
		
		public void init(){
			initViewPager() ; 
		}
		
		/**
		 * 页面改变的监听器
		 *
		 */
		class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
			private int index = 0 ; 
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			/**
			 * Position 2 expands the header, position 0 collapses it, and position 1 leaves it as
			 * it is.
			 */
			@Override
			public void onPageSelected(int position) {
				animation(position) ;
				if(position==2){
					new MyAnimation("expand") ;
				}else if(position<1){
					new MyAnimation("collapse") ; 
				}
				index = position ; 
			}

		}
		
		/**
		 * 此监听器用于上面三个title的内容更换
		 *
		 */
		class MyTitleListener implements View.OnClickListener {
			/**
			 * Must match the page order of MyFragmentPageAdapter: 0, 1 and 2 line up with the
			 * three title views.
			 */
			private int title_no; // title的序号，也是viewPager的序号

			public MyTitleListener(int title_no) {
				this.title_no = title_no;
			}

			@Override
			public void onClick(View v) {
				// When the page changes, this fires MyOnPageChangeListener, so the bar and the
				// header follow a click the same way they follow a swipe.
				mPager.setCurrentItem(title_no); // 把需要显示的ViewPager传进来
			}
		}
	}
	
	/**
	 * Three fixed pages in title order, each created with userId and this activity.
	 * FragmentPagerAdapter calls getItem only when the manager holds no fragment yet for that
	 * position.
	 */
	class MyFragmentPageAdapter extends FragmentPagerAdapter {
		
		public MyFragmentPageAdapter(FragmentManager fg) {
			super(fg);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to 2 would return null; getCount keeps requests within that
			// range.
			Fragment fg = null ;
			switch (position) {
			case 0:
				UserShareFragment  noteFg = new UserShareFragment();
				fg = noteFg ; 
				noteFg.init(userId, UserDetailActivity.this);
				break;
			case 1:
				UserMsgFragment lmsgFg = new UserMsgFragment();
				lmsgFg.init(userId, UserDetailActivity.this);
				fg = lmsgFg ; 
				break;
			case 2:
				UserAlbumFragment albumFg = new UserAlbumFragment();
				albumFg.init(userId, UserDetailActivity.this);
				fg = albumFg ; 
				break;
			default:
				break;
			}
			return fg ; 
		}
	}

	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	}
}
