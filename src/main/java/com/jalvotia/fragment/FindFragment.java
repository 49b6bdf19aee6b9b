/*
 * Shows a discovery screen with five tappable rows, each of which opens its own activity.
 * onCreateView inflates the layout, runs the base-class setup on it and then registers this
 * fragment as the click listener of every row. onActivityCreated then sets the shared title text,
 * and onClick maps the clicked row's view id to the activity class to start.
 */
package com.jalvotia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvotia.activity.FoodShareActivity;
import com.jalvotia.activity.GoodsShareActivity;
import com.jalvotia.activity.HotShareActivity;
import com.jalvotia.activity.NearByActivity;
import com.jalvotia.activity.PlayActivity;
import com.jalvotia.activity.R;
import com.jalvotia.base.utils.BaseFragment;

public class FindFragment extends BaseFragment implements View.OnClickListener{
	private LinearLayout nearby_layout,share_layout,yue_layout,food_layout,goods_layout;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// commonTitle is prepared by initBase in onCreateView, which runs before
		// onActivityCreated, so it is ready here.
		commonTitle.setText("发现");
	}
	

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find, container,false);
		
		initBase(view);
		// init looks up the rows inside the freshly inflated view, so it has to run before the
		// view is returned.
		init(view);
		return view;
	}




	private void init(View view) {
		nearby_layout = (LinearLayout) view.findViewById(R.id.find_nearby_layout);
		share_layout = (LinearLayout) view.findViewById(R.id.find_hot_share_layout);
		yue_layout = (LinearLayout) view.findViewById(R.id.find_yue_hui_layout);
		food_layout = (LinearLayout) view.findViewById(R.id.find_food_share_layout);
		goods_layout = (LinearLayout) view.findViewById(R.id.share_hao_good_layout);
		// All five rows share this one listener, and onClick tells them apart only by view id.
		yue_layout.setOnClickListener(this);
		nearby_layout.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		food_layout.setOnClickListener(this);
		goods_layout.setOnClickListener(this);
	}




	@Override
	public void onClick(View v) {
		// Each of the five registered row ids starts one activity; any other id reaches default
		// and does nothing.
		switch (v.getId()) {
		case R.id.find_nearby_layout:
			toActivity(NearByActivity.class);
			break;
		case R.id.find_yue_hui_layout:
			toActivity(PlayActivity.class);
			break;
		case R.id.share_hao_good_layout:
			toActivity(GoodsShareActivity.class);
			break;
		case R.id.find_food_share_layout:
			toActivity(FoodShareActivity.class);
			break;
		case R.id.find_hot_share_layout:
			toActivity(HotShareActivity.class);
			break;

		default:
			break;
		}
	}

}
