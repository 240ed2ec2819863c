package cn.lanvovel.ps.fragment;

import android.support.v4.app.Fragment;

/**
 * 直播
 */
public class LiveFragment extends Fragment {
}
