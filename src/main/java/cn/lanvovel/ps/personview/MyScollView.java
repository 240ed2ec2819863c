/*
 * Forwards every scroll change, after ScrollView has applied it, to one listener that a caller may
 * set or replace.
 */
package cn.lanvovel.ps.personview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to a ScrollViewListener.
 */
public class MyScollView extends ScrollView {
    /**
     * Null until set; until then changes are simply not reported.
     */
    ScrollViewListener scrollViewListener;

    public MyScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Called first so the listener sees the new position already in place.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
