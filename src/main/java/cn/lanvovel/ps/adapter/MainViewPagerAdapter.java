package cn.lanvovel.ps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the caller's fragments in list order. The list is stored, not copied.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> list;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance for each position.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
