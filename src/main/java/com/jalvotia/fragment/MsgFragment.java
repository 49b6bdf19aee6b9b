/*
 * Hosts a two-page message screen: page 0 is the conversation list and page 1 the contact list,
 * reached by swiping or by tapping one of two title tabs. The inner viewPager helper is built in
 * onActivityCreated, when getView() already returns the inflated layout. Its constructor finds the
 * pager and the tabs, and init attaches the tab listeners, the adapter and the page-change
 * listener. The adapter keeps each page fragment it creates in the outer fields, so refresh can
 * forward to whichever pages exist.
 */
package com.jalvotia.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydedex.fragment.AllMsgFragment;
import com.sydedex.fragment.ContactlistFragment;
import com.jalvotia.activity.R;

public class MsgFragment extends Fragment{
	/**
	 * Set by the adapter when page 1 is built, and null until then, which is why refresh checks
	 * it.
	 */
	private ContactlistFragment contact;
	private AllMsgFragment allMsgFragment;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This must run here, not in onCreateView, because the helper's constructor calls
		// getView(), which returns null until onCreateView has returned.
		new viewPager().init();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_msg, container,false);
		return view;
	}
	
	/**
	 * Forwards the refresh to each page that has been built and skips any page not yet created.
	 */
	public void refresh(){
		if (allMsgFragment != null) {
			allMsgFragment.refresh();
		}
		if(contact != null){
			contact.refresh();
		}
	}

	/**
	 * Groups the pager, the two title tabs and their listeners, and reads its views through the
	 * outer fragment's getView().
	 */
	class viewPager{
		private ViewPager mPager = null;
		private TextView chat_msg_btn,friend_btn;
		private MyFragmentPageAdapter mPageAdapter;
		
		public viewPager(){
			findView();
		}
		private void findView(){
			mPager = (ViewPager)getView().findViewById(R.id.msg_viewpager);
			chat_msg_btn = (TextView)getView().findViewById(R.id.chat_msg_tv);
			friend_btn = (TextView)getView().findViewById(R.id.msg_friend_tv);
		}
		
		private void initTitleButton(){
			chat_msg_btn.setOnClickListener(new MyTitleListener(0));
			friend_btn.setOnClickListener(new MyTitleListener(1));
		}
	
		private void initViewPager(){
			FragmentManager fm = getActivity().getSupportFragmentManager();
			mPageAdapter = new MyFragmentPageAdapter(fm);
			mPager.setAdapter(mPageAdapter);
			// The page-change listener is attached only after this line, so selecting page 0 here
			// does not call animation, and the tabs keep the look set in the layout.
			mPager.setCurrentItem(0);
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		}
		
		public void init(){
			initTitleButton();
			initViewPager();
		}
		
		/**
		 * Only page 0 is tested, so any other number, such as 1, gives the contacts look: the left
		 * tab gets the default background and Theme-coloured text, and the right tab gets the
		 * checked background and white text.
		 */
		private void animation(int pageNo){
			if(pageNo == 0){
				chat_msg_btn.setBackgroundResource(R.drawable.bg_ranking_tab_left_checked);
				ColorStateList csl = getResources().getColorStateList(R.color.white);
				chat_msg_btn.setTextColor(csl);
				
				friend_btn.setBackgroundResource(R.drawable.bg_ranking_tab_right_default);
				csl = getResources().getColorStateList(R.color.Theme);
				friend_btn.setTextColor(csl);
			}else{
				chat_msg_btn.setBackgroundResource(R.drawable.bg_ranking_tab_left_default);
				ColorStateList csl = getResources().getColorStateList(R.color.Theme);
				chat_msg_btn.setTextColor(csl);
				
				friend_btn.setBackgroundResource(R.drawable.bg_ranking_tab_right_checked);
				csl = getResources().getColorStateList(R.color.white);
				friend_btn.setTextColor(csl);
			}
		}
		
		class MyTitleListener implements View.OnClickListener{
			private int title_no = 0;
			public MyTitleListener(int titleNo) {
				title_no = titleNo;
			}
			@Override
			public void onClick(View arg0) {
				// Tapping a tab only moves the pager; the onPageSelected call that follows updates
				// the tab styling through animation.
				mPager.setCurrentItem(title_no);
			}	
		}
		
		
		class MyFragmentPageAdapter extends FragmentPagerAdapter{

			public MyFragmentPageAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public int getCount() {
				// Fixed at two pages, to match the two tabs and the 0 and 1 cases in getItem.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment fragment=null;
				switch (position) {
				case 0:
					// The new page is also stored in the outer field so refresh can reach it; if
					// the pager reuses a fragment the fragment manager already holds, getItem is
					// not called and the field keeps its old value.
					allMsgFragment = new AllMsgFragment();
					fragment = allMsgFragment;
					break;
				case 1:
					contact = new ContactlistFragment();
					fragment = contact;
					break;
				// Positions other than 0 and 1 return null, and getCount keeps the pager from
				// asking for them.
				default:
					break;
				}
				return fragment;
			}
			
		}
		
		class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int pageNo) {
				animation(pageNo);
			}
			
		}
	
	}
}
