/*
 * Implements the pull, touch and generic-motion callbacks as no-ops. Both motion handlers return
 * false, so events are not consumed and pass on to other handlers.
 */
package cn.lanvovel.ps.fragment;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import pysh.PullViewListener;

/**
 * 新闻
 */
public class NewsFragment extends Fragment implements PullViewListener, View.OnTouchListener, View.OnGenericMotionListener {

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRefresh(View pullView) {

    }

    @Override
    public void onMore(View pullView) {

    }
}
