/*
 * Opens the "url" extra in a WebView with JavaScript turned on. The plain WebViewClient keeps link
 * clicks loading inside this view instead of passing them to another app.
 */
package cn.lanvovel.ps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lanvovel.ps.personview.StatusBarUtils;

/**
 * 点播节目页面
 */
public class VodActivity extends AppCompatActivity {
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);
        StatusBarUtils.setWindowStatusBarColor(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        web = (WebView) findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // A missing extra passes null to loadUrl.
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
