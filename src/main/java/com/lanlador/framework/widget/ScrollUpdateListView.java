/*
 * Adds pull-to-refresh to a ListView through a header row hidden above the first item by a
 * negative top padding equal to its measured height. Once a refresh listener is set, onTouchEvent
 * turns downward drags at the list top into padding and moves refreshState between DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and updateHeaderState redraws the header for
 * each state. Releasing in RELEASE_TO_REFRESH calls the listener, and the caller must then call
 * refreshComplete to hide the header again. The view is its own scroll listener so that it can
 * track the first visible item, and it forwards scroll events to the caller's listener.
 */
package com.lanlador.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlador.framework.R;
import com.lanlador.framework.util.DateUtils;

import java.util.Date;

public class ScrollUpdateListView extends ListView implements
		AbsListView.OnScrollListener {

	private AbsListView.OnScrollListener scrollListener;
	private RefreshListener refreshListener;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	/**
	 * True while a drag that began with the list at its top is being tracked; startY holds that
	 * drag's starting y.
	 */
	private boolean touchTracking;
	private int headerWidth;
	private int headerHeight;
	private int startY;
	private int firstVisibleItem;
	/**
	 * Header states held in refreshState; while it is REFRESHING or LOADING, move events leave the
	 * header alone.
	 */
	private final static int REFRESHING = 2;
	private final static int RELEASE_TO_REFRESH = 0;
	private final static int PULL_TO_REFRESH = 1;
	private final static int DONE = 3;
	private final static int LOADING = 4;
	private int refreshState;
	/**
	 * Set when a drag crosses into RELEASE_TO_REFRESH and cleared on release, so the next
	 * PULL_TO_REFRESH redraw flips the arrow back down once.
	 */
	private boolean pendingFlip;
	private boolean refreshEnabled;

	public ScrollUpdateListView(Context context) {
		super(context);
		init(context);
	}

	public ScrollUpdateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.headerView = (LinearLayout) inflater.inflate(
				R.layout.listview_scroll_head_com_lanlador_framework, null);// 加载头部布局
		this.arrowImageView = (ImageView) this.headerView
				.findViewById(R.id.head_arrowImageView_com_lanlador_framework);// 箭头图片
		this.arrowImageView.setMinimumWidth(70);
		this.arrowImageView.setMinimumHeight(50);
		this.progressBar = (ProgressBar) this.headerView
				.findViewById(R.id.head_progressBar_com_lanlador_framework);// 进度条
		this.tipsTextView = (TextView) this.headerView
				.findViewById(R.id.head_tipsTextView_com_lanlador_framework);// 下拉刷新，松开刷新。。。
		this.lastUpdatedTextView = (TextView) this.headerView
				.findViewById(R.id.head_lastUpdatedTextView_com_lanlador_framework);// 上次更新时间
		// The header must be measured before it is attached, so that its height is known for the
		// hiding padding.
		measureView(this.headerView);// 测量view大小
		this.headerHeight = this.headerView.getMeasuredHeight();
		this.headerWidth = this.headerView.getMeasuredWidth();
		// Example: a 60px header gets top padding -60, which moves it fully above the list's top
		// edge.
		this.headerView.setPadding(0, -1 * this.headerHeight, 0, 10);
		this.headerView.invalidate();// 刷新view
		this.addHeaderView(this.headerView, null, false);// 将头部布局添加到listview
		// Registers through super because this class's setOnScrollListener only stores the
		// caller's listener.
		super.setOnScrollListener(this);
		// Rotations to -180 degrees and back, about the arrow's centre; fillAfter keeps the arrow
		// where each rotation ends.
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1,
				0.5F);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250L);
		this.flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1,
				0.5F);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(200L);
		this.flipDownAnimation.setFillAfter(true);
		this.refreshState = 3;
		this.refreshEnabled = false;
	}

	/**
	 * Measures a view that has no parent yet. The height is exact when the layout gives a positive
	 * height, and otherwise unspecified so the view reports its natural height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int height = params.height;
		int heightSpec;
		if (height > 0)
			heightSpec = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.EXACTLY);
		else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	/**
	 * Applies refreshState to the header's widgets; REFRESHING and DONE also set the padding,
	 * showing the header fully or hiding it fully.
	 */
	private void updateHeaderState() {
		switch (this.refreshState) {
		case RELEASE_TO_REFRESH:
			this.arrowImageView.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.GONE);
			this.tipsTextView.setVisibility(View.VISIBLE);
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.startAnimation(this.flipUpAnimation);
			this.tipsTextView.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			this.progressBar.setVisibility(View.GONE);
			this.tipsTextView.setVisibility(View.VISIBLE);
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(View.VISIBLE);
			// The flip-down plays only when pendingFlip is set, that is after the arrow was
			// flipped up during this drag; a fresh pull shows the arrow still.
			if (this.pendingFlip) {
				this.pendingFlip = false;
				this.arrowImageView.clearAnimation();
				this.arrowImageView.startAnimation(this.flipDownAnimation);
				this.tipsTextView.setText("下拉刷新");
			} else {
				this.tipsTextView.setText("下拉刷新");
			}
			break;
		case REFRESHING:
			this.headerView.setPadding(0, 0, 0, 0);
			this.progressBar.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(View.GONE);
			this.tipsTextView.setText("正在刷新...");
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case DONE:
			this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
			this.progressBar.setVisibility(View.GONE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setImageResource(R.drawable.refresh_arrow);
			this.tipsTextView.setText("下拉刷新");
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (this.refreshListener != null)
			this.refreshListener.onRefresh(this);
	}

	/**
	 * Hides the header and stamps the update time. Until it is called, refreshState stays
	 * REFRESHING and drags are ignored.
	 */
	public void refreshComplete() {
		this.refreshState = DONE;
		this.lastUpdatedTextView.setText("最近更新："
				+ DateUtils.format(new Date()));
		updateHeaderState();
	}

	public void setAdapterWithTimestamp(BaseAdapter adapter) {
		this.lastUpdatedTextView.setText("最近更新："
				+ DateUtils.format(new Date()));
		super.setAdapter(adapter);
	}

	public void setOnRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
		this.refreshEnabled = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached so that touch handling can tell whether the list is at its top; position 0 is the
		// header.
		this.firstVisibleItem = firstVisibleItem;

		if (this.scrollListener != null)
			this.scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.scrollListener != null)
			this.scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.refreshEnabled)
			return super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag is only tracked when it starts with the list at its top; otherwise the list
			// scrolls normally.
			if (firstVisibleItem == 0 && !this.touchTracking) {
				this.touchTracking = true;
				this.startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// On release, a short pull snaps the header closed, while a pull past the threshold
			// starts a refresh and notifies the listener.
			if (this.refreshState != REFRESHING
					&& this.refreshState != LOADING) {
				if (this.refreshState == PULL_TO_REFRESH) {
					this.refreshState = DONE;
					updateHeaderState();
				}
				if (this.refreshState == RELEASE_TO_REFRESH) {
					this.refreshState = REFRESHING;
					updateHeaderState();
					notifyRefresh();
				}
			}
			this.touchTracking = false;
			this.pendingFlip = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) event.getY();
			// Tracking can also begin mid-gesture, once the list scrolls back to its top during a
			// move.
			if (!this.touchTracking && firstVisibleItem == 0) {
				this.touchTracking = true;
				this.startY = currentY;
			}
			if (this.refreshState == REFRESHING
					|| !this.touchTracking
					|| this.refreshState == LOADING) break;
			if (this.refreshState == RELEASE_TO_REFRESH) {
				setSelection(0);
				if (((currentY - this.startY) / 3 < this.headerHeight)
						&& (currentY - this.startY > 0)) {
					this.refreshState = PULL_TO_REFRESH;
					updateHeaderState();
				} else if (currentY - this.startY <= 0) {
					this.refreshState = DONE;
					updateHeaderState();
				}
			}
			if (this.refreshState == PULL_TO_REFRESH) {
				setSelection(0);
				// The dragged distance is divided by 3 to get the header offset. Example: with a
				// 60px header, a 150px drag gives 50 and stays in PULL_TO_REFRESH, while a 180px
				// drag gives 60 and reaches RELEASE_TO_REFRESH.
				if ((currentY - this.startY) / 3 >= this.headerHeight) {
					this.refreshState = RELEASE_TO_REFRESH;
					this.pendingFlip = true;
					updateHeaderState();
				} else if (currentY - this.startY <= 0) {
					this.refreshState = DONE;
					updateHeaderState();
				}
			}
			if ((this.refreshState == DONE)
					&& (currentY - this.startY > 0)) {
				this.refreshState = PULL_TO_REFRESH;
				updateHeaderState();
			}
			// The padding follows a third of the drag: the 150px drag above sets top padding -60 +
			// 50 = -10.
			if (this.refreshState == PULL_TO_REFRESH) {
				this.headerView.setPadding(0, -1 * this.headerHeight
						+ (currentY - this.startY) / 3, 0, 0);
			}
			if (this.refreshState != RELEASE_TO_REFRESH)
				break;
			this.headerView.setPadding(0, (currentY - this.startY) / 3
					- this.headerHeight, 0, 0);
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Events always reach ListView as well, so scrolling and clicks keep working alongside the
		// pull logic.
		return super.onTouchEvent(event);
	}

	/**
	 * Stores the caller's listener for forwarding instead of replacing this view's own
	 * registration.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}
}
