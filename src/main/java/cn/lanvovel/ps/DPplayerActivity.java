/*
 * Shows the item that is currently playing, with a header for playback, like, favorite, sleep
 * timer and share controls, above one list that switches between recommended items and comments.
 * The current item's id, name, images, urls and playback position are all read from and written to
 * the Application object, which this screen and the playback code share. View tags serve as state
 * flags: textveiw_05's tag picks which tab the scroll and item-click listeners serve, and the like
 * and favorite icons carry 2 until their status arrives, then 0 or 1. A Timer polls Application
 * every second to move the seek bar and sends a message to the Handler to refresh the time labels.
 * Login state comes from the "islogin" preference, and sticky EventBus events update it and the
 * play icon.
 */
package cn.lanvovel.ps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.lanvovel.ps.adapter.DPZJListviewAdapter;
import cn.lanvovel.ps.adapter.NewworkListviewAdapter;
import cn.lanvovel.ps.bean.DZBean;
import cn.lanvovel.ps.bean.DZSCBean;
import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.bean.NewCommentBean;
import cn.lanvovel.ps.bean.YinpinBean;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.personview.Mydiglog;
import cn.lanvovel.ps.personview.PlayerSeekBar;
import cn.lanvovel.ps.personview.ShapeLoadingDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pysh.Application;
import pysh.EncryptData;
import pysh.GSON;
import pysh.SharePreferenceU;

import tyrantgit.widget.HeartLayout;

/**
 * The activity is its own SeekBar listener: dragging stops the Application timer, and releasing
 * writes the new position back. It also implements View.OnClickListener, which only restyles the
 * two tabs.
 */
public class DPplayerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    View view;
    /**
     * Built in onCreate but shown only when a tab is clicked. It is closed by onError, or two
     * seconds after a response through intsldialog.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * imageView07 is the like button and imageView_14 the favorite button. Both start with tag 2,
     * meaning "status not loaded", and initscdz, dz, sc and qxsc set the tag to 0 or 1.
     */
    ImageView imageView01,imageView02,imageView03,imageView04,imageView05,imageView06,imageView07,imageView08,imageView09,imageView10,imageView11,imageView12,imageView13,imageView_14;
    HeartLayout heartLayout;
    HeartLayout hear_layout_02;
    TextView textview_01,textveiw_02,textveiw_03,textveiw_05,textveiw_06,textveiw_07,textveiw_08,textview_09,textview_10,textshichang,zongtextView
            ,textview_11;
    /**
     * Recommendation rows. Because the list has a header, list position i maps to index i - 1
     * here.
     */
    List<YinpinBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * Gates the recommendation response: only a response received while pagess is 1 replaces the
     * list. Each response then increments it.
     */
    int pagess = 1;
    ListView listview;
    DPZJListviewAdapter mainlistviewadapter;
    /**
     * listtext_01 holds the tab labels and listtext_02 their underline bars. df indexes both lists
     * with the same position, so they must stay the same length and order.
     */
    List<TextView> listtext_01 = new ArrayList<>();
    List<TextView> listtext_02 = new ArrayList<>();
    /**
     * page is the next comment page to request and pages is the total reported by the server for
     * page 1. inthttp appends only while pages >= page.
     */
    int page = 1;
    List<NewCommentBean.ResultBean.ListBean> commentbeen_listbeen;
    NewworkListviewAdapter newworklistviewadapter;
    EditText editText;
    Button button;
    int pages = 1;
    SharePreferenceU sp;
    LinearLayout linearLayout;
    String islogin;
    PlayerSeekBar seekbar;
    /**
     * time1 drives the once-a-second progress poll. tim holds the single pending loading-dialog
     * dismissal.
     */
    Timer time1,tim;
    String type = "live";

    /**
     * Assigned in intihandler, which onCreate calls before inittimer, because the timer's first
     * tick runs at once and posts to it.
     */
    Handler handler;
    int isdianzan = 0;
/**
 * Created on each sleep-timer click. The handler's 10086 and 10088 branches dismiss it, so they
 * expect it to have been shown first.
 */
Mydiglog mydiglog;
    int type1=5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpplayer);
        sp = SharePreferenceU.getInstance(this);


        // Configured not to close on outside touches, so it stays until the timed dismiss or an
        // error closes it.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        shapeLoadingDialog.setCanceledOnTouchOutside(false);

        listview = (ListView) findViewById(R.id.listview);
        view = View.inflate(this, R.layout.dpplistviewheader_layout, null);
        // Adding the header with isSelectable false makes position 0 the header, which is why item
        // clicks subtract one.
        listview.addHeaderView(view, null, false);
        textview_01 = (TextView) view.findViewById(R.id.anchor);
        textveiw_02 = (TextView) view.findViewById(R.id.context);
        textveiw_03 = (TextView) view.findViewById(R.id.jianjie);
        textveiw_05 = (TextView) view.findViewById(R.id.text_01);
        heartLayout = (HeartLayout) findViewById(R.id.hear_layout);
        hear_layout_02 = (HeartLayout) findViewById(R.id.hear_layout_02);
        // Tag 1 marks the recommendations tab as active, and the comments tab sets it to 0. Both
        // the scroll and item-click listeners branch on this value.
        textveiw_05.setTag(1);
        textveiw_06 = (TextView) view.findViewById(R.id.text_02);
        textveiw_07 = (TextView) view.findViewById(R.id.text_03);
        textveiw_08 = (TextView) view.findViewById(R.id.text_04);
        textview_09 = (TextView) view.findViewById(R.id.textview_04);

        textview_10 = (TextView) view.findViewById(R.id.textview_05);

        imageView01 = (ImageView) view.findViewById(R.id.imageView2);
        imageView02 = (ImageView) view.findViewById(R.id.back);
        imageView03 = (ImageView) findViewById(R.id.fenxiang);
        imageView04 = (ImageView) findViewById(R.id.avatarImageView);
        imageView05 = (ImageView) findViewById(R.id.imageview_01);
        imageView06 = (ImageView) findViewById(R.id.imageview_02);
        imageView07 = (ImageView) findViewById(R.id.imageview_03);
        imageView08 = (ImageView) findViewById(R.id.image_01);
        imageView09 = (ImageView) findViewById(R.id.image_02);
        imageView10 = (ImageView) findViewById(R.id.image_04);
        imageView11 = (ImageView) findViewById(R.id.image_03);
        imageView12 = (ImageView) findViewById(R.id.image_05);
        imageView13 = (ImageView) view.findViewById(R.id.out_imageview);
        imageView_14 = (ImageView) view.findViewById(R.id.image_06);

        textshichang = (TextView) findViewById(R.id.music_duration_played);
        zongtextView = (TextView) findViewById(R.id.music_duration);
        textview_11 = (TextView) view.findViewById(R.id.out_imageview_mengcheng);
        // mutate() keeps the alpha change from reaching other views that share the same background
        // drawable.
        textview_11.getBackground().mutate().setAlpha(100);//0~255透明度值
        // Tag 2 makes the click handlers only log until initscdz reports the real status.
        imageView07.setTag(2);
        imageView_14.setTag(2);
        // Runs before EventBus registration. Registering with sticky subscribers can replay a
        // stored EventbusBean, which calls initscdz a second time.
        initscdz();
        EventBus.getDefault().register(this);

        seekbar = (PlayerSeekBar) view.findViewById(R.id.seekbar);

        seekbar.setOnSeekBarChangeListener(this);

        // Index 0 is the recommendations tab and index 1 the comments tab, the numbers passed to
        // df.
        listtext_01.add(textveiw_05);
        listtext_01.add(textveiw_06);
        listtext_02.add(textveiw_07);
        listtext_02.add(textveiw_08);
        // An empty host icon URL falls back to the bundled logo.
        if (((Application) getApplication()).getCompere_icon().equals("")) {
            imageView04.setImageResource(R.drawable.logo);
        } else {
            ImageLoader.getInstance().displayImage(((Application) getApplication()).getCompere_icon(), imageView04);
        }
       // The blurred backdrop uses the item cover, or back_play when the URL is null or empty.
       if(((Application) getApplication()).getImageurl()!=null&&!"".equals(((Application) getApplication()).getImageurl())){
           ImageLoader.getInstance().displayImage(((Application) getApplication()).getImageurl(), imageView13);
       }else{
           imageView13.setImageResource(R.drawable.back_play);
       }


        // The small cover uses zjdef when the image URL is empty.
        if (((Application) getApplication()).getImageurl().equals("")) {
            imageView12.setImageResource(R.drawable.zjdef);
        } else {
            ImageLoader.getInstance().displayImage(((Application) getApplication()).getImageurl(), imageView12);
        }
        intitextview_01();
        textveiw_02.setText("主播：" + ((Application) getApplication()).getCompere());
        textveiw_03.setText("" + ((Application) getApplication()).getCompere_desc());
        textview_09.setText("" + ((Application) getApplication()).getThe_name());
        textview_10.setText("" + ((Application) getApplication()).getDescription());

        commentbeen_listbeen = new ArrayList<>();

        // Cached login flag used by the comment send button. updateSc refreshes it, while the like
        // and favorite clicks read the preference directly each time.
        islogin = sp.read("islogin", "no");
        imageView01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is chosen from the pause state read before playerpause() is called: 0
                // shows dpplayer and 1 shows zbpause. updateDz uses the same mapping when a play
                // event arrives.
                if(((Application) getApplication()).getPosue()==0){
                    imageView01.setImageResource(R.drawable.dpplayer);
                }else if(((Application) getApplication()).getPosue()==1){
                    imageView01.setImageResource(R.drawable.zbpause);
                }
                ((Application) getApplication()).playerpause();

            }
        });
        textveiw_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to comments: recommendations are dropped, the tag becomes 0 so
                // scrolling loads comment pages, and page and pages reset so inthttp treats the
                // next response as page 1 and replaces the adapter. The comment input bar becomes
                // visible.
                shapeLoadingDialog.show();
                itembeanlist.clear();
                textveiw_05.setTag(0);
                df(1);
                page = 1;
                pages=1;
                linearLayout.setVisibility(View.VISIBLE);
                inthttp();
            }
        });
        textveiw_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching back: the tag becomes 1 and pagess resets to 1, so the next
                // recommendation response rebuilds the list. intview then hides the comment input
                // bar.
                shapeLoadingDialog.show();
                commentbeen_listbeen.clear();
                textveiw_05.setTag(1);
                df(0);
                pagess=1;
                linearLayout.setVisibility(View.GONE);
                intview();
                intidata();
            }
        });
        imageView07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sp.read("islogin", "no").equals("yes")) {
                    // With tag 2 the status is still unknown and the tap only logs. Tags 0 and 1
                    // both send a like request.
                    if((Integer)imageView07.getTag()==2){

                        Log.e("onClick: ","拉拉");

                    }else{
                        dz();
                    }
                } else {
                    Intent intent = new Intent(DPplayerActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The order matters: intview must set linearLayout before the tab clicks use it, and
        // intihandler must run before inittimer starts posting messages.
        initplayer();
        inioclick();
        inticomment();
        intview();
        initlistview();
        intidata();
        df(0);
        intihandler();
        inittimer();
        ((Application) getApplication()).createservice();
    }

    private void intitextview_01() {
        textview_01.setText(""+((Application) getApplication()).getThe_name());
    }
    /**
     * Sticky, so the last play state posted before this screen opened is applied as soon as it
     * registers. Play 1 shows dpplayer and 0 shows zbpause, and other values leave the icon as it
     * is.
     */
    @Subscribe(sticky = true)
    public void updateDz(final EventBusPlayBean eb) {

        if(eb.getPlay()==1){
            imageView01.setImageResource(R.drawable.dpplayer);
        }else if(eb.getPlay()==0){
            imageView01.setImageResource(R.drawable.zbpause);
        }
    }
    /**
     * Fired when login state changes. It stores the new flag and reloads like and favorite status
     * for the new user.
     */
    @Subscribe(sticky = true)
    public void updateSc(final EventbusBean eb) {
        islogin = eb.getIslogin();

        initscdz();
    }

    /**
     * Sends two POSTs only when the preference says "yes": one with the current item id to read
     * the like status, and one with id -1 to read the favorite status, which is the same id that
     * sc and qxsc send. Each response sets one icon and its tag independently, in whatever order
     * they arrive.
     */
    private void initscdz() {

        Log.e("点赞返回", "怎么回事"+sp.read("islogin", "no"));
        if (("yes").equals(sp.read("islogin","no"))) {
            Log.e("点赞返回1", "怎么回事"+sp.read("islogin", "no"));
            OkHttpUtils.post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.scdz)).addParams("id", "" + ((Application) getApplication()).getTarget_id())
                    .addParams("uid", "" + sp.read("id", 0L))
                    .addParams("channelId", ((Application) getApplication()).getChannelId())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("点赞返回","没返回");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("点赞返回",response);

                    try {
                        DZSCBean dzsc = GSON.toObject(response, DZSCBean.class);
                        // isUpvote true gives the dianzan icon with tag 0, and false gives
                        // ture_dianzan with tag 1. Parse errors are swallowed, leaving tag 2.
                        if (dzsc.getResult().isUpvote()) {

                            imageView07.setImageResource(R.drawable.dianzan);
                            imageView07.setTag(0);
                        }else{
                            imageView07.setImageResource(R.drawable.ture_dianzan);//红色的为true点过赞，黑色的为false
                            imageView07.setTag(1);

                        }

                    } catch (Exception e) {
                    }
                }
            });
            // Favorite status uses the fixed id -1 together with the user id and channel, not the
            // current item id.
            OkHttpUtils.post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.scdz)).addParams("id", "-1")
                    .addParams("uid", "" + sp.read("id", 0L))
                    .addParams("channelId", ((Application) getApplication()).getChannelId())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("点赞返回","没返回");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("点赞返回",response);

                    try {
                        DZSCBean dzsc = GSON.toObject(response, DZSCBean.class);
                        // isCollect true gives heisoucang with tag 0, and false gives ture_soucang
                        // with tag 1.
                        if (dzsc.getResult().isCollect()) {

                            imageView_14.setImageResource(R.drawable.heisoucang);
                            imageView_14.setTag(0);
                        }else{
                            imageView_14.setImageResource(R.drawable.ture_soucang);//白色的为true收藏过，黑色的为false
                            imageView_14.setTag(1);

                        }

                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void initplayer() {


    }


    /**
     * Wires the back, share and sleep-timer buttons. Only these three and the favorite button act
     * on a tap.
     */
    private void inioclick() {
        imageView02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageView03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds and shows the share sheet from the current Application fields.
                showShare();

            }
        });
        imageView04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageView05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageView06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sleep-timer dialog, which reports back through the handler.
                inticlick();

            }
        });
        imageView08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageView09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageView_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sp.read("islogin", "no").equals("yes")) {
                    // Same gate as the like button: tag 2 means the status has not arrived, so the
                    // tap only logs.
                    if((Integer)imageView_14.getTag()==2){

                        Log.e("onClick: ","拉拉");

                    }else{
                        sc();
                    }
                } else {
                    Intent intent = new Intent(DPplayerActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Sends an add-favorite request, type 1 with id -1, to the endpoint that dz also uses. On
     * success the icon switches to ture_soucang with tag 1 and a red heart floats up. On any other
     * parsed reply it calls qxsc, so one button toggles the favorite. synchronized holds only
     * while the request is queued, because the callback runs later.
     */
    private synchronized void sc() {

        OkHttpUtils.post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.dz)).addParams("id", "-1")
                .addParams("uid", "" + sp.read("id", 0L))
                .addParams("channelId", ((Application) getApplication()).getChannelId()).addParams("type", "1").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("onError: ", "怎么样");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("结果", response);
                        try {
                            DZBean dzbean = GSON.toObject(response, DZBean.class);
                            if (dzbean.isSuccess()) {
                                Toast.makeText(DPplayerActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();

                                imageView_14.setTag(1);
                                imageView_14.setImageResource(R.drawable.ture_soucang);//白色收藏成功
                                // The heart colour marks the action: red here for adding, grey in
                                // qxsc for removing.
                                hear_layout_02.addHeart(Color.parseColor("#BB2426"), R.drawable.heisoucang, R.drawable.heisoucang);

                            }else{
                               qxsc();
                            }
                        } catch (Exception e) {
                        }
                    }
                });


    }

    /**
     * Removes the favorite with the same type 1 and id -1 parameters. Success sets tag 0, the
     * heisoucang icon and a grey heart, and network errors are silent.
     */
    private synchronized void qxsc() {
        OkHttpUtils.post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.qxsc)).addParams("id", "-1")
                .addParams("uid", "" + sp.read("id", 0L))
                .addParams("channelId", ((Application) getApplication()).getChannelId()).addParams("type", "1").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("我想看看返回值", response);
                        try {
                            DZBean dzbean = GSON.toObject(response, DZBean.class);
                            if (dzbean.isSuccess()) {
                                Toast.makeText(DPplayerActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                imageView_14.setTag(0);
                                imageView_14.setImageResource(R.drawable.heisoucang);
                                hear_layout_02.addHeart(Color.parseColor("#BCBCBC"), R.drawable.heisoucang, R.drawable.heisoucang);
                            } else {
                                Toast.makeText(DPplayerActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Looks the input bar up again and hides it, and is called both at start-up and when returning
     * to the recommendations tab.
     */
    private void intview() {
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout_011);
        linearLayout.setVisibility(View.GONE);
    }

    private void intidata() {
        okhttplistview();
    }

    /**
     * When scrolling stops with the last row visible, the next load goes to whichever tab is
     * active: tag 1 reloads recommendations and anything else requests the next comment page.
     */
    private void initlistview() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // getCount includes the header. With a header and 10 rows the count is 11,
                        // so loading starts when the last visible position is 10.
                        if (listview.getLastVisiblePosition() == listview.getCount() - 1) {
                            if ((Integer) textveiw_05.getTag() == 1) {
                                okhttplistview();


                            }else{
                                inthttp();
                            }

                        }
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }

        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item taps act only on the recommendations tab. Tapping the first row gives i =
                // 1, which reads itembeanlist index 0.
                if ((Integer) textveiw_05.getTag() == 1) {
                    ((Application) getApplication()).setTarget_id(Integer.parseInt(itembeanlist.get(i - 1).getId()));
                    ((Application) getApplication()).setThe_name(itembeanlist.get(i - 1).getTitle());
                    ((Application) getApplication()).setDescription(itembeanlist.get(i - 1).getChannel());
                    ((Application) getApplication()).setPlay_live(5);
                    ((Application) getApplication()).setImageurl(itembeanlist.get(i - 1).getSrc());
                    ((Application) getApplication()).setUrl(itembeanlist.get(i-1).getPlaylist());
                    textview_01.setText(""+((Application) getApplication()).getThe_name());

                    // The backdrop is set to the new cover, or to back_play when its URL is null
                    // or empty.
                    ImageLoader.getInstance().displayImage(itembeanlist.get(i - 1).getSrc(), imageView13);
                    if(itembeanlist.get(i - 1).getSrc()!=null&&!"".equals(itembeanlist.get(i-1).getSrc())){
                        ImageLoader.getInstance().displayImage(itembeanlist.get(i - 1).getSrc(), imageView13);
                    }else{
                        imageView13.setImageResource(R.drawable.back_play);
                    }

                    ((Application) getApplication()).createservice();

                }

            }
        });
    }

    /**
     * GETs recommendations for the current target id. No page number is sent, so pagess only
     * decides whether a response replaces the list.
     */
    private void okhttplistview() {
        OkHttpUtils.get().url(CONSTANT.main_url + CONSTANT.tuijianyp+((Application)getApplication()).getTarget_id()).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        shapeLoadingDialog.dismiss();
                        Toast.makeText(DPplayerActivity.this, "连接网络出错", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("呵呵", response);
                        try {
                            // Schedules the loading dialog to close two seconds later, before
                            // parsing, so a parse failure still closes it.
                            DPplayerActivity.this.intsldialog();
                            final YinpinBean mainListviewBean = GSON.toObject(response, YinpinBean.class);
                            // Example: the first load has pagess 1, so the list fills and pagess
                            // becomes 2. A later bottom-scroll reply leaves the rows unchanged and
                            // makes pagess 3. Only a click on the recommendations tab resets it to
                            // 1.
                            if (pagess == 1) {
                                itembeanlist.clear();
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter = new DPZJListviewAdapter(itembeanlist);
                                listview.setAdapter(mainlistviewadapter);
                            }
                            pagess++;

                        } catch (Exception e) {
                            Toast.makeText(DPplayerActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Paints tab i and its underline #BB2426 and the other tab #333333. With an index outside
     * 0..1, for example df(2), both tabs turn grey.
     */
    private void df(int i) {

        for (int ii = 0; ii < listtext_01.size(); ii++) {

            if (ii == i) {
                listtext_01.get(ii).setTextColor(Color.parseColor("#BB2426"));
                listtext_02.get(ii).setBackgroundColor(Color.parseColor("#BB2426"));
                Log.e("走到了哪", "ii=i");

            } else {
                listtext_01.get(ii).setTextColor(Color.parseColor("#333333"));
                listtext_02.get(ii).setBackgroundColor(Color.parseColor("#333333"));
                Log.e("走到了哪", "ii!=i");
            }

        }

    }

    /**
     * Maps text_01 to df(0) and text_02 to df(1). It only restyles the tabs and loads no data.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_01:

                df(0);
                break;
            case R.id.text_02:
                df(1);
                break;
        }
    }

    /**
     * The send button opens login when the cached flag is exactly "no", shows a "cannot be empty"
     * toast for empty text, and otherwise posts the comment.
     */
    private void inticomment() {
        button = (Button) findViewById(R.id.button_send);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.setHorizontallyScrolling(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (islogin.equals("no")) {
                    Intent intent = new Intent(DPplayerActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(intent);
                } else if (editText.getText().toString().equals("")) {
                    Toast.makeText(DPplayerActivity.this, "不能为空", Toast.LENGTH_SHORT).show();

                } else {

                    try {

                        testCommentPost();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Installs a scroll listener that loads only comment pages and stops once page passes pages.
     * Example: with pages 3, requests go for pages 2 and 3, then page 4 is no longer requested.
     */
    private void initlistview_01() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (listview.getLastVisiblePosition() == listview.getCount() - 1) {
                            if (pages >= page) {

                                inthttp();

                            }
                        }
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }

        });
    }

    /**
     * POSTs for comment page `page` of the current target. Page 1 replaces the list, builds a new
     * adapter and records the page total. Later pages append only while pages >= page. page
     * increments after every parsed reply. Example with pages 2: page 1 replaces the list, page 2
     * appends, and a third reply is discarded while page still moves to 4.
     */
    private void inthttp() {
        OkHttpUtils.post().url(CONSTANT.hudong + CONSTANT.showpunlun).addParams
                ("id", "" + ((Application) getApplication()).getTarget_id()).addParams("toId", "0").addParams("page", "" + page).build().execute(

                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("啊哈哈哈嘎嘎onError: ", e.toString());
                        shapeLoadingDialog.dismiss();
                        Toast.makeText(DPplayerActivity.this, "连接网络出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dismissal is scheduled before parsing, so the dialog also closes
                        // when the reply is malformed.
                        DPplayerActivity.this.intsldialog();
                        Log.e("怎么就来而", "来傲来");
                        try {
                            Log.e("哈哈哈哈onResponse: ", response);
                            NewCommentBean commentbeen = GSON.toObject(response, NewCommentBean.class);
                            if (page == 1) {
                                commentbeen_listbeen.clear();
                                commentbeen_listbeen.addAll(commentbeen.getResult().getList());
                                newworklistviewadapter = new NewworkListviewAdapter(commentbeen_listbeen);
                                listview.setAdapter(newworklistviewadapter);
                                pages = commentbeen.getResult().getPages();
                            } else {
                                if (pages >= page) {

                                    commentbeen_listbeen.addAll(commentbeen.getResult().getList());
                                    newworklistviewadapter.notifyDataSetChanged();
                                }
                            }

                            page++;

                        } catch (Exception e) {
                            Toast.makeText(DPplayerActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Cancels any earlier dismissal timer so only one is pending, then closes the loading dialog
     * 2000 ms later from the Timer's thread.
     */
    private void intsldialog() {
        if (tim != null) {
            tim.cancel();
        }
        tim = new Timer();
        TimerTask timerTask1 = new TimerTask() {
            @Override
            public void run() {
                DPplayerActivity.this.shapeLoadingDialog.dismiss();
            }
        };
        tim.schedule(timerTask1, 2000);
    }

    /**
     * Sends the comment with the user id, the stored display name (or "***" if none) and toId 0.
     * Any reply counts as success: it shows the "submitted, under review" toast, then resets page
     * to 1 and reloads the comments. The response body is only logged.
     */
    void testCommentPost() throws Exception {
        String url = CONSTANT.hudong + EncryptData.auth(CONSTANT.pinglun);
        OkHttpUtils.post().url(url)
                .addParams("id", "" + ((Application) getApplication()).getTarget_id())
                .addParams("content", editText.getText().toString())
                .addParams("fromUid", "" + sp.read("id", 0L))
                .addParams("creater", sp.read("weibousername", "***"))
                .addParams("channelId", ((Application) getApplication()).getChannelId())
                .addParams("toId", "0").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                Log.e("h和呵呵呵", e.toString());
                Toast.makeText(DPplayerActivity.this, "提交失败", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse:123 ", response);
                Toast.makeText(DPplayerActivity.this, "提交成功，审核中", Toast.LENGTH_SHORT).show();
                page=1;
                inthttp();


            }
        });

    }




    /**
     * Created on the UI thread in onCreate, so messages posted from the Timer threads run on the
     * main thread. It dispatches on arg1: 10086 closes the sleep dialog, 10088 closes it and arms
     * the pause alarm, and 10010 refreshes the time labels.
     */
    private void intihandler() {

        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if(msg.arg1==10086){
                    mydiglog.dismiss();

                }else if(msg.arg1==10088){
                    mydiglog.dismiss();
                    // Cancelling a PendingIntent that matches this one first means each new choice
                    // replaces the earlier alarm. arg2 is in minutes: 30 gives 30*60*1000 =
                    // 1,800,000 ms after now, and the toast repeats that number.
                    Intent intent = new Intent("pw.msdx.ACTION_SEND");
                    PendingIntent pintent = PendingIntent.getBroadcast(DPplayerActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) DPplayerActivity.this.getSystemService(DPplayerActivity.this.ALARM_SERVICE);
                    // 先取消已有的闹铃
                    alarmManager.cancel(pintent);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                            + msg.arg2*60*1000, pintent);

                    Toast.makeText(DPplayerActivity.this, ""+msg.arg2+"分钟之后将暂停", Toast.LENGTH_SHORT).show();
                }else if(msg.arg1==10010){

                    // Both labels are formatted by EncryptData.shichang from the position and
                    // total that Application holds.
                    textshichang.setText(EncryptData.shichang(((Application) getApplication()).getShichang()));
                    zongtextView.setText(EncryptData.shichang(((Application) getApplication()).getZongshichang()));
                }



            }
        };


    }

    /**
     * The dialog is shown first and then resized, because its window attributes are changed after
     * show. Example: on a screen 1080 px wide, the width becomes (int)(1080 * 0.7) = 756 px.
     */
    private void inticlick() {

       mydiglog = new Mydiglog(DPplayerActivity.this, handler);
        mydiglog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mydiglog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = mydiglog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
        mydiglog.getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    /**
     * Stops the Application progress timer while the thumb is dragged, so polling does not pull it
     * back.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

            ((Application) getApplication()).stoptimer();

    }

    /**
     * Writes the released position to Application before seekbar() and starttime() run, so both
     * use the new value. This reverses the stoptimer from onStartTrackingTouch.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int shichangs = seekBar.getProgress();
        seekbar.setProgress(shichangs);
        ((Application) getApplication()).setShichang(shichangs);

        ((Application) getApplication()).seekbar();
        ((Application) getApplication()).starttime();

    }

    /**
     * Replaces any earlier poller. Starting at once and then every 1000 ms, the task copies the
     * total and position from Application into the seek bar and posts a 10010 message so the text
     * labels update on the main thread.
     */
    private void inittimer() {
        if (time1 != null) {
            time1.cancel();
        }
        time1 = new Timer();
        seekbar.setMax(((Application) getApplication()).getZongshichang());
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                seekbar.setMax( ((Application) getApplication()).getZongshichang());
                seekbar.setProgress( ((Application) getApplication()).getShichang());

                Message message=new Message();
                message.arg1=10010;
                handler.sendMessage(message);
            }};

        time1.schedule(timerTask,0,1000);

    }
    /**
     * Sends a like request, type 0 with the current item id. Success sets tag 1 and the
     * ture_dianzan icon, and any other parsed reply shows the "already liked" toast. The red heart
     * floats up in both cases, and network errors are only logged.
     */
    private synchronized void dz(){
        OkHttpUtils.post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.dz)).addParams("id", "" + ((Application) getApplication()).getTarget_id())
                .addParams("uid", "" + sp.read("id", 0L))
                .addParams("channelId", ((Application) getApplication()).getChannelId()).addParams("type", "0").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("onError: ", "怎么样");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            DZBean dzbean = GSON.toObject(response, DZBean.class);
                            if (dzbean.isSuccess()) {
                                Toast.makeText(DPplayerActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();


                                imageView07.setTag(1);
                                imageView07.setImageResource(R.drawable.ture_dianzan);//红色的为true点过赞，黑色的为false
                            } else {
                                Toast.makeText(DPplayerActivity.this, "已经点过赞", Toast.LENGTH_SHORT).show();
                            }
                            heartLayout.addHeart(Color.parseColor("#BB2426"), R.drawable.dianzan, R.drawable.dianzan);

                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Unregisters from EventBus and stops both timers so their tasks no longer touch this screen's
     * views. time1 is always set by inittimer in onCreate, while tim exists only after a response
     * has arrived.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
       time1.cancel();
        if (tim != null) {
            tim.cancel();
        }
    }

    /**
     * Configures a one-key share with the item name, description and share link. Single sign-on is
     * disabled for authorization. The log calls read the icon, name, share link and description
     * directly.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle(((Application) getApplication()).getThe_name());
// titleUrl跳转链接
        oks.setTitleUrl(((Application) getApplication()).getSharestring());
// text是分享文本
        oks.setText(((Application) getApplication()).getDescription());
        Log.e("分享", ((Application) getApplication()).getCompere_icon());
        Log.e("名字", ((Application) getApplication()).getThe_name());
        Log.e("分享地址", ((Application) getApplication()).getSharestring());
        Log.e("备注", ((Application) getApplication()).getDescription());
        // Shares the item image, or CONSTANT.dificon when it is null or empty. The platform
        // callback below repeats the same fallback.
        if(((Application) getApplication()).getImageurl()!=null&&!(((Application) getApplication()).getImageurl().equals(""))){
            oks.setImageUrl(((Application) getApplication()).getImageurl());
        }else{

            oks.setImageUrl(CONSTANT.dificon);
        }



// comment是对这条分享的评论
        oks.setComment("" + ((Application) getApplication()).getDescription());
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl(((Application) getApplication()).getSharestring());
        // Per-platform overrides applied just before sending, adjusting the shared parameters for
        // each platform.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Sina Weibo gets plain text that embeds the share link, with no separate URL.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText("分享文章" + ((Application) getApplication()).getSharestring());
                    paramsToShare.setUrl(null);

                    if(((Application) getApplication()).getImageurl()!=null&&!(((Application) getApplication()).getImageurl().equals(""))){
                        paramsToShare.setImageUrl(((Application) getApplication()).getImageurl());
                    }else{

                        paramsToShare.setImageUrl(CONSTANT.dificon);
                    }

                }


                // WeChat chats and Moments get a music share: the page link as url and
                // Application's stream url as music url.
                if (WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())) {
                    Log.e("走了哪", "怕怕");
                    paramsToShare.setTitle(((Application) getApplication()).getThe_name());
                    paramsToShare.setText(((Application) getApplication()).getDescription());

                    if(((Application) getApplication()).getImageurl()!=null&&!(((Application) getApplication()).getImageurl().equals(""))){
                        paramsToShare.setImageUrl(((Application) getApplication()).getImageurl());
                    }else{

                        paramsToShare.setImageUrl(CONSTANT.dificon);
                    }
                    paramsToShare.setUrl(((Application) getApplication()).getSharestring());
                    paramsToShare.setMusicUrl(((Application) getApplication()).getUrl());
                    paramsToShare.setShareType(Platform.SHARE_MUSIC);
                }

            }
        });
        oks.show(this);
    }
}
