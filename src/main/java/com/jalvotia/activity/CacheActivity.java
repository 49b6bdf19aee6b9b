/*
 * Offers cache clearing through four buttons bound by xUtils OnClick. One button deletes every
 * chat conversation. One empties the Volley disk cache directory under the app cache dir. One
 * deletes all Share rows in commonDb. deepClear runs those three in order and then adds its own
 * toast, so four toasts appear in sequence.
 */
package com.jalvotia.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.DiskBasedCache;
import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.easemob.chat.EMChatManager;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.xutils.model.Share;

import java.io.File;

@BaseConfig(hasTitle = true, isValidateUser = false)
@ContentView(R.layout.activity_charm)
public class CacheActivity extends BaseActivity {

	@OnClick(R.id.cache_clear_chat_record)
	private void clearChat(View v) {
		EMChatManager.getInstance().deleteAllConversation();
		toast("聊天记录已清除");
	}

	@OnClick(R.id.cache_clear_meituxiuxiu)
	private void clearMeitu(View v) {
		// DiskBasedCache.clear removes the cached files in that directory. A new cache object is
		// enough because it only needs the directory path.
		new DiskBasedCache(new File(getCacheDir(), "volley")).clear(); // Volley.newRequestQueue的图片缓存
		toast("图片缓存已清除");
	}

	@OnClick(R.id.cache_clear_notes)
	private void clearNote(View v) {
		commonDb.deleteAll(Share.class);
		toast("本地分享已清除");
	}

	@OnClick(R.id.deepClear)
	private void deepClear(View v) {
		// Calls the three handlers directly, passing the same view, so each shows its own toast
		// before the final one.
		clearChat(v);
		clearMeitu(v);
		clearNote(v);
		toast("已深度清理");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
	}
}
