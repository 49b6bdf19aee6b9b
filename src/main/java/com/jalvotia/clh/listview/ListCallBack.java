package com.jalvotia.clh.listview;

import java.util.List;

import org.json.JSONObject;

/**
 * ListAction回调：由列表界面实现
 */
public interface ListCallBack {

	/** 显示无网络或无数据的提示 */
	void showNoNet(String string, String refresh);

	/** 刷新得到数据后设置适配器 */
	void setAdpater();

	/** 加载更多得到数据后通知适配器 */
	void dataSetChanged();

	/** 把一条json转换为实体 */
	Object getJson(JSONObject jsonObject);

	void setItems(List<Object> obj);

	List<Object> getItems();

	/** 保存当前实体到本地数据库 */
	int saveOrUpdateAll();

	/** 结束列表的刷新、加载状态 */
	void onLoad();
}
