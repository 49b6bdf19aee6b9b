/* Stand-in for XListView (org.com.cctest.view), a pull-to-refresh ListView not served by any
 * registry: a small replacement. Dragging down while the list is at its top shows the header and,
 * pulled far enough, calls onRefresh; a tap on the footer, or dragging up while the end is shown,
 * calls onLoadMore. stopRefresh / stopLoadMore end the states. As in XListView, the header is the
 * list's first row and the footer its last. */
package org.com.cctest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
	private final TextView header;
	private final TextView footer;
	private final int pullHeight;
	private IXListViewListener listener;
	private boolean refreshEnable = true;
	private boolean loadEnable;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	private float lastY;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = row(context, 0);
		footer = row(context, LinearLayout.LayoutParams.WRAP_CONTENT);
		footer.setText("查看更多");
		footer.setPadding(0, pullHeight / 4, 0, pullHeight / 4);
		footer.setVisibility(View.GONE);
		addHeaderView((View) header.getParent(), null, false);
		addFooterView((View) footer.getParent(), null, false);
		((View) footer.getParent()).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/** A list row holding a centred text of the given height. */
	private static TextView row(Context context, int height) {
		LinearLayout row = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		return text;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setText("查看更多");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			int height = header.getLayoutParams().height;
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				setHeaderHeight(Math.max(0, (int) (height + dy / 2)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing && header.getLayoutParams().height > 0) {
				if (header.getLayoutParams().height >= pullHeight) {
					refreshing = true;
					setHeaderHeight(pullHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (downY - ev.getY() >= pullHeight && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.setText(refreshing ? "正在刷新..." : height >= pullHeight ? "松开刷新数据" : "下拉刷新");
		header.requestLayout();
	}

	private void startLoadMore() {
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
