/*
 * Runs the home screen: a list whose header holds a banner pager, radio channel entries and
 * service shortcuts, followed by an article list that loads page by page as the user scrolls.
 * onCreate wires the header views, then starts four independent HTTP requests (banner, first list
 * page, channel list, version check) that finish in any order. Their callbacks fill shared fields:
 * list and viewPageImages for the banner, itembeanlist, pages and isloading for the list, view
 * tags for the channels, and v for the update. A channel click copies that tag's stream details
 * into Application and then opens the player. A version mismatch offers a download, which is
 * installed only if its signing certificates equal the installed app's.
 */
package cn.lanvovel.ps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.adapter.MainListViewAdapter;
import cn.lanvovel.ps.bean.EventBusNotificationBean;
import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.bean.HenanBean;
import cn.lanvovel.ps.bean.ItemBean;
import cn.lanvovel.ps.bean.MainListviewBean;
import cn.lanvovel.ps.bean.VersionBean;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.personview.StatusBarUtils;
import cn.lanvovel.ps.wxapi.CXPHActivity;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import pysh.Application;
import pysh.DBManager;
import pysh.EncryptData;
import pysh.GSON;
import pysh.PageBean;
import pysh.SharePreferenceU;
import pysh.Utils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ViewPager viewPager;
    private ViewGroup viewDots;
    /**
     * Serves the prebuilt viewPageImages; it is attached to the pager only after viewpagerhttp
     * fills that list, because getCount dereferences it.
     */
    private DataPagerAdapter adapter = new DataPagerAdapter();
    private List<ImageView> viewPageImages;
    /**
     * Width and height are in pixels, so each indicator dot is 18x18 px; intiviewpager adds 10 px
     * horizontal margins.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
    LinearLayout linearlayout;
    TextView textView;
    /**
     * Banner items from the server, index-aligned with viewPageImages and the pager pages, so a
     * page position is also an index into this list.
     */
    List<ItemBean> list;
    PageBean pageBean = null;
    /**
     * Next list page to request, starting at 1. It only grows after a page parses successfully, so
     * a failed page is requested again on the next idle scroll.
     */
    int pages = 1;
    /**
     * True while a list page request is in flight; the scroll listener uses it to avoid starting a
     * second request for the same page.
     */
    boolean isloading;
    ListView listview;
    View headerview;
    /**
     * All rows loaded so far. The header view sits at list position 0, so list row i corresponds
     * to index i - 1 here.
     */
    List<MainListviewBean.ListBean> itembeanlist;
    MainListViewAdapter mainlistviewadapter;
    SharePreferenceU sp;
    /**
     * Login state as the string "yes" or "no"; preferences supply it first, and a sticky
     * EventbusBean can overwrite it.
     */
    String islogin;
    List<HenanBean> psradiolist;
    LinearLayout linearLayout_01;
    LinearLayout linearLayout_02;
    LinearLayout linearLayout_03;
    LinearLayout linearLayout_04;
    LinearLayout linearLayout_05;
    LinearLayout linearLayout_06;
    LinearLayout linearLayout_07;
    /**
     * Reused for every channel click; it carries no extras, because intimain passes the channel
     * details through Application instead.
     */
    Intent intent1;
    /**
     * Latest version info from upapp; gotoup reads its download URL, so the download only runs
     * after upapp has parsed a response.
     */
    VersionBean v;
    SharedPreferences pref;
    TextView signedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_main);
        StatusBarUtils.setWindowStatusBarColor(this);
        // Reports the session start and a single analytics event to MobclickAgent each time the
        // activity is created.
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "1");
        sp = SharePreferenceU.getInstance(this);
        islogin = sp.read("islogin", "no");
        // Registering after islogin is read from preferences matters: a sticky EventbusBean
        // already posted is delivered during register and overwrites that value.
        EventBus.getDefault().register(this);
        // Paired with unregisterReceiver in onDestroy; the receiver lives only as long as this
        // activity.
        registerMessageReceiver();
        listview = (ListView) findViewById(R.id.listview);
        headerview = View.inflate(this, R.layout.mainlistviewheader_layout, null);
        // Passing false makes the header unselectable. It still takes list position 0, which
        // shifts every row index by one.
        listview.addHeaderView(headerview, null, false);
        viewPager = (ViewPager) headerview.findViewById(R.id.main_viewpager);
        linearLayout_01 = (LinearLayout) headerview.findViewById(R.id.linearLayout_rule);
        linearLayout_02 = (LinearLayout) headerview.findViewById(R.id.fast);
        linearLayout_03 = (LinearLayout) headerview.findViewById(R.id.car);
        linearLayout_04 = (LinearLayout) headerview.findViewById(R.id.car_friend);
        linearLayout_05 = (LinearLayout) headerview.findViewById(R.id.car_jingguang);
        linearLayout_06 = (LinearLayout) headerview.findViewById(R.id.car_fm);
        linearLayout_07 = (LinearLayout) headerview.findViewById(R.id.car_news);
        headerview.findViewById(R.id.quick_compensation).setOnClickListener(this);
        headerview.findViewById(R.id.peccancy).setOnClickListener(this);
        headerview.findViewById(R.id.report).setOnClickListener(this);
        // Built once here; the player reads what to play from Application state that intimain sets
        // just before starting it.
        intent1 = new Intent(this, NewPSPlayerActivity.class);
        linearLayout_01.setOnClickListener(this);
        linearLayout_02.setOnClickListener(this);
        linearLayout_03.setOnClickListener(this);
        linearLayout_04.setOnClickListener(this);
        linearLayout_05.setOnClickListener(this);
        linearLayout_06.setOnClickListener(this);
        linearLayout_07.setOnClickListener(this);
        // Must exist before intilistview's callback appends to it, and the adapter keeps this same
        // list instance.
        itembeanlist = new ArrayList<>();
        // viewPager comes from the inflated header, so the header must be inflated before this
        // call. The requests started below complete independently.
        intiviewpager();
        intilistview();
        intiscrollview();
        initpsradio();
        upapp();//手动更新app
        Log.e("onCreate: ", "哈哈哈哈哈哈");
    }

    private void upapp() {

        // Appends an auth string from EncryptData to the version endpoint. Any failure, including
        // no response, is silently ignored by onError.
        OkHttpUtils.post()
                .url(CONSTANT.main_url+ EncryptData.auth(CONSTANT.tspsupapp))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            // Stored in the field so the positive button's gotoup can later read
                            // the download URL.
                            v=GSON.toObject(response,VersionBean.class);
                            PackageManager manager=getPackageManager();
                            PackageInfo info=manager.getPackageInfo(getPackageName(),0);
                            int versionCode=info.versionCode;
                            String versionName=info.versionName;//版本名称
                        // Plain string inequality, so any difference prompts, in either direction:
                        // a server "1.2" against an installed "1.2.0" still shows the dialog. A
                        // null v or version throws and ends in the catch's toast.
                        if(!v.getVersion().equals(versionName)){
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("应用版本不是最新版本，是否更新？");
                            builder.setTitle("警广之声App更新");

                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    // Starts an asynchronous download; the toast appears at once,
                                    // not when the download ends.
                                    gotoup();
                                    Toast.makeText(MainActivity.this,"下载中...",Toast.LENGTH_LONG).show();
                                }
                            });

                            // The neutral button only dismisses the dialog; the check runs again
                            // on the next onCreate.
                            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            Dialog dialog = builder.create();
                            dialog.show();
                        }
                        }catch (Exception e){
                            Toast.makeText(MainActivity.this,"数据加载错误",Toast.LENGTH_SHORT).show();
                        }




                    }
                });
    }

    /**
     * Sticky, so a login change posted before this activity registered still arrives when it
     * registers.
     */
    @Subscribe(sticky = true)
    public void updateSc(EventbusBean bean) {
        islogin = bean.getIslogin();
    }/*更新用户登录信息*/

    /**
     * The server list is matched to header entries by cid. An entry whose cid is absent from the
     * response keeps a null tag, and clicking it then passes null into intimain, which only shows a
     * toast.
     */
    private void initpsradio() {

        OkHttpUtils.get()
                .url(CONSTANT.feige_main_url + CONSTANT.ps_radio)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Each HenanBean is serialized back to JSON and stored as the tag of the
                        // header entry for its cid; intimain parses the tag again on click.
                        Log.e("onResponse: ", response);
                        Type type = new TypeToken<List<HenanBean>>() {
                        }.getType();
                        psradiolist = new ArrayList<HenanBean>();
                        psradiolist = GSON.toList(response, type);
                        // Maps fixed cid strings to the seven entries. Unknown cids are skipped,
                        // and a repeated cid leaves the last matching item's JSON in the tag.
                        for (HenanBean h : psradiolist) {
                            if (h.getCid().equals("117")) {
                                linearLayout_01.setTag(GSON.toJson(h));
                            } else if (h.getCid().equals("29")) {
                                linearLayout_02.setTag(GSON.toJson(h));
                            } else if (h.getCid().equals("31")) {
                                linearLayout_03.setTag(GSON.toJson(h));
                            } else if (h.getCid().equals("28")) {
                                linearLayout_04.setTag(GSON.toJson(h));
                            } else if (h.getCid().equals("30")) {
                                linearLayout_05.setTag(GSON.toJson(h));
                            } else if (h.getCid().equals("32")) {
                                linearLayout_06.setTag(GSON.toJson(h));
                            } else if (h.getCid().equals("27")) {
                                linearLayout_07.setTag(GSON.toJson(h));
                            }
                        }
                    }
                });
    }

    /**
     * Opens the document screen for any tapped row. The header takes position 0, so the logged row
     * is itembeanlist.get(i - 1).
     */
    private void listviewonitemclick() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MainActivity.this, DocActivity.class);
                startActivity(intent);
                Log.e("哈哈哈啊哈哈哈 ", itembeanlist.get(i - 1).toString());

            }
        });
    }

    /**
     * Drives pagination: the next page is requested only when scrolling stops, never during
     * onScroll.
     */
    private void intiscrollview() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                switch (i) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Loads the next page once the last row is visible and scrolling stops,
                        // unless a page request is still in flight.
                        if (!isloading && listview.getLastVisiblePosition() == (listview.getCount() - 1)) {

                            {
                                // getCount includes the header: with 10 loaded rows the count is
                                // 11, so the last visible position must be 10 to trigger this.
                                intilistview();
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
     * Sets isloading before the request, and both callbacks clear it. Page 1 creates and attaches
     * the adapter; later pages append to the same list and notify.
     */
    private void intilistview() {
        isloading = true;
        OkHttpUtils.get()
                .url(CONSTANT.main_url + CONSTANT.main_listview + pages)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isloading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Cleared before parsing, so a parse error does not block the next
                        // scroll-triggered attempt.
                        isloading = false;
                        Log.e("呵呵", response);
                        try {
                            MainListviewBean mainListviewBean = GSON.toObject(response, MainListviewBean.class);
                            // The adapter wraps itembeanlist itself, so later pages only need
                            // addAll plus notifyDataSetChanged. Malformed JSON or a null list ends
                            // in the catch, showing a toast and leaving pages unchanged.
                            if (pages == 1) {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter = new MainListViewAdapter(itembeanlist);
                                listview.setAdapter(mainlistviewadapter);
                            } else {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                            pages++;
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    DBManager dbManager;

    private void intiviewpager() {
        dbManager = new DBManager(this);
        // 10 px on the left and right of every dot, shared by every dot added through params.
        params.setMargins(10, 0, 10, 0);
        viewDots = (ViewGroup) findViewById(R.id.dots);
        textView = (TextView) findViewById(R.id.text_slider);
        linearlayout = (LinearLayout) findViewById(R.id.linearLayout_silder);
        // mutate gives this view its own drawable state, so the alpha of 100 out of 255 does not
        // alter other views that share the same background.
        linearlayout.getBackground().mutate().setAlpha(100);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Rebuilds every dot whenever the pager starts settling, highlighting
                // getCurrentItem and updating the caption from list.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {

                    viewDots.removeAllViews();

                    for (int i = 0; i < viewPageImages.size(); i++) {

                        ImageView dot = new ImageView(MainActivity.this);
                        dot.setImageResource(i == viewPager.getCurrentItem() ? R.drawable.yellow_yuandian : R.drawable.gray_yuandian);
                        viewDots.addView(dot, params);
                    }

                    // list and viewPageImages have the same length, so the current item is always
                    // a valid index here.
                    textView.setText(list.get(viewPager.getCurrentItem()).getTitle());
                }
            }
        });

        viewpagerhttp();
    }

    /**
     * Builds one ImageView per banner item, with images loaded asynchronously by ImageLoader, and
     * draws the initial dots. The adapter is attached only after viewPageImages is complete.
     */
    private void viewpagerhttp() {
        OkHttpUtils.get()
                .url(CONSTANT.main_url + CONSTANT.viewpager_url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("onResponse: ", response);
                        list = GSON.toList(response, new TypeToken<List<ItemBean>>() {
                        }.getType());
                        viewPageImages = new ArrayList<>();

                        for (final ItemBean i : list) {
                            ImageView iv = new ImageView(MainActivity.this);
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            i.setSrc(i.getSrc());
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // getClass here resolves to the anonymous listener's class,
                                    // and that name is what is stored in clazz before the item is
                                    // sent.
                                    i.setClazz(getClass().getName());
                                    Intent intent = new Intent(MainActivity.this, DocActivity.class);
                                    // The whole item travels as a JSON string under the "item"
                                    // extra.
                                    intent.putExtra("item", GSON.toJson(i));
                                    startActivity(intent);
                                }
                            });
                            ImageLoader.getInstance().displayImage(i.getSrc(), iv);
                            viewPageImages.add(iv);
                        }

                        // One dot per item. Before the adapter is set the current item is 0, so
                        // the first dot is highlighted.
                        for (int i = 0, count = list.size(); i < count; i++) {
                            ImageView dot = new ImageView(MainActivity.this);
                            dot.setImageResource(i == viewPager.getCurrentItem() ? R.drawable.yellow_yuandian : R.drawable.gray_yuandian);
                            viewDots.addView(dot, params);
                        }
                        viewPager.setAdapter(adapter);

                        // An empty list gives no pages and no dots and leaves the caption text as
                        // it was.
                        if (list.size() == 0) {

                        } else {
                            textView.setText(list.get(0).getTitle());
                        }
                    }
                });
    }

    @Subscribe(sticky = true)
    public void updateSc(EventBusNotificationBean bean) {
    }


    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean bean) {
    }

    private void gotoup() {

        // Writes the download to a fixed file name in the external storage root, replacing any
        // earlier download of the same name.
        OkHttpUtils.get()
                .url(v.getUrl())
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "TSPS.Android.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // The install runs from the final progress callback, where the reported
                        // fraction is exactly 1.0f, rather than from onResponse.
                        if (progress == 1.0f) {
                            File apk = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "TSPS.Android.apk");
                            // A package signed differently, or not parseable, is deleted and never
                            // handed to the installer.
                            if (!matchesInstalledSignature(apk)) {
                                apk.delete();
                                Toast.makeText(MainActivity.this, "更新文件校验失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            startActivity(intent);
                            // Ends this app's own process right after the installer screen is
                            // launched.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {

                    }
                });

    }

    /**
     * Returns true only when the archive parses, names this app's package and has signer
     * certificates, and the installed app's certificates are equal to them. Arrays.equals needs
     * the same count and order, with every Signature equal.
     */
    private boolean matchesInstalledSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the installed package cannot be looked up, the archive counts as not matching.
            return false;
        }
    }

    private void intno() {
    }


    NotificationCompat.Builder builder;
    RemoteViews contentView;

    //for receive customer msg
    private MessageReceiver mMessageReceiver;
    /**
     * Only broadcasts with exactly this action reach MessageReceiver; they carry their text under
     * KEY_MESSAGE and KEY_EXTRAS.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static boolean isForeground = false;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only orders ordered broadcasts, placing this receiver early among them; normal
        // broadcasts ignore it.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }


    private static final String APP_ID = "YOUR_WECHAT_APP_ID";  //APPID
    private IWXAPI api;

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onClick(View view) {
        // Channel entries pass their own layout so intimain can read its tag. The three service
        // shortcuts map to indices 0, 1 and 2 for intiqpr.
        switch (view.getId()) {
            case R.id.linearLayout_rule:
                intimain(linearLayout_01);
                break;
            case R.id.fast:
                intimain(linearLayout_02);
                break;
            case R.id.car:
                intimain(linearLayout_03);
                break;
            case R.id.car_friend:
                intimain(linearLayout_04);
                break;
            case R.id.car_jingguang:
                intimain(linearLayout_05);
                break;
            case R.id.car_fm:
                intimain(linearLayout_06);
                break;
            case R.id.car_news:
                intimain(linearLayout_07);
                break;
            case R.id.quick_compensation:
                intiqpr(0);
                break;
            case R.id.peccancy:
                intiqpr(1);
                break;
            case R.id.report:
                intiqpr(2);
                break;
            default:
                break;

        }
    }

    /**
     * Checks run in order: login first, then the stored ipone value, then the index. For example,
     * peccancy (1) while logged in with ipone set only shows a toast.
     */
    private void intiqpr(int in) {
        // Only the exact string "yes" counts as logged in; the default "no" or any other value
        // opens the login screen.
        if (islogin.equals("yes")) {
            if (sp.read("ipone", "").equals("")) {
                Intent intent = new Intent(MainActivity.this, CXPHActivity.class);
                startActivity(intent);
            } else {
                if (in == 0) {
                    Intent intent = new Intent(MainActivity.this, KuiPeiActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "功能暂未开放", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Intent intent = new Intent(this, ThirdpartyLoginsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Expects the tag set by initpsradio. An untagged entry only shows a toast, and empty streams
     * make get(0) throw.
     */
    private void intimain(LinearLayout l) {
        if (l.getTag() == null) {
            Toast.makeText(this, "暂无播放信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rebuilds the channel from the tag's JSON. cid must parse as an integer, and the first
        // stream fills both liveurl and url.
        HenanBean h = GSON.toObject((String) l.getTag(), HenanBean.class);
        ((Application) getApplication()).setTarget_id(Integer.parseInt(h.getCid()));
        ((Application) getApplication()).setThe_name(h.getName());
        ((Application) getApplication()).setDescription(h.getLive());
        ((Application) getApplication()).setPlay_live(0);
        ((Application) getApplication()).setCompere(h.getCompere());
        ((Application) getApplication()).setLiveurl(h.getStreams().get(0));
        ((Application) getApplication()).setTel(h.getHotline());
        ((Application) getApplication()).setImageurl(CONSTANT.feige_main_url + h.getImage());
        ((Application) getApplication()).setUrl(h.getStreams().get(0));
        // Application must already hold the channel fields set above, since intent1 itself has no
        // extras.
        startActivity(intent1);
    }

    /**
     * Pages are prebuilt views in viewPageImages: instantiateItem adds the stored view and returns
     * it as the key, and destroyItem removes it. The same view is reused when the user pages back.
     */
    class DataPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager wrap = (ViewPager) container;
            wrap.removeView(viewPageImages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPager wrap = (ViewPager) container;
            wrap.addView(viewPageImages.get(position));
            return viewPageImages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }

        @Override
        public int getCount() {
            return viewPageImages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged keeps the pages
            // already created.
            return super.getItemPosition(object);
        }
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Other actions are ignored. Message "hi" with extras "{}" produces "message :
            // hi\nextras : {}\n"; extras appear only when Utils.isEmpty reports them non-empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }


    private void setCostomMsg(String msg) {

        // Uses the application context so the toast does not hold a reference to the activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, the broadcast receiver and the EventBus
        // subscriber.
        unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(this);
        Log.e("onDestroy: ", "h呵呵呵");
    }
    @Override
    public Resources getResources() {
        // Every call applies a default Configuration, whose fontScale is 1, to the shared
        // Resources, so text is sized as if the system font scale were 1.
        Resources res = super.getResources();
        Configuration config = new Configuration();

        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
