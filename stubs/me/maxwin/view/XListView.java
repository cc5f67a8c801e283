// Small replacement of the XListView widget: a ListView with a pull-down header that calls onRefresh and a "查看更多" footer that calls onLoadMore; header and footer are built in code
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 头部始终是第 0 行（不可点击），所以列表行的位置比适配器的下标大 1；底部在 setAdapter 时加入。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// 下拉距离与手指移动距离之比的倒数，拉起来有阻力
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private float mLastY = -1;

	// 头部：可见高度超过 mHeaderHeight 时松手即刷新
	private LinearLayout mHeaderContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部：开启加载更多时点击即加载
	private LinearLayout mFooterView;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mHeaderHeight = dp(60);
		LinearLayout headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHintView = new TextView(context);
		mHeaderHintView.setText("下拉刷新");
		mHeaderTimeView = new TextView(context);
		mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeaderContent.addView(mHeaderHintView);
		mHeaderContent.addView(mHeaderTimeView);
		// 平时高度为 0，下拉时露出
		headerView.addView(mHeaderContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHintView = new TextView(context);
		mFooterHintView.setText("查看更多");
		mFooterHintView.setGravity(Gravity.CENTER);
		mFooterView.addView(mFooterHintView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
		mFooterHintView.setVisibility(View.GONE);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，放在所有数据行之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterHintView.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
			mFooterView.setClickable(false);
		} else {
			mPullLoading = false;
			mFooterHintView.setText("查看更多");
			mFooterHintView.setVisibility(View.VISIBLE);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHintView.setText("下拉刷新");
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHintView.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText("上次更新时间：" + time);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	private void startLoadMore() {
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getVisibleHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		params.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(params);
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeaderHeight(getVisibleHeaderHeight() + (int) delta);
		if (!mPullRefreshing) {
			mHeaderHintView.setText(getVisibleHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
		}
		setSelection(0);
	}

	// 刷新中停在头部高度，否则收起
	private void resetHeaderHeight() {
		int height = getVisibleHeaderHeight();
		if (mPullRefreshing) {
			if (height > mHeaderHeight) {
				setVisibleHeaderHeight(mHeaderHeight);
			}
		} else {
			setVisibleHeaderHeight(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 在顶部下拉，或头部已露出时跟随手指
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getVisibleHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHintView.setText("正在加载...");
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
