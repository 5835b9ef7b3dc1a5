/*
 * Tracks a pull gesture through four states and shows it by changing the header's top padding. The
 * padding runs from -headHeight, where the header is hidden, up to the pulled distance. Touch
 * handling moves between the states. startRefresh runs the listener off the main thread and resets
 * the header when the result is posted back. Load-more starts from onScrollStateChanged, and
 * loadingMore blocks it until finishFootView clears the flag.
 */
package com.control.diy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jieguanyi.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * <p>
 * 列表头（位置0）是下拉刷新的提示行，数据行从位置1开始。下拉松手后在后台线程调
 * {@link OnRefreshListener#refreshing()}（可同步请求服务器，也可在线程里 Looper.prepare/loop），
 * 它的返回值交回主线程的 {@link OnRefreshListener#refreshed(Object)}，随后收起列表头。
 * 停在列表底部时在主线程调 {@link OnRefreshListener#more()} 并显示底部"正在加载"，
 * 数据回来后调用方须调 {@link #finishFootView()} 收起底部，之后才会再次加载更多。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉距离按一半算，拉得更费力些 */
	private static final int RATIO = 2;

	/**
	 * DONE hides the header and PULL_TO_REFRESH means it is pulled less than its height.
	 * RELEASE_TO_REFRESH means at least its height, and REFRESHING holds it open while loading.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private final View headView;
	private final TextView headText;
	private final ProgressBar headProgress;
	private final int headHeight;
	private final View footContent;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnRefreshListener onRefreshListener;
	private int state = DONE;
	/** 本次手势从列表顶部开始，才算下拉 */
	private boolean recording;
	private float startY;
	private boolean loadingMore;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = inflater.inflate(R.layout.diy_refresh_head, this, false);
		headText = (TextView) headView.findViewById(R.id.diy_refresh_head_text);
		headProgress = (ProgressBar) headView.findViewById(R.id.diy_refresh_head_progress);
		// The header is measured once with no bounds, so headHeight is known before layout. That
		// height sets both how far the header is hidden and the release threshold.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		setHeadPadding(-headHeight);
		// The header is added as not selectable, so it cannot be clicked as a list item.
		addHeaderView(headView, null, false);

		View footView = inflater.inflate(R.layout.diy_refresh_foot, this, false);
		footContent = footView.findViewById(R.id.diy_refresh_foot_content);
		// The footer row stays in the list, but its content is hidden until load-more begins.
		footContent.setVisibility(View.GONE);
		addFooterView(footView, null, false);

		setOnScrollListener(this);
	}

	/** 设置下拉刷新和加载更多的回调 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** 加载更多完成：收起底部的"正在加载"，允许下次加载更多 */
	public void finishFootView() {
		footContent.setVisibility(View.GONE);
		loadingMore = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			recording = getFirstVisiblePosition() == 0;
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that starts mid-list starts counting once the list reaches the top,
			// measuring from that point.
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = ev.getY();
			}
			if (recording && state != REFRESHING && onRefreshListener != null) {
				// The cast comes before the division, so a 150 px drag gives 75. With headHeight
				// 60 that sets padding 15 and RELEASE_TO_REFRESH. An 80 px drag gives 40, padding
				// -20 and PULL_TO_REFRESH.
				int pull = (int) (ev.getY() - startY) / RATIO;
				if (pull > 0 && getFirstVisiblePosition() == 0) {
					setHeadPadding(pull - headHeight);
					setState(pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					// Returning true stops the list from scrolling while the header is pulled, and
					// setSelection(0) keeps the header at the top.
					setSelection(0);
					return true;
				} else if (state != DONE) {
					setHeadPadding(-headHeight);
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recording = false;
			if (state == RELEASE_TO_REFRESH || state == PULL_TO_REFRESH) {
				// 这次手势是下拉，不当作点了某一行
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			// A release past the threshold holds the header at full height until the result
			// arrives. A shorter pull just hides the header.
			if (state == RELEASE_TO_REFRESH) {
				setHeadPadding(0);
				setState(REFRESHING);
				startRefresh();
			} else if (state == PULL_TO_REFRESH) {
				setHeadPadding(-headHeight);
				setState(DONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** refreshing() 在新线程里跑（它可能在线程里一直 Looper.loop），结果交回主线程 */
	private void startRefresh() {
		// The listener is captured now, so the result goes to the listener that started the load
		// even if another one is set in the meantime.
		final OnRefreshListener listener = onRefreshListener;
		new Thread() {
			@Override
			public void run() {
				final Object result = listener.refreshing();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// This runs on the main thread. The header collapses before refreshed
						// receives the result.
						setHeadPadding(-headHeight);
						setState(DONE);
						listener.refreshed(result);
					}
				});
			}
		}.start();
	}

	private void setState(int newState) {
		state = newState;
		// The spinner shows only while REFRESHING. PULL_TO_REFRESH and DONE share the pull text.
		headProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == RELEASE_TO_REFRESH) {
			headText.setText(R.string.diy_refresh_release);
		} else if (state == REFRESHING) {
			headText.setText(R.string.diy_refreshing);
		} else {
			headText.setText(R.string.diy_refresh_pull);
		}
	}

	private void setHeadPadding(int top) {
		headView.setPadding(headView.getPaddingLeft(), top, headView.getPaddingRight(), headView.getPaddingBottom());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and the footer, so the last position is the footer row. The
		// size check requires at least one data row.
		if (scrollState == SCROLL_STATE_IDLE && !loadingMore && onRefreshListener != null
				&& getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			loadingMore = true;
			footContent.setVisibility(View.VISIBLE);
			// Scrolls so that the newly shown loading row is in view.
			setSelection(getCount() - 1);
			onRefreshListener.more();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 下拉刷新与加载更多的回调。
	 */
	public interface OnRefreshListener {

		/** 下拉刷新，在后台线程执行，返回值交给 refreshed */
		Object refreshing();

		/** 刷新完成，在主线程执行，obj 为 refreshing 的返回值 */
		void refreshed(Object obj);

		/** 滑到底部加载更多，在主线程执行；完成后调用 finishFootView */
		void more();
	}
}
