/*
 * Shows a grid of six fixed themes, each an icon and a label, and a tap opens
 * PublishYueWanActivity with the chosen theme. The label is read back from the tapped cell and
 * passed as "theme", with "isCustom" true only for the custom entry. This chooser then finishes,
 * so Back from the publish screen does not return to it.
 */
package com.jalvotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvotia.adapter.ThemeGridAdapter;
import com.jalvotia.base.utils.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择约玩主题
 * 
 * 
 */
@BaseConfig(hasTitle = true, isValidateUser = true)
@ContentView(R.layout.activity_select_theme)
public class SelectThemeActivity extends BaseActivity {

	@ViewInject(R.id.thmem_grid)
	private GridView thmem_grid;

	private ThemeGridAdapter adapter;

	private List<HashMap<String, Object>> datas;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
		itemClick();
	};

	private void init() {
		datas = new ArrayList<HashMap<String, Object>>();

		// Each map holds an "icon" drawable id and a "theme" label; these maps are what
		// ThemeGridAdapter receives.
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("icon", R.drawable.theme_icon_0);
		map1.put("theme", "吃饭");

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.theme_icon_1);
		map2.put("theme", "电影");

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.theme_icon_2);
		map3.put("theme", "唱歌");

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("icon", R.drawable.theme_icon_7);
		map4.put("theme", "运动");

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("icon", R.drawable.theme_icon_9);
		map5.put("theme", "旅游");

		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("icon", R.drawable.theme_icon_11);
		map6.put("theme", "自定义");

		// Insertion order is the order the grid receives.
		datas.add(map1);
		datas.add(map2);
		datas.add(map3);
		datas.add(map4);
		datas.add(map5);
		datas.add(map6);

		adapter = new ThemeGridAdapter(this, datas);

		thmem_grid.setAdapter(adapter);
	}

	private void itemClick() {

		thmem_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View itemView,
					int arg2, long arg3) {
				Intent intent = new Intent(SelectThemeActivity.this,
						PublishYueWanActivity.class);
				// The theme comes from the cell's R.id.theme view rather than from datas, so it is
				// whatever text the adapter put there.
				TextView themeTv = (TextView) itemView.findViewById(R.id.theme);
				String theme = themeTv.getText().toString();

				// Only the custom label sets isCustom to true; both branches pass the label itself
				// as theme.
				if (theme.equals("自定义")) {
					intent.putExtra("theme", theme);
					intent.putExtra("isCustom", true);
				} else {
					intent.putExtra("theme", theme);
					intent.putExtra("isCustom", false);
				}
				startActivity(intent);
				// Finishing after startActivity removes this chooser from the back stack.
				finish();
			}
		});
	}

}
