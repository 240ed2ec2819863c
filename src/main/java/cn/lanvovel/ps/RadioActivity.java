/*
 * Three radio tabs, Henan, network and local, where tabs[i] is paired with page i of the
 * ViewPager. A tap on a tab calls setCurrentItem, and a swipe reaches selectTab through
 * onPageSelected. Either way the highlighted tab matches the page on screen. Adding a tab needs a
 * view in tabs and a fragment in the list at the same index.
 */
package cn.lanvovel.ps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.lanvovel.ps.adapter.MainViewPagerAdapter;
import cn.lanvovel.ps.fragment.HenNanRadio;
import cn.lanvovel.ps.fragment.NetworkRadio;
import cn.lanvovel.ps.fragment.PlaceRadio;
import cn.lanvovel.ps.personview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台：河南台、网络台、地方台
 */
public class RadioActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager viewPager;
    TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        StatusBarUtils.setWindowStatusBarColor(this);
        // Order must match the fragment list below: Henan first, network second, local third.
        tabs = new TextView[]{(TextView) findViewById(R.id.henan_radio),
                (TextView) findViewById(R.id.network_radio), (TextView) findViewById(R.id.place_radio)};
        for (TextView t : tabs) {
            t.setOnClickListener(this);
        }
        List<Fragment> list = new ArrayList<>();
        list.add(new HenNanRadio());
        list.add(new NetworkRadio());
        list.add(new PlaceRadio());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), list));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected is not fired for the page shown at the start, so the first tab is
        // highlighted here.
        selectTab(0);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // Only the tab at index gets white text and radio_waneview; the rest get #454545 and
            // whitewaneview.
            tabs[i].setTextColor(Color.parseColor(i == index ? "#FFFFFF" : "#454545"));
            tabs[i].setBackgroundResource(i == index ? R.drawable.radio_waneview : R.drawable.whitewaneview);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                // If the page actually changes, setCurrentItem also fires onPageSelected, so
                // selectTab may run twice. This call covers a tap on the current page.
                viewPager.setCurrentItem(i);
                selectTab(i);
            }
        }
    }
}
