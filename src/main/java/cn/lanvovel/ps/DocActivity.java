/*
 * Loads an item's link into a WebView, reading the item as JSON from the intent extra "item" on
 * every resume, with header buttons for back, a playback indicator that opens the player screen,
 * and sharing. The indicator's animation is set from Application flags in onCreate and then
 * follows sticky EventBus events until onDestroy unregisters. Pinch gestures on the WebView do not
 * zoom the page itself. Each finger lift after a pinch moves the text zoom by one step of 10. The
 * value is saved under "defaultsize" and read back on the next creation.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.ItemBean;
import cn.lanvovel.ps.bean.MainListviewBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import pysh.Application;
import pysh.BaseActivity;
import pysh.GSON;
import pysh.SharePreferenceU;
import pysh.Utils;

public class DocActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    WebView web;
    ItemBean bean;
    LayoutInflater inflater;

    ImageView imageView1, imageView2, imageView3;
    AnimationDrawable animationDrawable;

    /**
     * Counts fingers down: ACTION_DOWN sets it to DRAG (1), each extra finger adds 1, each extra
     * finger lift subtracts 1, and the last lift resets it to NONE, so pinch handling runs only
     * while mode is ZOOM (2) or more.
     */
    private int mode = NONE;//初始设置mode=0
    private static final int NONE=0;//这个和下面的,都是后面判断mode用的
    private static final int DRAG=1;
    private static final int ZOOM=2;

    float textSize = 0;

    float start = 0;

    /**
     * Direction of the latest pinch move beyond 1 pixel: 0 none, 1 spreading, 2 closing; reset
     * when a second finger lands and read when a finger lifts.
     */
    int end = 0;

    /**
     * Current text zoom in percent; the 100 here is replaced in onCreate by the saved value, which
     * itself defaults to 100.
     */
    int textsize = 100;

    /**
     * Finger spacing at the last accepted move; it is updated only after a change of more than 1
     * pixel, so small jitter does not flip the direction.
     */
    float oldDist;//旧尺寸
    MainListviewBean listviewBean;

    SharedPreferences pref;

    SharePreferenceU sp;

    WebSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.page_web);
        StatusBarUtils.setWindowStatusBarColor(this);
        sp = SharePreferenceU.getInstance(this);
        textsize = sp.read("defaultsize",100);
        web = (WebView) findViewById(R.id.web);
        // The listener returns false, so the WebView still receives every touch and scrolls as
        // usual.
        web.setOnTouchListener(this);
        imageView1 = (ImageView) findViewById(R.id.back);
        imageView2 = (ImageView) findViewById(R.id.play_01);
        imageView3 = (ImageView) findViewById(R.id.shareshow);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        // The play icon's drawable must be an AnimationDrawable in the layout, or this cast
        // throws.
        animationDrawable = (AnimationDrawable) imageView2.getDrawable();
        // The animation runs only when the service flag is 1 and the pause flag is 0; every other
        // combination stops it.
        if (((Application) getApplication()).getService_exist() == 1) {
            if (((Application) getApplication()).getPosue() == 0) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            animationDrawable.stop();
        }
        // Registering delivers any sticky EventBusPlayBean at once to updateDz, so
        // animationDrawable must already be assigned above.
        EventBus.getDefault().register(this);
        settings = web.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
       //准许JavaScript
        settings.setJavaScriptEnabled(true);

        // The WebView's own pinch zoom is off; onTouch changes the text zoom instead.
        settings.setSupportZoom(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //单列显示

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);           //优先使用缓存

        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("UTF-8");

        // Applies the saved zoom so the page opens at the size the user last chose.
        settings.setTextZoom(textsize);

        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser.
        web.setWebViewClient(new WebViewClient());
    }

    /**
     * A play value of 1 stops the animation and 0 starts it; any other value leaves it unchanged.
     */
    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean bean) {
        //更新界面
        if (bean.getPlay() == 1) {
            animationDrawable.stop();
        } else if (bean.getPlay() == 0) {
            if (animationDrawable == null) {
                animationDrawable = (AnimationDrawable) imageView2.getDrawable();
            }
            animationDrawable.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The item is parsed again on every resume, so returning to the screen reloads the link,
        // and bean is set before the share button can be used.
        bean = GSON.toObject(getIntent().getStringExtra("item"), ItemBean.class);
        Log.e("", getIntent().getStringExtra("item"));
        // An empty link leaves the WebView blank instead of loading it.
        if (Utils.isNotEmpty(bean.getLink())) {
            web.loadUrl(bean.getLink());
        }
    }

    /**
     * Fills the share sheet from the current bean; for Sina Weibo only, the callback replaces the
     * text with a fixed prefix plus the link, clears the URL and keeps the image.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(bean.getTitle());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(bean.getLink());
        // text是分享文本
        oks.setText(bean.getDesc());
        //分享网络图片
        oks.setImageUrl(bean.getSrc());
        // 分享链接
        oks.setUrl(bean.getLink());
        // comment是对这条分享的评论
        oks.setComment(bean.getDesc());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(bean.getLink());

        // 新浪微博单独设置分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText("分享文章"+bean.getLink());
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(bean.getSrc());

                }

            }
        });

        oks.show(this);
        MobclickAgent.onEvent(this, "1");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.play_01:
                // The player screen opens only when the service flag is 1; otherwise a toast says
                // no audio is playing.
                if (((Application) getApplication()).getService_exist() == 1 ) {
                    Intent intent = new Intent(DocActivity.this, NewPSPlayerActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(DocActivity.this,"暂无音频播放",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.shareshow:

                showShare();

                break;
        }

    }

    /**
     * Every resource lookup resets the configuration to defaults, which sets the font scale to 1,
     * so the system font size setting does not change this screen's resources.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        Configuration config=new Configuration();

        config.setToDefaults();

        res.updateConfiguration(config,res.getDisplayMetrics() );

        return res;
    }

    @Override

    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits, so extra-finger down and up events match whichever
        // finger moved.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://主点按下
                mode=DRAG;
                Log.e("onTouch:啊哈哈哈16 ", "哈哈等哈"+oldDist);

                break;

            case MotionEvent.ACTION_POINTER_DOWN://副点按下
                // At an extra finger down, at least two pointers exist, so spacing can read
                // pointers 0 and 1.
                oldDist = spacing(event);
                Log.e("onTouch:啊哈哈哈66 ", ""+oldDist);
                start = oldDist;
                end = 0;
                // With one finger already down, mode goes from 1 to 2 (ZOOM) and enables the move
                // branch.
                mode+=1;
                break;

            case MotionEvent.ACTION_MOVE://移动事件

                if(mode>=ZOOM) {
                    //缩放
                    float newDist = spacing(event);
                    // Example: with oldDist 200, a move to 205 sets end to 1 and oldDist to 205; a
                    // later move to 203 falls below 204 and sets end to 2, so only the last
                    // direction counts.
                    if(newDist > oldDist + 1){
                        zoom(newDist/oldDist);
                        oldDist=newDist;
                        Log.e("onTouch:哈哈哈 1", ""+oldDist);
                        Log.e("onTouch:哈哈哈 1", "新"+newDist+"");
                        end = 1;
                    }
                    if(newDist < oldDist - 1){
                        zoom(newDist/oldDist);
                        oldDist=newDist;
                        Log.e("onTouch:哈哈哈 2", ""+oldDist);
                        Log.e("onTouch:哈哈哈 2", "新"+newDist+"");
                        end=2;
                    }


                }

                break;

            case MotionEvent.ACTION_UP://主点松开
                Log.e("onTouch:啊哈哈哈12 ", "哈哈等哈1");
                mode=NONE;
                break;


            // The zoom changes by one step of 10 each time a finger lifts after a pinch, in its
            // direction. Shrinking stops at 100. Growing requires the result to stay below 150,
            // so 140 is the largest value reached: 130 becomes 140, and at 140 nothing changes.
            case MotionEvent.ACTION_POINTER_UP://副点松开
                Log.e("onTouch:啊哈哈哈12 ", "哈哈等哈2"+oldDist);

                // If no move passed the 1-pixel threshold, end stays 0 and the zoom is left
                // unchanged.
                if (end==2){


                    if ((textsize-10)>=100){


                            if ((textsize-10)>=100){

                                settings.setTextZoom(textsize-10);
                                textsize-=10;

                            }
                    }


                }else if (end==1){

                    if ((textsize+10)<=150){


                        if ((textsize+10)<150){
                            settings.setTextZoom(textsize+10);
                            textsize+=10;

                        }
                    }

                }
                // The value is saved on every extra-finger lift, even when it did not change.
                sp.write("defaultsize",textsize);
                // Drops mode back to 1, so a new second finger can start another pinch without
                // lifting the first.
                mode-=1;

                break;

        }

        // The event is never consumed, so the WebView handles it as well.
        return false;


    }

    private void zoom(float v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the sticky events stop reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }

    //触碰两点间距离
    private float spacing(MotionEvent event){
        // Straight-line distance in pixels between the first two pointers.
        float x=event.getX(0)-event.getX(1);
        float y=event.getY(0)-event.getY(1);
        return FloatMath.sqrt(x * x + y * y);

    }

}
