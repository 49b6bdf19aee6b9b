/*
 * Base for list adapters over a list of maps that picks each row's layout in one of three ways,
 * chosen by the constructor: a fixed layout id, a layout chosen from the position, or one chosen
 * from the value under a given map key. getView resolves the layout and gets a holder from
 * ViewHolder.getViewHolder, passing a callback that forwards to setViewTag. It then calls convert
 * so the subclass fills the row. Subclasses must implement all four abstract hooks even when their
 * mode does not use them.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvotia.callback.AdapterBack;

import java.util.HashMap;
import java.util.List;

public abstract class CommonAdapter extends BaseAdapter {

	protected Context mContext;// 上下文
	protected LayoutInflater mInflater;//加载器
	protected List<HashMap<String, Object>> mDatas;// 数据对象
	protected int layoutId;//布局id
	/**
	 * False for the fixed-layout constructor and true for the two per-row modes.
	 */
	protected boolean needSetLayoutId=false;// 是否需要指定布局
	protected boolean needSetLayoutIdByNo=false;// 是否根据编号来指定布局
	/**
	 * Key whose value in each row map goes to getViewId(Object); used only when needSetLayoutId is
	 * true and needSetLayoutIdByNo is false.
	 */
	protected String mapKey;

	// 指定数据来源,布局id,默认不根据编号来指定布局
	public CommonAdapter(Context context, List<HashMap<String, Object>> datas,int layoutId) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		mContext=context;
		this.layoutId=layoutId;
		this.needSetLayoutId=false;
	}
	
	// 指定数据来源,根据map中key指定布局
	public CommonAdapter(Context context, List<HashMap<String, Object>> datas,String mapKey) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		mContext=context;
		this.mapKey=mapKey;
		this.needSetLayoutId=true;
		this.needSetLayoutIdByNo=false;
	}

	// 默认根据编号指定布局
	public CommonAdapter(Context context, List<HashMap<String, Object>> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.needSetLayoutId=true;
		this.needSetLayoutIdByNo=true;
	}

	protected abstract void setViewTag(ViewHolder vh,int position);
	
	//根据指定的编号（下标）来设置指定的布局
	protected abstract int getViewId(int position);
	
	//根据数据对象来指定布局
	protected abstract int getViewId(Object obj);
	
	//针对每个视图组件提供数据操作逻辑
	protected abstract void convert(ViewHolder vh, int position);
	
	//获取上下文对象
	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果需要按条目指定布局
		if(needSetLayoutId){
			//根据编号或根据数据对象的某个值设置布局
			if(needSetLayoutIdByNo){
				// layoutId is overwritten on each per-row call, so after getView it holds the
				// layout of the last row bound.
				this.layoutId=getViewId(position);
			}else{
				this.layoutId=getViewId(mDatas.get(position).get(mapKey));
			}
		}
		// Prints the resolved layout id to standard output on every row bind.
		System.out.println("CommonAdapter布局id"+this.layoutId);
		//获取可用的ViewHolder
		ViewHolder vh = ViewHolder.getViewHolder(position, convertView, this.mContext,
				this.layoutId,new AdapterBack() {
					//设置视图对象绑定的数据对象
					@Override
					public void setTag(ViewHolder vh,int position) {
						// Forwards the holder's setTag callback to the subclass's setViewTag with
						// the same holder and position.
						CommonAdapter.this.setViewTag(vh,position);
					}
				});
		//提供数据操作逻辑
		convert(vh, position);
		// Returns the holder's view, which convert has just filled.
		return vh.getConvertView();
	}

}
