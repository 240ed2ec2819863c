/*
 * Shows the page_news layout on top of BaseActivity, with no behaviour of its own.
 */
package cn.lanvovel.ps;

import android.os.Bundle;

import pysh.BaseActivity;

public class NewsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_news);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
