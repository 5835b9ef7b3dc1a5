/*
 * Adds pull-to-refresh and load-more to ExpandableListView. The refresh header is a TextView list
 * header whose layout height grows with the pull in onTouchEvent. Releasing at refreshHeight or
 * more sets isRefreshing and calls onRefresh, and refreshComplete shrinks the header back to 0.
 * onScrollStateChanged asks for more when scrolling stops on the last row, never while refreshing.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jieguanyi.R;

/**
 * 能下拉刷新、滚到底加载更多的ExpandableListView。
 * 在最顶上往下拉出刷新头，拉过一定高度松手回调LoadingListener.onRefresh，refreshComplete收起刷新头；
 * 滚到最后一行停下时回调onLoadMore。
 */
public class SExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private LoadingListener mLoadingListener;
	private boolean pullRefreshEnabled = true;
	private boolean loadingMoreEnabled = true;

	private final TextView headerView;
	/** 拉过这个高度松手才刷新（px） */
	private final int refreshHeight;
	/**
	 * -1 means there is no previous y.
	 */
	private float lastY = -1;
	private boolean isRefreshing = false;

	public SExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setTextColor(getResources().getColor(R.color.sexpandable_header_text));
		// Starts at height 0, so the header stays hidden until it is pulled.
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		refreshHeight = getResources().getDimensionPixelSize(R.dimen.sexpandable_refresh_height);
		// Not selectable, so taps on it do not count as item clicks.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
	}

	public void setmLoadingListener(LoadingListener listener) {
		mLoadingListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
		if (!enabled) {
			setHeaderHeight(0);
		}
	}

	public void setLoadingMoreEnabled(boolean enabled) {
		loadingMoreEnabled = enabled;
	}

	/** 刷新完成，收起刷新头 */
	public void refreshComplete() {
		isRefreshing = false;
		setHeaderHeight(0);
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// Clamped at 0, so pushing up past closed never gives a negative height.
		lp.height = Math.max(height, 0);
		headerView.setLayoutParams(lp);
		if (isRefreshing) {
			headerView.setText(R.string.sexpandable_refreshing);
		} else {
			headerView.setText(lp.height >= refreshHeight ? R.string.sexpandable_release : R.string.sexpandable_pull);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the first event seen is not ACTION_DOWN, lastY is seeded from it so the first delta
		// is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// Applies only at the top, and only when pulling down or when the header is
				// already open, so pushing up first closes the header before the list scrolls.
				if (pullRefreshEnabled && !isRefreshing && getFirstVisiblePosition() == 0
						&& (deltaY > 0 || getHeaderHeight() > 0)) {
					// 阻尼：手指移动的一半
					setHeaderHeight(getHeaderHeight() + (int) (deltaY / 2));
					// Example: a 40 px pull adds 20 px. While the header is open, the move is
					// consumed so the list does not scroll as well.
					if (getHeaderHeight() > 0) {
						return true;
					}
				}
				break;
			// UP, CANCEL and every other action end the pull.
			default:
				lastY = -1;
				if (pullRefreshEnabled && !isRefreshing && getHeaderHeight() > 0) {
					if (getHeaderHeight() >= refreshHeight) {
						// Example with refreshHeight 120: released at 150, the header snaps to 120
						// and onRefresh runs; released at 80, it closes. isRefreshing is set first
						// so the header shows the refreshing text.
						isRefreshing = true;
						setHeaderHeight(refreshHeight);
						if (mLoadingListener != null) {
							mLoadingListener.onRefresh();
						}
					} else {
						setHeaderHeight(0);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the refresh header, so this test needs at least one real row.
		if (scrollState == SCROLL_STATE_IDLE && loadingMoreEnabled && mLoadingListener != null
				&& !isRefreshing && getCount() > getHeaderViewsCount()
				&& getLastVisiblePosition() >= getCount() - 1) {
			mLoadingListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface LoadingListener {
		void onRefresh();

		void onLoadMore();
	}
}
