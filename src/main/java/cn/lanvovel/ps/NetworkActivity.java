/*
 * Shows the stream now playing, with title, description, host, cover image, hotline and pause
 * state read from the Application object, plus a two-page ViewPager of interaction and to-listen
 * fragments switched by tab icons. Sticky EventBus subscribers keep the pause icon, the
 * now-listening line, the background colour and the login flag in step with events posted
 * elsewhere. Each ProgramBean event restarts a one-second timer that copies the Application's
 * position and length into the seek bar. Dragging that bar stops the Application's timer, stores
 * the new position, seeks and restarts it. A Handler takes messages from the sleep-timer dialog
 * and schedules an alarm broadcast that pauses playback later.
 */
package cn.lanvovel.ps;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.lanvovel.ps.adapter.MainViewPagerAdapter;
import cn.lanvovel.ps.adapter.NewworkListviewAdapter;
import cn.lanvovel.ps.adapter.ProgramListviewAdapter;
import cn.lanvovel.ps.bean.CommentBeen;
import cn.lanvovel.ps.bean.EventBusNotificationBean;
import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.bean.EventBusTimeBean;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.bean.FMVodProgramBean;
import cn.lanvovel.ps.bean.ProgramBean;
import cn.lanvovel.ps.bean.WeekBean;
import cn.lanvovel.ps.fragment.InteractionFragment;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.fragment.ToListenFragment;
import cn.lanvovel.ps.personview.AvatarImageView;
import cn.lanvovel.ps.personview.Mydiglog;
import cn.lanvovel.ps.personview.WeelView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pysh.Application;
import pysh.GSON;
import pysh.SharePreferenceU;

/**
 * Receives the clicks of its own views and the callbacks of the playback seek bar.
 */
public class NetworkActivity extends AppCompatActivity implements View.OnClickListener ,SeekBar.OnSeekBarChangeListener{
    EditText editText;
    ProgramListviewAdapter programListAdapter;//节目单Adapter
    NewworkListviewAdapter newworklistviewadapter;
    SharePreferenceU sp;
    RelativeLayout relativeLayout;
    /**
     * Background colours for the now-listening area; updateDz(ProgramBean) picks them by index 0
     * to 4.
     */
    List<String> colorlist;
    Random random;
    ImageView imageView_06,imageView_05,imageview_04,imageview_03;
    ImageView imageview_02;//节目单
    ImageView imageveiw_01;
    ImageView imageView_back;
    ImageView imageView_pause;
    ImageView imageView_card;
    ImageView imageView_phone;
    ImageView imageView_person;
    TextView textView_title;
    TextView textView_content;
    TextView textcompere;
    TextView textViewphone;
    TextView textViewcontent;
    ImageView click_imageView;
    ToListenFragment toListenFragment;
    AvatarImageView imageview_logo;
    ViewPager viewpager;//Fragment
    List<FMVodProgramBean.Programs> list1;
    private AlertDialog.Builder builder;
    private AlertDialog alert;
    LinearLayout linearLayout_01,linearLayout_02,linearLayout_03,linearLayout_04;//电话、分享、评论、节目单
    SeekBar progressbar;//进度条
    int page = 1;
    int pages = 1;
    int time;
    Toast toast;
    Mydiglog mydiglog;
    /**
     * Timer that refreshes the seek bar each second; it is cancelled before a new one is made and
     * again in onDestroy.
     */
    Timer time1;
    Handler handler;
    WeelView weelView;
    String type = "live";
    /**
     * Index in colorlist of the last background used; it starts at 0, so the first ProgramBean
     * never picks index 0.
     */
    int color = 0;
    /**
     * Read from preferences on create and overwritten by EventbusBean events; onClick re-reads
     * preferences instead of using this field.
     */
    String islogin;
    LayerDrawable circularDrawable;
    LayerDrawable yellowCircularDrawable;
    List<CommentBeen.Listbean> commentbeen_listbeen;
    private LayoutInflater mLayoutInflater;
    /**
     * Binds the views, fills them from the Application object, builds the pager and only then
     * subscribes to EventBus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        linearLayout_01 = (LinearLayout) findViewById(R.id.linearLayout_phone);
        linearLayout_02 = (LinearLayout) findViewById(R.id.linearLayout_share);
        linearLayout_03 = (LinearLayout) findViewById(R.id.linearLayout_comment);
        linearLayout_04 = (LinearLayout) findViewById(R.id.linearLayout_care_01);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_radio);
        progressbar = (SeekBar) findViewById(R.id.seekbar);
        progressbar.setOnSeekBarChangeListener(this);
        imageview_03 = (ImageView) findViewById(R.id.imageview_tv);
        imageview_04 = (ImageView) findViewById(R.id.imageview_fm);
        imageView_05 = (ImageView) findViewById(R.id.the_phone);
        imageView_06 = (ImageView) findViewById(R.id.the_share);
        imageview_03.setOnClickListener(this);
        imageview_04.setOnClickListener(this);
        linearLayout_01.setOnClickListener(this);
        linearLayout_02.setOnClickListener(this);
        linearLayout_03.setOnClickListener(this);
        linearLayout_04.setOnClickListener(this);
        colorlist = new ArrayList<>();
        colorlist.add("#9fbc30");
        colorlist.add("#49b5b9");
        colorlist.add("#f1ca54");
        colorlist.add("#a185d3");
        colorlist.add("#f47e88");
        colorlist.add("#9fa58f");
        // Posted before this activity registers, so this activity does not receive it.
        EventBus.getDefault().post(new EventBusNotificationBean(1));
        random = new Random();
        // The handler must exist before inticlick passes it to the sleep dialog.
        intihandler();
        mLayoutInflater=LayoutInflater.from(NetworkActivity.this);
        sp = SharePreferenceU.getInstance(NetworkActivity.this);
        islogin = sp.read("islogin", "no");
        // Found here rather than in intiview because intiview sets its icon straight away.
        imageView_pause = (ImageView) findViewById(R.id.posue_player);
        imageView_pause.setOnClickListener(this);
        ((Application) getApplication()).createservice();
        intiview();
        // Sticky subscribers run immediately on register. Because of that, imageView_pause,
        // textcompere and relativeLayout must already be found or be assigned before any sticky
        // event arrives, so registration comes last, after intiview.
        EventBus.getDefault().register(NetworkActivity.this);

    }
    /**
     * Play value 1 shows new_pause and 0 shows newpause; any other value leaves the icon as it is.
     */
    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean playBean) {
        if (playBean.getPlay() == 1) {
            imageView_pause.setImageResource(R.drawable.new_pause);
        }else if (playBean.getPlay()==0){
            imageView_pause.setImageResource(R.drawable.newpause);
        }
    }
    /**
     * Builds a share from the Application's name, description, image and target id, with the title
     * link, URL and site URL all on the same page address.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle(((Application) getApplication()).getThe_name());
// titleUrl跳转链接
        oks.setTitleUrl("http://radio.example/wap/978/index.mb.html?id=" + ((Application) getApplication()).getTarget_id());
// text是分享文本
        oks.setText(((Application) getApplication()).getDescription());
        oks.setImageUrl(((Application) getApplication()).getImageurl());
        oks.setUrl("http://radio.example/wap/978/index.mb.html?id=" + ((Application) getApplication()).getTarget_id());
// comment是我对这条分享的评论
        oks.setComment(((Application) getApplication()).getDescription());
// site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://radio.example/wap/978/index.mb.html?id=" + ((Application) getApplication()).getTarget_id());
        // For Sina Weibo only, the link is moved into the text, the URL is cleared and the cover
        // image is kept; other platforms get the settings above unchanged.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText("分享文章http://radio.example/wap/978/index.mb.html?id=" + ((Application) getApplication()).getTarget_id());
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(((Application) getApplication()).getImageurl());

                }
            }
        });
// 启动分享GUI
        oks.show(this);
    }
    //关闭定时对话框，并按选择的分钟数设定定时暂停
    private void intihandler(){
        // arg1 10086 only closes the dialog; arg1 10088 closes it and uses arg2 as a number of
        // minutes. Both branches use mydiglog, which inticlick assigns.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1==10086){
                    mydiglog.dismiss();
                }else if (msg.arg1==10088){
                    mydiglog.dismiss();
                    Intent myintent = new Intent("pw.msdx.ACTION_SEND");
                    // Request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent each
                    // time, so cancel removes the earlier alarm and only one pause stays pending.
                    PendingIntent sender = PendingIntent.getBroadcast(NetworkActivity.this, 0, myintent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // 获取AlarmManager系统服务
                    AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // 取消之前的任务
                    am.cancel(sender);
                    // RTC_WAKEUP counts on the wall clock and wakes the device; for arg2 = 30 the
                    // alarm is 30 × 60000 = 1,800,000 ms from now.
                    am.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() +(msg.arg2 * 60000), sender);
                    inittoast(msg.arg2+"分钟之后将暂停");
                }

            }
        };

    }
    /**
     * Cancels the previous toast before making a new one, so quick repeated messages replace each
     * other instead of queuing.
     */
    private void inittoast(String s) {
        if (toast == null) {
            toast = Toast.makeText(NetworkActivity.this, s, Toast.LENGTH_SHORT);
        } else {//避免过多toast
            toast.cancel();
            toast = Toast.makeText(NetworkActivity.this, s, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
    /**
     * Fills the header from the Application object and sets up the pager with interaction at page
     * 0 and to-listen at page 1.
     */
    private void intiview() {
        imageView_back = (ImageView) findViewById(R.id.back);
        imageView_back.setOnClickListener(this);
        imageView_person = (ImageView) findViewById(R.id.the_comment);
        imageView_person.setOnClickListener(this);
        imageview_logo = (AvatarImageView) findViewById(R.id.imageview_player);
        if (((Application) getApplication()).getPosue() == 0) {
            imageView_pause.setImageResource(R.drawable.newpause);
        }else if (((Application) getApplication()).getPosue() == 1){
            imageView_pause.setImageResource(R.drawable.new_pause);
        }
        textView_title = (TextView) findViewById(R.id.textview_title);
        // Same view as imageView_05 (the_phone), so it gets this listener twice.
        imageView_phone = (ImageView) findViewById(R.id.the_phone);
        textcompere = (TextView) findViewById(R.id.content);
        imageView_phone.setOnClickListener(this);
        imageView_card = (ImageView) findViewById(R.id.the_card);
        imageView_card.setOnClickListener(this);
        textView_content = (TextView) findViewById(R.id.content_01);
        click_imageView = (ImageView) findViewById(R.id.click);
        click_imageView.setOnClickListener(this);
        imageveiw_01 = (ImageView) findViewById(R.id.the_comment_01);
        // Same view as imageView_card (the_card); the program tab icon is set on it.
        imageview_02 = (ImageView) findViewById(R.id.the_card);
        ImageLoader.getInstance().displayImage(((Application) getApplication()).getImageurl(), imageview_logo);
        textView_title.setText(((Application) getApplication()).getThe_name());
        textcompere.setText("正在收听：" + ((Application) getApplication()).getDescription());
        textView_content.setText("主持人：" + ((Application) getApplication()).getCompere());
        editText = (EditText) findViewById(R.id.edit_text);
        viewpager = (ViewPager) findViewById(R.id.network_viewpager);
        imageview_02.setImageResource(R.drawable.yellow_program);
        List<Fragment> list = new ArrayList<Fragment>();
        toListenFragment = new ToListenFragment();
        InteractionFragment interactionFragment = new InteractionFragment();
        list.add(interactionFragment);
        list.add(toListenFragment);
        viewpager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), list));
        viewpager.setCurrentItem(1);
        intipause();
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("onPageScroll", "进入几次" + state);
                // When settling starts, getCurrentItem() already reports the target page, so the
                // tab icons switch as the page settles.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (viewpager.getCurrentItem() == 1) {
                        Log.e("onPageScroll ", "节目表");
                        imageview_02.setImageResource(R.drawable.yellow_program);
                        imageveiw_01.setImageResource(R.drawable.new_interaction);
                    } else if (viewpager.getCurrentItem() == 0) {
                        imageview_02.setImageResource(R.drawable.new_listen);
                        imageveiw_01.setImageResource(R.drawable.yellow_comment);
                        Log.e("onPageScroll ", "暂无评论");
                        inittoast("暂无评论");
                    }

                }
            }
        });
    }
    /**
     * Keeps a single running timer by cancelling the old one. The task runs on the Timer's own
     * thread with no delay, then every 1000 ms.
     */
    private void inittimer() {
        if(time1!=null){
            time1.cancel();
        }
        time1 = new Timer();
        progressbar.setMax(((Application) getApplication()).getZongshichang());
        TimerTask timer = new TimerTask() {
            @Override
            public void run() {
                int ii = ((Application) getApplication()).getShichang();
                // The maximum is set again before the progress, so a length that changed since the
                // timer started is used when the position is applied.
                progressbar.setMax(((Application) getApplication()).getZongshichang());
                progressbar.setProgress(ii);

            }
        };
        time1.schedule(timer,0,1000);
    }
    //更新正在收听的内容，随机换一个不同的背景色，并重启进度计时
    @Subscribe(sticky = true)
    public void updateDz(ProgramBean programBean) {
        textcompere.setText("正在收听：" + ((Application) getApplication()).getDescription());
        // Draws from 0 to 4 until the index differs from color; with color 2, draws of 2 then 4
        // give 4.
        int ii = random.nextInt(5);
        while (ii == color) {
            ii = random.nextInt(5);
        }
        relativeLayout.setBackgroundColor(Color.parseColor(colorlist.get(ii)));
        color = ii;

        // The progress timer starts only once a ProgramBean arrives, including the sticky one
        // delivered on registration.
        inittimer();
    }

    @Subscribe(sticky = true)
    public void updateSc(EventbusBean eventbusBean) {
        // Only stores the flag; no view changes here.
        islogin = eventbusBean.getIslogin();

    }

    /**
     * Same mapping as updateDz(EventBusPlayBean): posue 0 gives newpause, 1 gives new_pause, other
     * values leave the icon.
     */
    private void intipause() {
        if (((Application) getApplication()).getPosue() == 0) {
            imageView_pause.setImageResource(R.drawable.newpause);
        }else if (((Application) getApplication()).getPosue() == 1){
            imageView_pause.setImageResource(R.drawable.new_pause);
        }

    }
    //Network页面控件监听
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.the_comment:

                // Login state is read from preferences on each tap, so a login saved elsewhere
                // takes effect without an event.
                if (sp.read("islogin", "no").equals("yes")) {
                    Intent intent = new Intent(NetworkActivity.this, AlreadyLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NetworkActivity.this, ThirdpartyLoginsActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.back:
                finish();

                break;
            case R.id.posue_player:
                // Shows the icon for the opposite posue value before playerpause runs; posue 0
                // switches to new_pause.
                if (((Application) getApplication()).getPosue() == 0) {
                    imageView_pause.setImageResource(R.drawable.new_pause);
                } else if (((Application) getApplication()).getPosue() == 1){
                    imageView_pause.setImageResource(R.drawable.newpause);
                }
                ((Application) getApplication()).playerpause();
                break;
            case R.id.the_phone:
            case R.id.linearLayout_phone:
                // Highlights phone and greys share, then opens the hotline dialog; share does the
                // reverse.
                imageView_05.setImageResource(R.drawable.new_phone);
                imageView_06.setImageResource(R.drawable.grayshare);
                intidlog();
                break;
            case R.id.linearLayout_share:
                imageView_05.setImageResource(R.drawable.grayphone);
                imageView_06.setImageResource(R.drawable.new_share);
                showShare();
                break;
            case R.id.linearLayout_comment:
                imageview_02.setImageResource(R.drawable.new_listen);
                imageveiw_01.setImageResource(R.drawable.yellow_comment);
                // setCurrentItem scrolls smoothly, so the pager listener also fires on settling
                // and sets the same icons.
                viewpager.setCurrentItem(0);
                break;
            case R.id.the_card:
            case R.id.linearLayout_care_01:
                imageview_02.setImageResource(R.drawable.yellow_program);
                imageveiw_01.setImageResource(R.drawable.new_interaction);
                viewpager.setCurrentItem(1);
                break;
            case R.id.imageview_tv:
                Toast.makeText(NetworkActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.imageview_fm:
                ((Application) getApplication()).setUrl(((Application) getApplication()).getLiveurl());
                ((Application) getApplication()).createservice();
                break;
            case R.id.click:
                inticlick();
                break;
        }
    }
    /**
     * Opens the sleep-timer dialog at 70% of the screen width; on a 1080-pixel-wide screen p.width
     * is 756.
     */
    private void inticlick() {
        mydiglog = new Mydiglog(this,handler);
        // Window features have to be requested before the dialog's content is added, so this comes
        // before show.
        mydiglog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mydiglog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = mydiglog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        mydiglog.getWindow().setAttributes(p);

    }

    /**
     * Shows the hotline number from the Application object and offers to call it.
     */
    private void intidlog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NetworkActivity.this);
        builder.setMessage(((Application) getApplication()).getTel());
        builder.setTitle("拨打热线");
        //选择确定
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials directly rather than opening the dialer, and needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ((Application) getApplication()).getTel()));
                startActivity(intent);
            }
        });
        //点击 取消
        builder.setNeutralButton("取消", new
                DialogInterface.OnClickListener() {
                    // Empty handler: the button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        //调用 对话框的 create() 方法
        Dialog alertDialog = builder.create();
        //调用 对话框的 show() 方法
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(NetworkActivity.this);
        if(time1!=null){
            time1.cancel();
        }


    }

    private static final String[] DURATIONS = new String[] {"15分钟", "30分钟", "45分钟", "60分钟", "90分钟"};

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Stops the Application's timer while the thumb is being dragged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ((Application) getApplication()).stoptimer();
    }

    /**
     * Stores the dropped position as shichang, then calls seekbar and starttime in that order.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        progressbar.setProgress(progress);
        ((Application) getApplication()).setShichang(progress);
        ((Application) getApplication()).seekbar();
        ((Application) getApplication()).starttime();

    }

    /**
     * Handles a tap on a day item whose tag holds WeekBean JSON. It posts the day as an
     * EventBusTimeBean, resets all day items to grey text and the plain circle, and marks the
     * tapped one in blue with the yellow circle.
     */
    public void onVodFilter(View filter) {

        //选择时间回看点播节目
        if (filter.getTag() != null) {
            String mdata = filter.getTag().toString();
            WeekBean weekBean = GSON.toObject(mdata, WeekBean.class);
            time = weekBean.getDay();
            EventBus.getDefault().post(new EventBusTimeBean(time));
            LinearLayout linearLayout = (LinearLayout) filter.getParent();
            List<View> childrenimageview = getAllChildViews(linearLayout, ImageView.class);
            List<View> childrentextviews = getAllChildViews(linearLayout, TextView.class);
            yellowCircularDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.yellow_cricular);
            circularDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.circular);
            // Expects the parent to hold at least 30 day items, each with week_name and week_date
            // views.
            for (int i = 0; i < 30; i++) {
                TextView t1 = (TextView) linearLayout.getChildAt(i).findViewById(R.id.week_name);
                TextView t2 = (TextView) linearLayout.getChildAt(i).findViewById(R.id.week_date);
                t1.setTextColor(Color.parseColor("#343434"));
                t2.setTextColor(Color.parseColor("#343434"));
            }
            // Only views whose class is exactly ImageView are in this list; see getAllChildViews.
            for (View image : childrenimageview) {
                ((ImageView) image).setBackground(circularDrawable);
            }
            ((TextView) filter.findViewById(R.id.week_name)).setTextColor(Color.parseColor("#1BA2FE"));
            ((TextView) filter.findViewById(R.id.week_date)).setTextColor(Color.parseColor("#1BA2FE"));
            ((ImageView) filter.findViewById(R.id.imageview_circular)).setBackground(yellowCircularDrawable);
            Log.e("时间 ", time + "");

            String s = CONSTANT.feige_main_url + "/get/vod/" + ((Application) getApplication()).getTarget_id() + "/" + time + ".json";

        }
    }
    /**
     * Walks the tree depth first and collects views whose runtime class equals T exactly, so
     * subclasses are left out. A view that is not a ViewGroup gives an empty list.
     */
    public List<View> getAllChildViews(View view, Class<?> T) {
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                if (viewchild.getClass().equals(T)) {
                    allchildren.add(viewchild);
                }
                // Recurses into every child, matched or not, so matches nested at any depth are
                // collected in pre-order.
                allchildren.addAll(getAllChildViews(viewchild, T));
            }
        }
        return allchildren;
    }

}
