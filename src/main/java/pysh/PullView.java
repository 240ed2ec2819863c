/*
 * Calls onRefresh after a pull down from the top and onMore on reaching the bottom, setting the
 * view's tag to REFRESH or MORE just before each call.
 */
package pysh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新、滑到底部加载更多的 ScrollView，回调 PullViewListener
 */
public class PullView extends ScrollView {
	private PullViewListener listener;
	private float downY = -1;
	private int moreHeight = -1;

	public PullView(Context context) {
		super(context);
	}

	public PullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(PullViewListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// -1 marks a touch that did not start at the top, so that touch cannot trigger a
				// refresh.
				downY = getScrollY() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// 在顶部下拉超过 80dp 松手即刷新
				if (downY >= 0 && getScrollY() == 0 && ev.getY() - downY > DensityU.dip2px(getContext(), 80) && listener != null) {
					// Clearing moreHeight lets onMore fire again after a refresh, even if the
					// content height is unchanged.
					moreHeight = -1;
					setTag(PullViewListener.REFRESH);
					listener.onRefresh(this);
				}
				downY = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		// 滑到底部时加载更多，同一内容高度只触发一次
		if (listener != null && child != null && t > oldt && t + getHeight() >= child.getHeight() && child.getHeight() != moreHeight) {
			moreHeight = child.getHeight();
			setTag(PullViewListener.MORE);
			listener.onMore(this);
		}
	}
}
