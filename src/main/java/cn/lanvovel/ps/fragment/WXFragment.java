/*
 * Shows XWFragment's paged album list, loaded from the CONSTANT.wenxue path.
 */
package cn.lanvovel.ps.fragment;

import cn.lanvovel.ps.CONSTANT;

/**
 * 文学
 */
public class WXFragment extends XWFragment {
    @Override
    String path() {
        return CONSTANT.wenxue;
    }
}
