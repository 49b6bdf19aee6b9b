package com.jalvotia.callback;

import com.jalvotia.adapter.ViewHolder;

/**
 * 新建 ViewHolder 时绑定数据的回调
 */
public interface AdapterBack {
	public void setTag(ViewHolder viewHolder, int position);
}
