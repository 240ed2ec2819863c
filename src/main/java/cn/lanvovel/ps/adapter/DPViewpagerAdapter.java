package cn.lanvovel.ps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The on-demand pages' fragment pager; the same as MainViewPagerAdapter.
 */
public class DPViewpagerAdapter extends MainViewPagerAdapter {
    /**
     * Passes both arguments through unchanged; the list stays the caller's object.
     */
    public DPViewpagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
