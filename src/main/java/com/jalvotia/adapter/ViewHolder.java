package com.jalvotia.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotia.callback.AdapterBack;

public class ViewHolder {
	private View mConvertView;
	private final SparseArray<View> mView = new SparseArray();

	public ViewHolder(Context paramContext, int paramInt) {
		this.mConvertView = LayoutInflater.from(paramContext).inflate(paramInt, null);
		this.mConvertView.setTag(this);
	}

	public ViewHolder(Context paramContext, ViewGroup paramViewGroup, int paramInt) {
		this.mConvertView = LayoutInflater.from(paramContext).inflate(paramInt, paramViewGroup, false);
		this.mConvertView.setTag(this);
	}

	public static ViewHolder getViewHolder(int position, View paramView, Context paramContext, int paramInt,
			AdapterBack paramAdapterBack) {
		ViewHolder localViewHolder;
		if (paramView == null) {
			localViewHolder = new ViewHolder(paramContext, paramInt);
			paramAdapterBack.setTag(localViewHolder,position);
		} else {
			localViewHolder = (ViewHolder) paramView.getTag();
		}
		return localViewHolder;
	}

	public static ViewHolder getViewHolder(View paramView, Context paramContext, int paramInt) {
		ViewHolder localViewHolder;
		if (paramView == null) {
			localViewHolder = new ViewHolder(paramContext, paramInt);
		} else {
			localViewHolder = (ViewHolder) paramView.getTag();
		}
		return localViewHolder;
	}

	public static ViewHolder getViewHolder(View paramView, Context paramContext, ViewGroup paramViewGroup,
			int paramInt) {
		ViewHolder localViewHolder;
		if (paramView == null) {
			localViewHolder = new ViewHolder(paramContext, paramViewGroup, paramInt);
		} else {
			localViewHolder = (ViewHolder) paramView.getTag();
		}
		return localViewHolder;
	}

	public View getConvertView() {
		return this.mConvertView;
	}

	public <T extends View> T getView(Class<T> paramClass, int paramInt) {
		View localView = this.mView.get(paramInt);
		if (localView == null) {
			localView = this.mConvertView.findViewById(paramInt);
			this.mView.put(paramInt, localView);
		}
		return (T) localView;
	}
}
