/* Stand-in for the PullToRefresh library (com.pulltorefresh.library), not served by any registry:
 * pull to refresh around a ScrollView (which, as always, holds one child). */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView v = getRefreshableView();
		return v.getChildCount() == 0 || v.getScrollY() + v.getHeight() >= v.getChildAt(0).getHeight();
	}
}
