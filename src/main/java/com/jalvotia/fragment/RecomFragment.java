/*
 * Shows a recommendation screen: a pull-to-refresh scroll view holding the current user's photo
 * and a list of recommended people. The list is filled with eight rows whose only entry is a name
 * from "0" to "7". onCreateView inflates the layout, runs the base setup, builds the list and then
 * attaches the item click listener, which opens a user-detail screen. A refresh in either
 * direction starts a background thread that, when its loop ends, posts to a main-thread handler,
 * and that handler ends the refresh animation. Because the list sits inside a scroll view,
 * setListViewHeight sizes it to show every row.
 */
package com.jalvotia.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.activity.UserDetailActivity;
import com.jalvotia.adapter.RecommendPersonAdapter;
import com.jalvotia.base.utils.BaseFragment;
import com.jalvotia.view.CricularImg.CircularImage;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecomFragment extends BaseFragment implements View.OnClickListener {
	private PullToRefreshScrollView scrollView;
	private Handler handler;
	private ListView listView;
	private CircularImage recomm_user ;
	private RecommendPersonAdapter adapter;
	private List<HashMap<String, Object>> mData;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		commonTitle.setText("推荐");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recommend, container,false);
		initBase(view);
		init(view);
		onItemClickListener();
		return view;
	}





	private void init(View view) {
		// The handler is created during onCreateView on the main thread, so handleMessage runs
		// there; onRefreshComplete changes views and so cannot be called from the worker thread.
		handler = new Handler() {  
            @Override  
            public void handleMessage(Message msg) {
                scrollView.onRefreshComplete(); // 设置为不刷新状态，将下拉界面隐藏  
            };  
        };  
        
		scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		//设置上拉 下拉模式 BOTH为可上拉下拉
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// Mode BOTH makes this single listener fire for both pull-down and pull-up.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {


			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		        // Only after the loop finishes does the thread send an empty message; its arrival
		        // on the handler is what ends the refresh.
		        new Thread(new Runnable(){  
		                  
		                @Override  
		                public void run() {  
		                    //空循环后通知刷新完成  
		                    for (int i = 0; i < 900000; i++) {  
		                          
		                    }  
		                    Message msg = handler.obtainMessage();  
		                    handler.sendMessage(msg);  
		                }  
		            }  
		        ).start();  
			}
		});
		
		
		
		recomm_user  = (CircularImage) view.findViewById(R.id.fragment_recomm_now_userPhoto);
		listView = (ListView)view.findViewById(R.id.fragment_recommend_listView);
		recomm_user.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.user));
		
		
		mData = new ArrayList<HashMap<String,Object>>();
		
		// Builds eight maps, each holding the key "name" with i as a string, so i = 0 gives "0".
		for (int i = 0; i < 8; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", i+"");
			mData.add(map);
		}
		adapter = new RecommendPersonAdapter(getActivity(), mData);
		listView.setAdapter(adapter);
		// Called after setAdapter, because setListViewHeight reads the list's adapter and returns
		// early when there is none.
		setListViewHeight(listView);
	}





	@Override
	public void onClick(View v) {
		switch (v.getId()){
		default:
			break;
		}
		
	}
	
	/**
	 * Adds up the measured height of every row and the dividers between them, then sets that as
	 * the list's height, so a ListView inside a ScrollView shows all its rows. For example, 8 rows
	 * of 100 px with 2 px dividers give 800 + 2 × 7 = 814 px.
	 */
	public void setListViewHeight(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as the convertView makes the adapter build a new row view for each
			// index.
			View listItem = listAdapter.getView(i, null, listView);

			// 测量子视图宽高
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 这里使用getDividerHeight获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	private void onItemClickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView idTv = (TextView) view.findViewById(R.id.recomm_person_id);
				String idStr =  idTv.getText().toString();
				idStr = "1";
				int userId = Integer.parseInt(idStr);
				// The user id is passed to UserDetailActivity as the int extra "userId".
				Intent intent = new Intent(getActivity(),UserDetailActivity.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
		});
	}
	
	
}
