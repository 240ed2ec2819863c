/*
 * Shows the current playback item's cover, title and description, all read from the shared
 * Application object, and offers three controls: back, a pause toggle and a dialog for a pause
 * timer. The pause icon is picked from Application.getPosue() and flipped before playerpause() is
 * called. The dialog is given this activity's handler, and the dialog's messages either just close
 * it or close it and schedule a broadcast alarm. Between onCreate and onDestroy the activity is
 * registered on EventBus to receive the login state.
 */
package cn.lanvovel.ps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.adapter.NewworkListviewAdapter;
import cn.lanvovel.ps.bean.CommentBeen;
import cn.lanvovel.ps.bean.EventBusNotificationBean;
import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.personview.AvatarImageView;
import cn.lanvovel.ps.personview.Mydiglog;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

import pysh.Application;
import pysh.SharePreferenceU;

/**
 * 播放折叠页面
 */
public class NetWorkPlaceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in intihandler before any dialog exists, and passed to every Mydiglog so the dialog
     * can report back on the main thread.
     */
    Handler handler;
    /**
     * Assigned only in inticlick; the handler dismisses it, so messages are expected only after a
     * dialog has been shown.
     */
    Mydiglog mydiglog;

    ImageView imageView_back;
    ImageView imageView_person;

    AvatarImageView imageview_logo;
    TextView textView_content;
    TextView maintltle;

    List<CommentBeen.Listbean> commentbeen_listbeen;
    NewworkListviewAdapter newworklistviewadapter;

    int page = 1;
    int pages = 1;
    String type = "live";

    SharePreferenceU sp;
    /**
     * Falls back to "no" when nothing is stored, and is later overwritten by updateSc.
     */
    String islogin;
    ImageView imageView_pause;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_place);
        intihandler();

        // Posted before register(), so this activity is not yet a subscriber when the event goes
        // out.
        EventBus.getDefault().post(new EventBusNotificationBean(1));

        sp = SharePreferenceU.getInstance(this);
        islogin = sp.read("islogin", "no");
        // Registration follows the stored login state so the sticky EventbusBean is delivered to
        // updateSc at once and can replace it.
        EventBus.getDefault().register(this);
        ((Application) getApplication()).createservice();

        intiview();
    }

    @Subscribe(sticky = true)
    public void updateSc(EventbusBean eventbusBean) {
        islogin = eventbusBean.getIslogin();
    }


    private void intiview() {

        imageView_back = (ImageView) findViewById(R.id.back);
        imageView_back.setOnClickListener(this);
        imageView_person = (ImageView) findViewById(R.id.the_comment);
        imageView_person.setOnClickListener(this);
        imageview_logo = (AvatarImageView) findViewById(R.id.imageview_player);
        imageView_pause = (ImageView) findViewById(R.id.posue_player);
        imageView_pause.setOnClickListener(this);
        textView_content = (TextView) findViewById(R.id.content_01);
        maintltle = (TextView) findViewById(R.id.textview_title);


        Log.e("intiview:呵呵呵", ((Application) getApplication()).getUrl());

        ImageLoader.getInstance().displayImage(((Application) getApplication()).getImageurl(), imageview_logo);

        textView_content.setText(((Application) getApplication()).getDescription() + "");
        maintltle.setText(((Application) getApplication()).getThe_name());

        // Getting 0 shows newpause and getting 1 shows new_pause; any other value leaves the
        // layout's default image.
        if (((Application) getApplication()).getPosue()==0){
            imageView_pause.setImageResource(R.drawable.newpause);
        }
        else if (((Application) getApplication()).getPosue()==1){
            imageView_pause.setImageResource(R.drawable.new_pause);
        }

    }

    private void intihandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog sends one of two arg1 codes: the first only closes it, and the second
                // also sets the timer.
                if (msg.arg1 == 10086) {
                    mydiglog.dismiss();
                } else if (msg.arg1 == 10088) {
                    mydiglog.dismiss();
                    // The action, request code 0 and FLAG_UPDATE_CURRENT are the same on every
                    // call, so this yields the same PendingIntent identity each time, and cancel()
                    // removes an earlier timer before set(), leaving at most one pending.
                    Intent intent = new Intent("pw.msdx.ACTION_SEND");
                    PendingIntent intent_01 = PendingIntent.getBroadcast(
                            NetWorkPlaceActivity.this, 0,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                    alarmManager.cancel(intent_01);

                    // arg2 is in minutes and 60000 converts it to milliseconds. For example, arg2
                    // = 30 fires at now + 1,800,000 ms, and RTC_WAKEUP wakes the device for it.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System
                            .currentTimeMillis()
                            + msg.arg2* 60000, intent_01);

                    Toast.makeText(NetWorkPlaceActivity.this, msg.arg2 + "分钟之后将暂停", Toast.LENGTH_SHORT).show();


                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.the_comment:
                inticlick();
                break;
            case R.id.back:
                finish();
                break;

            case R.id.posue_player:
                // The icon is set to the opposite of the current state before playerpause()
                // toggles it, so 0 switches to new_pause and 1 to newpause.
                if (((Application) getApplication()).getPosue()==0){
                    imageView_pause.setImageResource(R.drawable.new_pause);
                }
                else if (((Application) getApplication()).getPosue()==1){
                    imageView_pause.setImageResource(R.drawable.newpause);
                }
                Log.e("onClick: ","进入了R.id.imageview_02");

                ((Application) getApplication()).playerpause();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onCreate so EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void inticlick() {

        // A fresh dialog on every click replaces the reference the handler will dismiss.
        mydiglog = new Mydiglog(this, handler);
        mydiglog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mydiglog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mydiglog.getWindow().getAttributes();
        // Width becomes 70% of the display, for example 1080 px gives 756 px; only the width is
        // changed, and the height keeps its existing value.
        lp.width = (int) (display.getWidth() * 0.7); // 设置宽度
        mydiglog.getWindow().setAttributes(lp);

    }
}
