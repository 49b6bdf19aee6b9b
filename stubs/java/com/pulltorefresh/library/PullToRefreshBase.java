/* Stand-in for the PullToRefresh library (com.pulltorefresh.library), not served by any registry:
 * a small replacement. A vertical LinearLayout holding a header, the refreshable view (the layout's
 * children go into it) and a footer. Dragging down while the view is at its start, or up while at
 * its end, as the Mode allows, shows the header / footer and, pulled far enough, calls onRefresh
 * until onRefreshComplete(). */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final TextView header;
	private final TextView footer;
	private final T refreshableView;
	private final int pullHeight;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private float lastY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = indicator(context, "下拉刷新");
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footer = indicator(context, "上拉加载");
	}

	private TextView indicator(Context context, String text) {
		TextView v = new TextView(context);
		v.setGravity(Gravity.CENTER);
		v.setText(text);
		super.addView(v, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return v;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Children from the layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		footer.setText("上拉加载");
		setHeight(header, 0);
		setHeight(footer, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			if (refreshing) {
				break;
			}
			int top = header.getLayoutParams().height, bottom = footer.getLayoutParams().height;
			if ((mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && bottom == 0 && (top > 0 || dy > 0 && isReadyForPullStart())) {
				setHeight(header, Math.max(0, (int) (top + dy / 2)));
			} else if ((mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && (bottom > 0 || dy < 0 && isReadyForPullEnd())) {
				setHeight(footer, Math.max(0, (int) (bottom - dy / 2)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing) {
				TextView pulled = header.getLayoutParams().height > 0 ? header : footer;
				if (pulled.getLayoutParams().height >= pullHeight) {
					refreshing = true;
					pulled.setText("正在刷新...");
					if (listener != null) {
						listener.onRefresh(this);
					}
				} else {
					onRefreshComplete();
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void setHeight(TextView indicator, int height) {
		indicator.getLayoutParams().height = height;
		indicator.requestLayout();
	}
}
