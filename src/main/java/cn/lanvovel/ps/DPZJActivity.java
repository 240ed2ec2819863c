/*
 * Shows the detail page of one album, passed in as JSON under the "item" extra: its title,
 * category, description, keywords and cover, plus two tabbed lists, its episodes and recommended
 * albums, both loaded with OkHttpUtils. Once the real tab strip scrolls up under the status bar, a
 * copy of it is pinned at the top, and reaching the bottom of the scroll view on the episode tab
 * loads the next episode page. View tags hold the shared state: which tab is active, which list
 * URL to use, and whether upvote and collect state have been loaded. Logged-in users can upvote
 * and collect the album; that state is queried on start and again when a sticky EventBus login
 * event arrives. Tapping an episode stores playback details in the Application and opens
 * DPplayerActivity, while tapping a recommended album replaces this screen with a new one for that
 * album.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.lanvovel.ps.adapter.DPZJListviewAdapter;
import cn.lanvovel.ps.adapter.ZJTJAdapter;
import cn.lanvovel.ps.bean.DZBean;
import cn.lanvovel.ps.bean.DZSCBean;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.bean.XWBean;
import cn.lanvovel.ps.bean.YinpinBean;
import cn.lanvovel.ps.bean.YinpinzhuboBean;
import cn.lanvovel.ps.bean.ZJTJBean;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.personview.MyScollView;
import cn.lanvovel.ps.personview.ScrollViewListener;
import cn.lanvovel.ps.personview.ShapeLoadingDialog;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.DensityU;
import pysh.EncryptData;
import pysh.GSON;
import pysh.SharePreferenceU;

import tyrantgit.widget.HeartLayout;

/**
 * Serves as the click listener for every view registered with setOnClickListener(this), and as
 * MyScollView's scroll listener, which drives the pinned header and episode paging.
 */
public class DPZJActivity extends AppCompatActivity  implements View.OnClickListener, ScrollViewListener {
    private ShapeLoadingDialog shapeLoadingDialog;
    RelativeLayout relativelayout_01;
    /**
     * Episodes shown on the episode tab; the same list instance backs DPZJListviewAdapter, so it
     * is cleared before each reload rather than replaced.
     */
    List<YinpinBean.ListBean> itembeanlist=new ArrayList<>();
    ImageView imageview;
    ListView listview;
    LinearLayout linearLayout,dingbulinearlayout;
    ZJTJAdapter  newworklistviewadapter;
    DPZJListviewAdapter mainlistviewadapter;//首页列表
    EditText editText;
    Button button;

    ImageView xiazaiimage,dianzanimage,fenxiangimage,shoucangimage;
    RelativeLayout xiazai,dianzhan,fenxiang,shouchang;

    ImageView imageView02,imageView03,imageView04,imageView05,imageView06;
    TextView imageView01;
    /**
     * pagess is the next episode page to request and is advanced after every parsed reply; pagesss
     * is the total page count taken from the first page's reply.
     */
    int  pagess =1,pagesss =1;
    TextView textview_01;
    TextView textveiw_02;
    TextView textveiw_03;
    TextView textveiw_04;
    TextView l_02_text_01,l_02_text_02,l_02_text_03,l_02_text_04,l_02_text_05;
    TextView dingbutextview_01,dingbutextview_02,dingbutextview_03,dingbutextview_04;
    List<TextView> listtext_01=new ArrayList<>();
    List<TextView> listtext_03=new ArrayList<>();
    List<TextView> listtext_04=new ArrayList<>();
    List<TextView> listtext_02=new ArrayList<>();
    /**
     * Page counter for the recommended list; only page 1 builds the adapter, and each click on
     * that tab resets it to 1.
     */
    int page=1,pages=1;
    String xuanzhe;
    /**
     * Recommended albums; the same list instance backs ZJTJAdapter, so a tab switch clears it
     * before refilling.
     */
    List<ZJTJBean.ListBean> commentbeen_listbeen;
    XWBean.ListBean xl;
    SharePreferenceU sp;
    String type="live";
    TextView textveiw_05,textveiw_06,textveiw_07,textveiw_08;
    int isdianzan=0;
    PopupWindow popupWindow;
    TextView textView_09;
    HeartLayout heartLayout,heart_layout_02;
    String islogin;
    /**
     * Stays -1 if the platform has no status_bar_height dimension; onScrollChanged then uses 35 dp
     * minus one pixel as its threshold.
     */
    int statusBarHeight1=-1;
    /**
     * Holds the five keyword TextViews in layout order, so keyword i goes into forlist.get(i).
     */
    List<TextView> forlist=new ArrayList<TextView>();
    MyScollView mscrollview;
    Handler handler=new Handler();
    /**
     * Remembers which pagess value the last scroll-triggered load used, so repeated scroll events
     * at the bottom send only one request per page.
     */
    int xindepage=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpzj);
        StatusBarUtils.setWindowStatusBarColor(this );
        shapeLoadingDialog =new ShapeLoadingDialog.Builder(DPZJActivity.this)
                .loadText("加载中...")
                .build();
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        sp= SharePreferenceU.getInstance(DPZJActivity.this);
        // Looked up by name because the status bar height is a framework dimension, not an app
        // resource; a result of 0 means it was not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        // All later code reads the album from xl, so the caller must pass a valid JSON "item"
        // extra.
        xl=  GSON.toObject(getIntent().getStringExtra("item"), XWBean.ListBean.class);
        listview=(ListView)findViewById(R.id.listveiw);
        // Keeps the list from taking focus inside the scroll view when its adapter fills.
        listview.setFocusable(false);
        dingbulinearlayout=(LinearLayout)findViewById(R.id.linearLayout_dingbu);
        // The pinned copy of the tab strip starts hidden; onScrollChanged shows it once the real
        // strip reaches the top.
        dingbulinearlayout.setVisibility(View.GONE);
        heartLayout=(HeartLayout)findViewById(R.id.heart_layout);
        heart_layout_02=(HeartLayout)findViewById(R.id.heart_layout_02);
        mscrollview=(MyScollView)findViewById(R.id.scrollView);
        mscrollview.setScrollViewListener(this);
        relativelayout_01=(RelativeLayout)findViewById(R.id.relativeLayout_01);
        imageView06=(ImageView)findViewById(R.id.paixu);
        imageView06.setOnClickListener(this);
        // Tag 0 makes okhttplistview_05 use CONSTANT.zjlist, and tag 1 makes it use
        // CONSTANT.yinpindaoxu.
        imageView06.setTag(0);
        textview_01=(TextView)findViewById(R.id.textview_01);
        textveiw_02=(TextView)findViewById(R.id.textview_02);
        textveiw_03=(TextView)findViewById(R.id.textview_03);
        textveiw_04=(TextView)findViewById(R.id.textview_04);
        imageview=(ImageView)findViewById(R.id.main_play);
        imageview.setOnClickListener(this);
        l_02_text_01=(TextView)findViewById(R.id.l_02_text_01);
        l_02_text_02=(TextView)findViewById(R.id.l_02_text_02);
        l_02_text_03=(TextView)findViewById(R.id.l_02_text_03);
        l_02_text_04=(TextView)findViewById(R.id.l_02_text_04);
        l_02_text_05=(TextView)findViewById(R.id.l_02_text_05);
        imageView01 =(TextView)findViewById(R.id.imageveiw_02);
        imageView01.setOnClickListener(this);
        initforkey();
        dianzanimage=(ImageView)findViewById(R.id.imageview_dianzan1);
        dianzanimage.setOnClickListener(this);
        fenxiangimage=(ImageView)findViewById(R.id.imageview_fenxiang);
        xiazaiimage=(ImageView)findViewById(R.id.iamgeveiw_piliang);
        shoucangimage=(ImageView)findViewById(R.id.imageview_soucang);
        shoucangimage.setOnClickListener(this);
        findViewById(R.id.main_login).setOnClickListener(this);
        textview_01.setText(""+ xl.getName());
        textveiw_02.setText("主播：未知");
        textveiw_03.setText("分类："+ xl.getCategory());
        textveiw_04.setText("详情："+ xl.getDescription());
        textveiw_05=(TextView)findViewById(R.id.text_01);
        textveiw_06=(TextView)findViewById(R.id.text_02);
        textveiw_07=(TextView)findViewById(R.id.text_03);
        textveiw_08=(TextView)findViewById(R.id.text_04);
        imageView05=(ImageView)findViewById(R.id.imageview_01);
        textView_09=(TextView)findViewById(R.id.xuanji);
        textView_09.setText("选集（共"+xl.getTotal()+"集）");
        // An empty icon URL shows the bundled default cover instead of asking ImageLoader to load
        // it.
        if ( xl.getIcon_url().equals(""))
        {
            imageView05.setImageResource(R.drawable.zjdef);
        }else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(xl.getIcon_url(), imageView05);
        }
        // The state request runs asynchronously. Its reply arrives after the tags are set to 2
        // below, and it overwrites them with 0 or 1.
        initscdz();
        // Registering a sticky subscriber also delivers the last sticky EventbusBean right away,
        // so updateSc may run during onCreate; onDestroy unregisters.
        EventBus.getDefault().register(this);
        dingbutextview_01= (TextView) findViewById(R.id.dingbu_text_01);
        dingbutextview_02= (TextView) findViewById(R.id.dingbu_text_02);
        dingbutextview_03= (TextView) findViewById(R.id.dingbu_text_03);
        dingbutextview_04= (TextView) findViewById(R.id.dingbu_text_04);
        findViewById(R.id.relative_fenxiang).setOnClickListener(this);
        // Tag 2 means "state not loaded yet". onClick ignores taps on these icons until initscdz's
        // reply sets 0 or 1.
        dianzanimage.setTag(2);
        shoucangimage.setTag(2);
        listtext_03.add(dingbutextview_01);
        listtext_03.add(dingbutextview_02);
        listtext_04.add(dingbutextview_03);
        listtext_04.add(dingbutextview_04);
        listtext_01.add(textveiw_05);
        listtext_01.add(textveiw_06);
        listtext_02.add(textveiw_07);
        listtext_02.add(textveiw_08);
        // Marks the episode tab as active before any reply arrives. onScrollChanged and the item
        // click unbox this tag as int, so it must never be null.
        textveiw_05.setTag(1);
        commentbeen_listbeen=new ArrayList<>();
        // Switches to the recommended tab. It clears the recommended list, highlights tab 1,
        // resets the recommended page counters, hides relativelayout_01 (the episode tab shows it
        // again) and fetches the list.
        textveiw_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapeLoadingDialog.show();
                commentbeen_listbeen.clear();
                df(1);
                page=1;
                pages=1;
                relativelayout_01.setVisibility(View.GONE);
                initlistview();
                okhttplistview_06();
            }
        });
        // Switches back to the episodes. The list, the page counters, the sort icon and tag and
        // xindepage are all reset, so loading starts again from page 1 in ascending order.
        textveiw_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapeLoadingDialog.show();
                itembeanlist.clear();
                imageView06.setImageResource(R.drawable.pxshang);
                imageView06.setTag(0);
                df(0);
                pagess =1;
                pagesss =1;
                xindepage=1;
                relativelayout_01.setVisibility(View.VISIBLE);
                okhttplistview_05();
            }
        });
        // Same reset as the episode tab above, but triggered from the pinned header, so it also
        // highlights header tab 0 and sets the item click listener again.
        dingbutextview_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapeLoadingDialog.show();
                itembeanlist.clear();
                imageView06.setImageResource(R.drawable.pxshang);
                imageView06.setTag(0);
                df(0);
                pagess =1;
                pagesss =1;
                xindepage=1;
                relativelayout_01.setVisibility(View.VISIBLE);
                dingbudf(0);
                initlistview();
                okhttplistview_05();
            }
        });
        // Same as the recommended tab handler, started from the pinned header, which also gets its
        // tab 1 highlighted.
        dingbutextview_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapeLoadingDialog.show();
                commentbeen_listbeen.clear();
                df(1);
                page=1;
                pages=1;
                relativelayout_01.setVisibility(View.GONE);
                dingbudf(1);
                initlistview();
                okhttplistview_06();
            }
        });
        inioclick();
        // The first load uses pagess 1 with sort tag 0; its reply creates the episode adapter and
        // records the page count.
        initlistview();
        okhttplistview_05();
        df(0);
        inilistview();

    }

    private void inilistview() {
        // Returning false leaves the touch to the scroll view, so this listener only logs when the
        // content is scrolled to its very end.
        mscrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ( mscrollview.getScaleY()==0){

                }
                if ((mscrollview.getChildAt(0).getHeight() - mscrollview.getHeight()) == mscrollview.getScrollY()) {
                    //页面滑到底部了
                Log.e("怎么回事啊","看看咋回事");
                }
                return false;
            }
        });
    }
    /**
     * sticky = true makes EventBus also hand over the last sticky event posted before
     * registration. Only a bean whose islogin is "yes" reloads the upvote and collect state.
     */
    @Subscribe(sticky = true)
    public void updateSc(EventbusBean bean) {
        if ( bean.getIslogin().equals("yes")) {
            initscdz();
        }
    }
    /**
     * Shows up to five comma-separated keywords; for example "a,b" fills the first two views and
     * hides the other three. With empty keywords, no view is touched and the layout's own
     * visibility stays.
     */
    private void initforkey() {
        forlist.add(l_02_text_01);
        forlist.add(l_02_text_02);
        forlist.add(l_02_text_03);
        forlist.add(l_02_text_04);
        forlist.add(l_02_text_05);
        if( !xl.getKeywords().equals("")) {
            String[] split = xl.getKeywords().split(",");
            for (int i = 0; i < 5; i++) {
                if (i < split.length) {
                    forlist.get(i).setVisibility(View.VISIBLE);
                    forlist.get(i).setText(" " + split[i] + " ");
                } else {
                    forlist.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks the server whether the logged-in user has collected and upvoted this album, then sets
     * each icon's image and tag. Tag 0 means already done and tag 1 means not yet. Logged-out
     * users send no request, so the tags stay at 2.
     */
    private void initscdz() {
        Log.e("点赞返回", "怎么回事" + sp.read("islogin", "no"));
        if ("yes".equals(sp.read("islogin", "no"))) {
            Log.e("点赞返回1", "怎么回事" + sp.read("islogin", "no"));
            // The uid falls back to 0 when no id is stored. Id -1 and the album's id as channelId
            // identify the query, and the connect timeout is 3 seconds.
            OkHttpUtils.
                    post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.scdz))
                    .addParams("id", "-1")
                    .addParams("uid", sp.read("id", 0L) + "")
                    .addParams("channelId", xl.getId())
                    .build().connTimeOut(3000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e("点赞返回", "没返回");
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.e("点赞返回", s);
                            // A reply that cannot be parsed is ignored, leaving the icons and tags
                            // as they were.
                            try {
                                DZSCBean dzsc = GSON.toObject(s, DZSCBean.class);
                                if (dzsc.getResult().isCollect()) {
                                    shoucangimage.setImageResource(R.drawable.heisoucang);
                                    shoucangimage.setTag(0);
                                } else {
                                    shoucangimage.setImageResource(R.drawable.ture_soucang);
                                    shoucangimage.setTag(1);
                                }
                                if (dzsc.getResult().isUpvote()) {
                                    dianzanimage.setImageResource(R.drawable.heidianzan);
                                    dianzanimage.setTag(0);
                                } else {
                                    dianzanimage.setImageResource(R.drawable.ture_dianzan);
                                    dianzanimage.setTag(1);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        }
    }

    private void inioclick() {
    }

    /**
     * Sets one listener that serves both tabs: at click time it reads textveiw_05's tag, so it can
     * be set again after each adapter change without doubling up.
     */
    private void initlistview() {listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Tag 0 means the recommended tab is active. The chosen album opens in a fresh
            // DPZJActivity, and this one finishes, so Back does not return here.
            if ((int) textveiw_05.getTag() == 0) {
                Intent intent = new Intent(DPZJActivity.this, DPZJActivity.class);
                intent.putExtra("item",GSON.toJson(commentbeen_listbeen.get(i)));
                ((Application)getApplication()).setChannelId(commentbeen_listbeen.get(i).getId());
                startActivity(intent);
                DPZJActivity.this.finish();
            } else {
                // Episode branch: fetches the episode's host info by id before opening the player.
                // A failed request does nothing, so no navigation happens.
                OkHttpUtils.post().url(CONSTANT.main_url + CONSTANT.yinpinhuoquzhubo + itembeanlist.get(i).getId()).build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }

                            @Override
                            public void onResponse(String s, int i1) {
                                Log.e("专辑页面返回", s);
                                try {
                                    YinpinzhuboBean  yinpinzhuboBean = GSON.toObject(s, YinpinzhuboBean.class);
                                    // The player reads its details from the Application object, so
                                    // every setter here must run before startActivity; a host-info
                                    // parse error skips all of them.
                                    Intent intent = new Intent(DPZJActivity.this, DPplayerActivity.class);
                                    ((Application)getApplication()).setTarget_id(Integer.parseInt(itembeanlist.get(i).getId()));
                                    ((Application)getApplication()).setThe_name( itembeanlist.get(i).getTitle() );
                                    ((Application)getApplication()).setDescription(itembeanlist.get(i).getChannel() );
                                    ((Application)getApplication()).setPlay_live(5);
                                    ((Application)getApplication()).setCompere(yinpinzhuboBean.getUsername());
                                    ((Application)getApplication()).setImageurl(itembeanlist.get(i).getSrc());
                                    ((Application)getApplication()).setUrl(itembeanlist.get(i).getPlaylist());
                                    ((Application)getApplication()).setCompere_icon(yinpinzhuboBean.getUsericon());
                                    ((Application)getApplication()).setCompere_desc(yinpinzhuboBean.getUserdesc() );
                                    ((Application)getApplication()).setSharestring(itembeanlist.get(i).getSharepath());
                                    intent.putExtra("item", GSON.toJson(itembeanlist.get(i)));
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        }
    });
    }
    /**
     * Loads page pagess of the episodes from the URL chosen by the sort tag. Page 1 builds the
     * adapter and records the total page count, and later pages are appended. pagess then moves on
     * to the next page.
     */
    private synchronized void okhttplistview_05 (){
        // The tag is read when the request is built, so a sort tap must set the tag before calling
        // this method.
        if ((int)imageView06.getTag()==1)
        {
            xuanzhe=CONSTANT.yinpindaoxu;
        }else {
            xuanzhe=CONSTANT.zjlist;
        }
        Log.e("地址方向",CONSTANT.main_url+xuanzhe+xl.getId()+"&page="+ pagess);
        OkHttpUtils.get().url(CONSTANT.main_url+xuanzhe+xl.getId()+"&page="+ pagess).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                shapeLoadingDialog.dismiss();
                Toast.makeText(DPZJActivity.this, "连接网络出错", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String s, int i) {
                Log.e("呵呵",s);
                Log.e("么么哒",CONSTANT.main_url+xuanzhe+xl.getId()+"&page="+ pagess);
                try {
                    YinpinBean mainListviewBean = GSON.toObject(s, YinpinBean.class);
                    // Every reset path sets pagess to 1 and clears itembeanlist first, so this
                    // branch always starts from an empty list.
                    if (pagess == 1) {
                        itembeanlist.addAll(mainListviewBean.getList());
                        mainlistviewadapter = new DPZJListviewAdapter(itembeanlist);
                        listview.setAdapter(mainlistviewadapter);
                        initlistview();
                        // Example: a reply with pages "3" lets pages 2 and 3 be appended. A
                        // request for page 4 still goes out, but its items are not added.
                        pagesss = Integer.parseInt(mainListviewBean.getPages());
                        textveiw_05.setTag(1);
                        textveiw_06.setTag(0);
                    } else if (pagesss>= pagess) {
                        itembeanlist.addAll(mainListviewBean.getList());
                        mainlistviewadapter.notifyDataSetChanged();
                    }

                    // Advanced even past the last page. A network error skips this line, so
                    // xindepage then equals pagess and scrolling cannot retry until a tab or sort
                    // reset sets both back to 1.
                    pagess++;
                    // The loading dialog stays up for one more second after the list is filled.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shapeLoadingDialog.dismiss();
                        }
                    },1000);
                } catch (Exception e) {
                    // Any parse error lands here, including a non-numeric page count; pagess is
                    // not advanced.
                    Toast.makeText(DPZJActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the recommended albums from one fixed URL with no page parameter. The reply is used
     * only while page is 1, and the tags are then flipped so textveiw_05's tag 0 marks this tab as
     * active.
     */
    private  synchronized void okhttplistview_06() {

        OkHttpUtils.get().url(CONSTANT.main_url + CONSTANT.tuijianzj).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        shapeLoadingDialog.dismiss();
                        Toast.makeText(DPZJActivity.this, "连接网络出错", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("推荐的啥", s);
                        try {
                            if (page == 1) {
                                ZJTJBean  zjtj = GSON.toObject(s, ZJTJBean .class);
                                commentbeen_listbeen.addAll(zjtj.getList());
                                newworklistviewadapter = new ZJTJAdapter(commentbeen_listbeen);
                                listview.setAdapter(newworklistviewadapter);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        shapeLoadingDialog.dismiss();
                                    }
                                },1000);
                            }
                            page++;
                            textveiw_05.setTag(0);
                            textveiw_06.setTag(1);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Highlights tab i of the real strip in red: text color through listtext_01 and the underline
     * view through listtext_02. The other tab is drawn in dark gray. Valid values are 0 and 1.
     */
    private void df(int i){
        for (int ii=0;ii<listtext_01.size();ii++){
            if (ii==i){
                listtext_01.get(ii).setTextColor(Color.parseColor("#BB2426"));
                listtext_02.get(ii).setBackgroundColor(Color.parseColor("#BB2426"));
                Log.e("走到了哪","ii=i");
            }else {
                listtext_01.get(ii).setTextColor(Color.parseColor("#333333"));
                listtext_02.get(ii).setBackgroundColor(Color.parseColor("#333333"));
                Log.e("走到了哪","ii!=i");
            }
        }

    }
    /**
     * Handles every view that was given this activity as its click listener in onCreate.
     */
    @Override
    public void onClick(View view ) {
        switch (view.getId()){
            case R.id.text_01:
                df(0);
                break;
            case R.id.text_02:
                df(1);
                break;
            case R.id.main_play:
                finish();
                break;
            case R.id.main_login:
                if (sp.read("islogin","no").equals("yes"))
                {
                    Intent intent = new Intent(DPZJActivity.this, AlreadyLoginActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(DPZJActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.imageveiw_02:
                showPopUp(imageView01);
                break;
            case R.id.imageview_dianzan1:
                Log.e("onClick: ", "拉拉1");
                    // Logged-in taps are ignored while the tag is still 2. With tag 0 or 1, the
                    // upvote request is sent, and logged-out users go to the login screen.
                    if (sp.read("islogin", "no").equals("yes")) {
                        if((int) dianzanimage.getTag()==2)
                        {
                            Log.e("onClick: ", "拉拉");
                        }else {
                            dz();
                        }
                    }else {
                        Intent intent = new Intent(DPZJActivity.this, ThirdpartyLoginsActivity.class);
                        startActivity(intent);
                }
                break;
            case R.id.relative_fenxiang:
                showShare();
                break;
            case R.id.imageview_soucang:
                Log.e("onClick: ", "拉拉1");
                if (sp.read("islogin", "no").equals("yes")) {
                // Same gating as the upvote icon; sc itself falls back to cancelling when the add
                // request is refused.
                if((int) shoucangimage.getTag()==2)
                {
                    Log.e("onClick: ", "拉拉");
                }else {
                    sc();
                }
                }else {
                Intent intent = new Intent(DPZJActivity.this, ThirdpartyLoginsActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.paixu:
                // Flips the sort tag and its icon, then reloads the episodes from page 1 with the
                // other URL.
                if ((int) imageView06.getTag() == 0) {
                    imageView06.setImageResource(R.drawable.paixuxia);
                    imageView06.setTag(1);
                    itembeanlist.clear();
                    pagess = 1;
                    pagesss = 1;
                    xindepage = 1;
                    okhttplistview_05();
                } else {
                    imageView06.setImageResource(R.drawable.pxshang);
                    imageView06.setTag(0);
                    itembeanlist.clear();
                    pagess = 1;
                    pagesss = 1;
                    xindepage = 1;
                    okhttplistview_05();
                }
            default:

                break;

        }

    }



    /**
     * Sends a collect request (type "1" to the same endpoint dz uses). If the server reports no
     * success, the album is treated as already collected, and qxsc cancels the collection instead.
     */
    private synchronized void sc() {
        OkHttpUtils.post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.dz))
                .addParams("id", "-1")
                .addParams("uid", ""+sp.read("id",0l))
                .addParams("channelId", xl.getId())
                .addParams("type", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("onError: ", "怎么样");
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("结果", s);
                try {
                    DZBean dzbean = GSON.toObject(s, DZBean.class);
                    if (dzbean.isSuccess()) {
                        Toast.makeText(DPZJActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        shoucangimage.setTag(1);
                        shoucangimage.setImageResource(R.drawable.ture_soucang);
                        heart_layout_02.addHeart(Color.parseColor("#BB2426"),R.drawable.heisoucang,R.drawable.heisoucang);}
                    else   {
                        qxsc();
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Sends an upvote request (type "0"). Either way, the heart animation plays in heartLayout,
     * and a refused request shows the "already upvoted" toast.
     */
    private synchronized void dz() {
        OkHttpUtils.post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.dz))
                .addParams("id", "-1")
                .addParams("uid", "" + sp.read("id", 0l))
                .addParams("channelId", xl.getId())
                .addParams("type", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("onError: ", "怎么样");
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    DZBean dzbean = GSON.toObject(s, DZBean.class);
                    if (dzbean.isSuccess()) {
                        Toast.makeText(DPZJActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        dianzanimage.setTag(1);
                        dianzanimage.setImageResource(R.drawable.ture_dianzan);
                    }else {
                       Toast.makeText(DPZJActivity.this, "已经点过赞", Toast.LENGTH_SHORT).show();
                    }
                    heartLayout.addHeart(Color.parseColor("#BB2426"),R.drawable.dianzan,R.drawable.dianzan);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Highlights tab i in the pinned header, like df. The loop bound comes from listtext_01, which
     * has two entries, the same as listtext_03 and listtext_04.
     */
    private void dingbudf(int i) {
        for (int ii=0;ii<listtext_01.size();ii++){
            if (ii==i){
                listtext_03.get(ii).setTextColor(Color.parseColor("#BB2426"));
                listtext_04.get(ii).setBackgroundColor(Color.parseColor("#BB2426"));
                Log.e("走到了哪","ii=i");
            }else {
                listtext_03.get(ii).setTextColor(Color.parseColor("#333333"));
                listtext_04.get(ii).setBackgroundColor(Color.parseColor("#333333"));
                Log.e("走到了哪","ii!=i");
            }
        }
    }
    /**
     * Runs on each scroll. It shows or hides the pinned header from textveiw_05's on-screen
     * position, and on the episode tab it loads the next page once the content bottom is in view.
     */
    @Override
    public void onScrollChanged(MyScollView scrollView, int x, int y, int oldx, int oldy) {
        View childView = scrollView.getChildAt(0);

        int position1[] = new int[2];
        textveiw_05.getLocationInWindow(position1);   //获取控件在窗口中的位置
     // Example: with a 72 px status bar and 35 dp converting to 105 px, the threshold is 177. The
     // strip at y 300 hides the header, and at y 150 shows it with the active tab highlighted.
     if ( position1[1]>statusBarHeight1+DensityU.dip2px(DPZJActivity.this,35))
         {
             dingbulinearlayout.setVisibility(View.GONE);}
        else {
            dingbulinearlayout.setVisibility(View.VISIBLE);
            if ((int) textveiw_05.getTag() == 0)
            {
                dingbudf(1);
            } else {
                dingbudf(0);
            }
        }
        // The content counts as reached when its measured height is no more than scrollY plus the
        // view height. Example: xindepage 1 and pagess 2 send one request for page 2, and later
        // events see 2 == 2 and wait.
        if (childView != null && childView.getMeasuredHeight() <= mscrollview.getScrollY()
                + mscrollview.getHeight()) {
            if ((int)textveiw_05 .getTag()==1){if (xindepage !=pagess) {
                okhttplistview_05();
                xindepage=pagess;
            }}
        }else {
            if ( mscrollview.getScrollY()==0){
              Log.e("走了100页","嗯啊巴拉");
            }}
        }

    /**
     * Cancels the collection. On success, tag 0 and the gray heart animation restore the
     * "collected-off" look used by initscdz's tag 0 state.
     */
    private synchronized void qxsc() {
        OkHttpUtils.post().url(CONSTANT.hudong + EncryptData.auth(CONSTANT.qxsc))
                .addParams("id", "-1")
                .addParams("uid", "" + sp.read("id", 0l))
                .addParams("channelId", xl.getId())
                .addParams("type", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    DZBean dzbean = GSON.toObject(s, DZBean.class);
                    if (dzbean.isSuccess()) {
                        Toast.makeText(DPZJActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                        shoucangimage.setTag(0);
                        shoucangimage.setImageResource(R.drawable.heisoucang);
                        heart_layout_02.addHeart(Color.parseColor("#BCBCBC"),R.drawable.heisoucang,R.drawable.heisoucang);
                    } else {
                        Toast.makeText(DPZJActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Shows the album description in a fixed 720 x 120 pixel gray popup below the tapped view.
     */
    private void showPopUp(View v) {
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.GRAY);
        TextView tv = new TextView(this);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(""+ xl.getDescription());
        tv.setTextColor(Color.WHITE);
        layout.addView(tv);
        popupWindow = new PopupWindow(layout, 720, 120);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets the focusable popup be dismissed by an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Balances the EventBus register in onCreate, so the bus no longer calls updateSc on a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every resource lookup first resets the configuration to defaults, for example a font scale
     * of 1, so layouts ignore a changed system font size.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
    /**
     * Opens the OnekeyShare panel with the album's name, description, cover and share link.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(xl.getName());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(xl.getSharepath());
// text是分享文本，所有平台都需要这个字段
        oks.setText(xl.getDescription());
// setImageUrl是网络图片的url
        oks.setImageUrl(xl.getIcon_url());
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(xl.getSharepath());
        oks.setComment(xl.getDescription());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(xl.getSharepath());

        // Only Sina Weibo gets changed params: the link goes into the text, and the separate URL
        // is cleared.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 微博平台改写分享正文，链接直接放在正文里
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText("分享文章" + xl.getSharepath());
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(xl.getIcon_url());
                }
            }
        });
// 启动分享GUI
        oks.show(this);
    }

}
