/*
 * Shows one anchor's profile page. The anchor arrives as JSON in the "item" intent extra, and a
 * ListView header holds the anchor's details, a follow button and two tabs. The Integer tag on
 * textveiw_05 picks the mode: 1 loads a paged list of single audio items and 0 loads the anchor's
 * albums. okhttplistview reads that tag to choose the endpoint, and the first response of each
 * mode installs a fresh adapter. Tapping a row either opens the album page or fetches the audio's
 * anchor details, copies playback fields into the Application object and starts DPplayerActivity.
 * The follow button's tag (0, 1 or 2) is set by initbutton, which also runs again whenever
 * EventBus delivers a login-state event.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.lanvovel.ps.adapter.DPZJListviewAdapter;
import cn.lanvovel.ps.adapter.ZJTJAdapter;
import cn.lanvovel.ps.bean.AnchorBean;
import cn.lanvovel.ps.bean.DZBean;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.bean.YinpinBean;
import cn.lanvovel.ps.bean.YinpinzhuboBean;
import cn.lanvovel.ps.bean.ZJTJBean;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.personview.ShapeLoadingDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.EncryptData;
import pysh.GSON;
import pysh.SharePreferenceU;

/**
 * 主播页面
 */
public class AnchorActivity extends AppCompatActivity implements View.OnClickListener {
    TextView textview_01;
    TextView textveiw_02;
    TextView textveiw_03;
    TextView textveiw_04;
    TextView textveiw_05;
    TextView textveiw_06;
    TextView textveiw_07;
    TextView textveiw_08;
    Button button;
    EditText editText;
    int hah;
    ImageView imageView01;
    ImageView imageView02;
    ImageView imageView03;
    ImageView imageView04;
    ListView listview;
    View view;
    ZJTJAdapter newworklistviewadapter ;//最近推荐适配器
    DPZJListviewAdapter mainlistviewadapter;//单品专辑适配器
    List<ZJTJBean.ListBean> commentbeen_listbeen;//最近推荐列表
    /**
     * Single audio rows collected page after page for the audio tab; DPZJListviewAdapter is built
     * on this same list, so appending and then calling notifyDataSetChanged shows new rows.
     */
    List<YinpinBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * Next page number to request in audio mode. It starts at 1 and goes up by one after each
     * response that parses, and resetting it to 1 makes the next response rebuild the adapter.
     */
    int pagess=1;
    /**
     * Header tab labels, where index 0 is the audio tab and index 1 is the album tab; listtext_02
     * holds the indicator bars at the same indexes.
     */
    List<TextView> listtext_01 = new ArrayList<>();
    List<TextView> listtext_02 = new ArrayList<>();
    LinearLayout linearLayout;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Anchor parsed from the launching intent in onCreate. Its id is sent with every follow and
     * list request, and its name, description, icon and share path fill the header and the share
     * sheet.
     */
    AnchorBean.ListBean anchorBean;
    /**
     * Album-mode response counter. Only a response that arrives while it is 1 builds the album
     * adapter, and every response then increments it.
     */
    int page = 1;
    int pages = 1;
    AnimationDrawable animationDrawable ;
    //悬浮框
    TextView dingbutextview_01;
    TextView dingbutextview_02;
    TextView dingbutextview_03;
    TextView dingbutextview_04;
    String type = "live";
    int isdianzan = 0;
    /**
     * Tab labels of the floating top bar, indexed the same way as listtext_01; listtext_04 holds
     * that bar's indicator views.
     */
    List<TextView> listtext_03 = new ArrayList<>();
    List<TextView> listtext_04 = new ArrayList<>();
    LinearLayout dingbulinearlayout;
    RelativeLayout relativelayout;
    SharePreferenceU sp;
    /**
     * Total page count from the first audio response; later pages are appended only while this is
     * at least pagess.
     */
    int Zongpage = 1;
    String islogin;

    /**
     * Used only to delay dismissing the loading dialog through postDelayed; handleMessage adds
     * nothing to the default behaviour.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is added before any adapter is set, so ListView position 0 is always the
        // header and data rows start at position 1. The item click handler subtracts 1 for this
        // reason.
        setContentView(R.layout.activity_anchor);
        sp = SharePreferenceU.getInstance(AnchorActivity.this);
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        // The launching intent must carry the "item" JSON extra. Every later step reads
        // anchorBean, so a missing or malformed extra fails here.
        anchorBean = GSON.toObject(getIntent().getStringExtra("item"), AnchorBean.ListBean.class);//往上传递主播相关的数据
        Log.e("怎么回事",getIntent().getStringExtra("item"));
        listview = (ListView) findViewById(R.id.anchor_viewpager);
        view=View.inflate(this,R.layout.anchor_listview_header,null);
        listview.addHeaderView(view);

        //悬浮框
        dingbulinearlayout = (LinearLayout)findViewById(R.id.linearLayout_dingbu);
        // The floating tab bar starts hidden.
        dingbulinearlayout.setVisibility(View.GONE);

        textview_01=(TextView)view.findViewById(R.id.anchor);
        textveiw_02=(TextView)view.findViewById(R.id.context);
        textveiw_05 = (TextView)view.findViewById(R.id.text_01);
        textveiw_06 = (TextView)view.findViewById(R.id.text_02);
        textveiw_07 = (TextView)view.findViewById(R.id.text_03);
        textveiw_08 = (TextView)view.findViewById(R.id.text_04);
        imageView01=(ImageView)view.findViewById(R.id.back);
        imageView02=(ImageView)view.findViewById(R.id.player);
        // Routes taps on the player icon; the icon's drawable is used just below as the playing
        // animation.
        intiimage02();
        //判断播放模块的状态
        animationDrawable = (AnimationDrawable) imageView02.getDrawable();
        // The icon animates only when a player service exists (getService_exist is 1) and getPosue
        // reports 0; in every other case the animation is stopped.
        if(((Application)getApplication()).getService_exist()==1){
            if(((Application)getApplication()).getPosue()==0){
                animationDrawable.start();
            }else{
                animationDrawable.stop();
            }
        }else{
            animationDrawable.stop();
        }
        button=(Button)view.findViewById(R.id.button);
        // button and anchorBean are already assigned at this point. A sticky login event posted
        // earlier can be delivered during register, and that delivery calls initbutton, which
        // needs both.
        EventBus.getDefault().register(this);
        initbutton();
        imageView03=(ImageView)findViewById(R.id.fenxiang);
        imageView04=(ImageView)findViewById(R.id.avatarImageView);

        //悬浮框正式空间
        dingbutextview_01 = (TextView)findViewById(R.id.dingbu_text_01);
        dingbutextview_02 = (TextView)findViewById(R.id.dingbu_text_02);
        dingbutextview_03 = (TextView)findViewById(R.id.dingbu_text_03);
        dingbutextview_04 = (TextView)findViewById(R.id.dingbu_text_04);
        relativelayout = (RelativeLayout)findViewById(R.id.relativeLayout4);
        // mutate() gives this layout its own copy of the background drawable, so setting alpha to
        // 100 of 255 does not change other views that share the same drawable resource.
        relativelayout.getBackground().mutate().setAlpha(100);

        Log.e("结果是什么","" + anchorBean.getIcon());
        // Falls back to the bundled default icon when the anchor has no icon URL, whether it is
        // null or empty.
        if (anchorBean.getIcon() != null && !anchorBean.getIcon().equals("")) {
            ImageLoader.getInstance().displayImage(anchorBean.getIcon(), imageView04);
        } else {
            imageView04.setImageResource(R.drawable.deficon);
        }
        textview_01.setText("" + anchorBean.getName());
        textveiw_02.setText("" + anchorBean.getDesc());
        // Both tab bars are filled in the same order (audio first, album second), so
        // updateTabColor and dingbudf can use one index for both label and bar.
        listtext_03.add(dingbutextview_01);
        listtext_03.add(dingbutextview_02);
        listtext_04.add(dingbutextview_03);
        listtext_04.add(dingbutextview_04);
        listtext_01.add(textveiw_05);
        listtext_01.add(textveiw_06);
        listtext_02.add(textveiw_07);
        listtext_02.add(textveiw_08);
        // Starts in audio mode, so the first intidata call in onCreate requests audio page 1.
        textveiw_05.setTag(1);
        commentbeen_listbeen = new ArrayList<>();
        // Switches to album mode. The old album rows are cleared and page is reset to 1, so the
        // coming response builds a new ZJTJAdapter instead of being discarded.
        textveiw_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapeLoadingDialog.show();
                commentbeen_listbeen.clear();
                textveiw_05.setTag(0);
                updateTabColor(1);
                page = 1;
                pages = 1;
                intidata();
            }
        });
        // Switches back to audio mode. Clearing itembeanlist and setting pagess to 1 sends the
        // response down the first-page branch, which rebuilds the adapter and reads the page total
        // again.
        textveiw_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapeLoadingDialog.show();
                itembeanlist.clear();
                textveiw_05.setTag(1);
                updateTabColor(0);
                pagess=1;
                intidata();
            }
        });
        // Audio tab in the floating bar: sets audio mode and reloads from page 1 without showing
        // the loading dialog.
        dingbutextview_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentbeen_listbeen.clear();
                textveiw_05.setTag(1);
                updateTabColor(0);
                pagess=1;
                intidata();
            }
        });
        // Album tab in the floating bar: sets album mode and resets the album counter before
        // reloading.
        dingbutextview_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itembeanlist.clear();
                textveiw_05.setTag(0);
                updateTabColor(1);
                page = 1;
                pages = 1;
                intidata();
            }
        });
        //关注和取消关注
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the tag set by initbutton or by a follow response. 0 sends a follow
                // request and 1 sends an unfollow request. Any other tag, which initbutton sets to
                // 2 when logged out, opens the login screen instead.
                if ((Integer)button.getTag() == 0){
                    guanzhu();
                }else if((Integer)button.getTag() == 1){
                    delguanzhu();
                }else{
                    Intent in = new Intent(AnchorActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(in);
                }
            }
        });
        // Listeners are attached before the first load. inioclick depends on imageView03 and
        // imageView04, which are found above.
        initplayer();
        inioclick();
        intidata();
        updateTabColor(0);

    }

    /**
     * Opens the player screen that matches the Application's getPlay_live code: 0, 1 and 5 start
     * different activities, and 2 hands off to Application.intentpayer. Any other code does
     * nothing. Without a running service the user only gets a toast.
     */
    private void intiimage02() {
        imageView02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((Application)getApplication()).getService_exist()==1){
                    int live = ((Application)getApplication()).getPlay_live();
                    if (live == 0){
                        Intent intent = new Intent(AnchorActivity.this,NetworkActivity.class);
                        startActivity(intent);
                    }else if(live == 1){
                        Intent intent = new Intent(AnchorActivity.this,NetWorkPlaceActivity.class);
                        startActivity(intent);
                    }else if(live == 2){
                        ((Application)getApplication()).intentpayer(AnchorActivity.this);
                    }else if (live == 5){
                        Intent intent = new Intent(AnchorActivity.this,DPplayerActivity.class);
                        startActivity(intent);
                    }
                }else if(((Application)getApplication()).getService_exist()!=1) {
                    Toast.makeText(AnchorActivity.this,"暂无音频播放",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    ////删除关注
    private void delguanzhu() {
        // Sends an unfollow POST with the saved user id (0 if none is stored), the anchor id and
        // type "1". Only a response whose isSuccess is true resets the button to follow (tag 0).
        // Network errors and parse failures leave the button as it was.
        OkHttpUtils.post()
                .url(CONSTANT.hudong +  EncryptData.auth(CONSTANT.quxiaoguanzhu))
                .addParams("uid",""+sp.read("id",0L))
                .addParams("followId",anchorBean.getId())
                .addParams("type","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("取消关注",response);
                        try {
                            DZBean back = GSON.toObject(response,DZBean.class);
                            if (back.isSuccess()){
                                button.setBackgroundResource(R.drawable.bjiaguanzhu);
                                button.setText("加关注");
                                button.setTag(0);
                            }else{
                                Toast.makeText(AnchorActivity.this,"取消关注失败",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){

                        }
                    }
                });
    }
    //eventbus接收登录状态
    @Subscribe(sticky = true )
     public void updateSc(EventbusBean bean){
        Log.e("登录状态", bean.getIslogin());
        initbutton();

    }
    //添加关注
    private void guanzhu() {
        // Sends the follow request with the same parameters as delguanzhu. A successful response
        // switches the button to followed with tag 1, so the next tap unfollows.
        OkHttpUtils.post()
                .url(CONSTANT.hudong +  EncryptData.auth(CONSTANT.tianjiaguanzhu))
                .addParams("uid",""+sp.read("id",0L))
                .addParams("followId",anchorBean.getId())
                .addParams("type","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            DZBean back = GSON.toObject(response,DZBean.class);
                            if (back.isSuccess()){
                                button.setBackgroundResource(R.drawable.yiguanzu);
                                button.setText("已关注");
                                button.setTag(1);
                            }else{
                                Toast.makeText(AnchorActivity.this,"添加关注失败",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){

                        }
                    }
                });
    }

    //首次进入界面判断关注状态
    private void initbutton() {
        Log.e("登录状态1", "");
        // The user counts as logged in only when the stored "islogin" value is exactly "yes".
        if(sp.read("islogin","no").equals("yes")){
            Log.e("登录状态2","");
            // Tag 0 is set before the request goes out, so a tap made before the answer arrives
            // sends a follow request.
            button.setTag(0);
            OkHttpUtils.post()
                    .url(CONSTANT.hudong +  EncryptData.auth(CONSTANT.sfkygz))
                    .addParams("uid",""+sp.read("id",0L))
                        .addParams("followId",anchorBean.getId())
                        .addParams("type","1")
                        .build()
                        .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("错误信息",e.toString());
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("onResponse: ",response);
                            try {
                                DZBean back = GSON.toObject(response,DZBean.class);
                                // The check's isSuccess is read as "can still follow": true keeps
                                // the follow state (tag 0). Any false answer shows the button as
                                // already followed with tag 1.
                                if (back.isSuccess()){
                                    button.setBackgroundResource(R.drawable.bjiaguanzhu);
                                    button.setTag(0);
                                }else{
                                    button.setBackgroundResource(R.drawable.yiguanzu);
                                    button.setText("已关注");
                                    button.setTextColor(Color.parseColor("#FFFFFF"));
                                    button.setTag(1);
                                }
                            }catch (Exception e){

                            }
                        }
                    });
        }else{
            Log.e("登录状态3","");
            button.setBackgroundResource(R.drawable.bjiaguanzhu);
            // Tag 2 makes the click handler open the login screen instead of calling the server.
            button.setTag(2);
        }
    }

    //打开音频或者专辑的详情页面
    private void initplayer() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                //列表头部没有对应的数据
                if (i < 1){
                    return;
                }
                // In album mode, the tapped album is passed on as JSON and its id is stored as the
                // Application's channel id before the album page opens.
                if ((Integer)textveiw_05.getTag() == 0){
                    Intent intent = new Intent(AnchorActivity.this, DPZJActivity.class) ;
                    intent.putExtra("item", GSON.toJson(commentbeen_listbeen.get(i - 1)));
                    ((Application)getApplication()).setChannelId(commentbeen_listbeen.get(i - 1).getId());
                    startActivity(intent);
                }else{
                    //单品音频所发的请求
                    OkHttpUtils.post()
                            .url(CONSTANT.main_url + CONSTANT.yinpinhuoquzhubo + itembeanlist.get(i - 1).getId())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        final YinpinzhuboBean yinpinzhuboBean = GSON.toObject(response,YinpinzhuboBean.class);
                                        Intent intent = new Intent(AnchorActivity.this,DPplayerActivity.class);
                                        ((Application)getApplication()).setTarget_id(Integer.parseInt(itembeanlist.get(i-1).getId()));
                                        Log.e("onResponse: ",""+Integer.parseInt(itembeanlist.get(i-1).getId()));
                                        ((Application)getApplication()).setThe_name(itembeanlist.get(i-1).getTitle());
                                        ((Application)getApplication()).setDescription(itembeanlist.get(i-1).getChannel());
                                        ((Application)getApplication()).setPlay_live(5);
                                        ((Application)getApplication()).setCompere(yinpinzhuboBean.getUsername());
                                        ((Application)getApplication()).setImageurl(itembeanlist.get(i-1).getSrc());
                                        ((Application)getApplication()).setUrl(itembeanlist.get(i-1).getPlaylist());
                                        Log.e("播放地址",itembeanlist.get(i-1).getPlaylist());
                                        ((Application)getApplication()).setCompere_icon(yinpinzhuboBean.getUsericon());
                                        ((Application)getApplication()).setCompere_desc(yinpinzhuboBean.getUserdesc());
                                        ((Application)getApplication()).setChannelId(itembeanlist.get(i-1).getAlbumId());//传递id号

                                        ((Application)getApplication()).setSharestring(itembeanlist.get(i-1).getSharepath());
                                        //播放数据
                                        intent.putExtra("item", GSON.toJson(itembeanlist.get(i - 1)));
                                        startActivity(intent);
                                    }catch (Exception e){
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * The back icon finishes this activity, the share icon opens the share sheet, and the avatar
     * listener does nothing.
     */
    private void inioclick() {
        imageView01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnchorActivity.this.finish();
            }
        });
        imageView03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
        imageView04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    private void intidata() {
        okhttplistview();
    }
    /**
     * Installs the load-more trigger. It fires only in audio mode, when scrolling stops with the
     * last row visible. getCount includes the header, so with 10 rows the count is 11 and the
     * trigger needs last visible position 10.
     */
    private void initlistview() {
        // setOnScrollListener replaces any earlier listener, so calling this on every first-page
        // load does not stack triggers.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE && (Integer)textveiw_05.getTag() == 1 && listview.getLastVisiblePosition() == listview.getCount() - 1) {
                    okhttplistview();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    private void okhttplistview() {
        // The mode tag decides the endpoint. Audio mode sends the anchor id plus "&page=" and
        // pagess, with a 5000 ms connect timeout. Album mode sends only the anchor id.
        if ((Integer)textveiw_05.getTag() == 1){
            Log.e("okhttplistview: ", CONSTANT.main_url + CONSTANT.zbcxsy + anchorBean.getId() + "&page=" + pagess);
            OkHttpUtils.get().
                    url(CONSTANT.main_url + CONSTANT.zbcxsy + anchorBean.getId() + "&page=" + pagess)
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            shapeLoadingDialog.dismiss();
                            Toast.makeText(AnchorActivity.this,"连接网络出错",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Log.e("主播",response);
                            try {
                                try {
                                    YinpinBean mainListviewBean = GSON.toObject(response,YinpinBean.class);
                                    // The first page appends to the list that the tab click
                                    // cleared, builds a new adapter on it, installs the scroll
                                    // trigger, reads the total page count and dismisses the dialog
                                    // one second later.
                                    if (pagess==1){
                                        itembeanlist.addAll(mainListviewBean.getList());
                                        mainlistviewadapter = new DPZJListviewAdapter(itembeanlist);
                                        listview.setAdapter(mainlistviewadapter);
                                        initlistview();
                                        Zongpage = Integer.parseInt(mainListviewBean.getPages());
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                shapeLoadingDialog.dismiss();
                                            }
                                        },1000);
                                    }else{
                                        // Later pages are appended only while Zongpage is at least
                                        // pagess. With Zongpage 3, pages 2 and 3 are added. After
                                        // that, pagess still rises to 4, 5 and so on on each
                                        // scroll, and those responses are dropped.
                                        if (Zongpage>= pagess){
                                            Log.e("是否进入了这里","");
                                            itembeanlist.addAll(mainListviewBean.getList());
                                            mainlistviewadapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Reached only when parsing succeeded. If parsing fails,
                                    // pagess stays the same and the next trigger asks for the same
                                    // page again.
                                    pagess++;
                                } catch (Exception e) {
                                    Toast.makeText(AnchorActivity.this,"数据错误加载异常",Toast.LENGTH_SHORT).show();
                                }
                            }finally {

                            }
                        }
                    });
        }else{
            OkHttpUtils.get()
                    .url(CONSTANT.main_url + CONSTANT.zbcxzj + anchorBean.getId())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("啊哈哈哈嘎嘎onError: ",e.toString());
                            shapeLoadingDialog.dismiss();
                            Toast.makeText(AnchorActivity.this,"连接网络出错",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                Log.e("哈哈哈哈onResponse: ",response);
                                // Album results arrive in one request. Only a response that comes
                                // while page is 1 fills the list and sets the adapter and
                                // dismisses the dialog; any later response is ignored because page
                                // has already moved past 1.
                                if (page == 1){
                                    ZJTJBean mainListviewBean = GSON.toObject(response,ZJTJBean.class);
                                    commentbeen_listbeen.addAll(mainListviewBean.getList());
                                    newworklistviewadapter = new ZJTJAdapter(commentbeen_listbeen);
                                    listview.setAdapter(newworklistviewadapter);
                                    initlistview();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            shapeLoadingDialog.dismiss();
                                        }
                                    },1000);
                                }
                                page++;
                            }catch (Exception e){

                            }
                        }
                    });
        }
    }


    //一个简单的tab条切换
    private void updateTabColor(int i) {
        // Colours the tab at index i orange and the other tabs grey, both label and indicator bar.
        // listtext_02 must have at least as many entries as listtext_01.
        for (int ii = 0;ii<listtext_01.size();ii++ ){
            if (ii==i){
                listtext_01.get(ii).setTextColor(Color.parseColor("#FD8335"));
                listtext_02.get(ii).setBackgroundColor(Color.parseColor("#FD8335"));
                Log.e("走到了哪","ii=i");
            }else{
                listtext_01.get(ii).setTextColor(Color.parseColor("#333333"));
                listtext_02.get(ii).setBackgroundColor(Color.parseColor("#333333"));
                Log.e("走到了哪","ii!=i");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only recolours the header tabs; unlike the tabs' own listeners, it does not change the
        // mode or reload data.
        switch (view.getId()) {
            case R.id.text_01:
                updateTabColor(0);
                break;
            case R.id.text_02:
                updateTabColor(1);

                break;
        }
    }

    /**
     * The same recolouring for the floating bar. The loop bound comes from listtext_01, which
     * works because listtext_03 and listtext_04 have the same two entries.
     */
    private void dingbudf(int i) {
        for (int ii = 0;ii<listtext_01.size();ii++ ){
            if (ii==i){
                listtext_03.get(ii).setTextColor(Color.parseColor("#FD8335"));
                listtext_04.get(ii).setBackgroundColor(Color.parseColor("#FD8335"));
                Log.e("走到了哪","ii=i");
            }else{
                listtext_03.get(ii).setTextColor(Color.parseColor("#333333"));
                listtext_04.get(ii).setBackgroundColor(Color.parseColor("#333333"));
                Log.e("走到了哪","ii!=i");
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering login events to it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 分享
     */
     private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        Log.e("得到了啥","" + anchorBean.getSharepath());
        // Every share field is filled from the anchor: its name as the title, its share path as
        // the link, and its description as the text and comment.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(anchorBean.getName());
        oks.setTitleUrl(anchorBean.getSharepath());
        oks.setText(anchorBean.getDesc());
        oks.setImageUrl(anchorBean.getIcon());
        oks.setUrl(anchorBean.getSharepath());
        oks.setComment(anchorBean.getDesc());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(anchorBean.getDesc());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only for the SinaWeibo platform: the share path is added to the text, the
                // separate URL is cleared, and the image URL is set to the share path.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText("分享文章" + anchorBean.getSharepath());
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(anchorBean.getSharepath());
                }
            }
        });
        oks.show(this);
    }
}
