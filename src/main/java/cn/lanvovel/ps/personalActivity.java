/*
 * Personal page that registers with EventBus in onCreate and unregisters in onDestroy. A sticky
 * EventbusBean whose islogin is "yes" sends the user to AlreadyLoginActivity and closes this page.
 * Taps open the third-party login screen or a custom dialog. The dialog reports back through the
 * Handler built in intihandler(), which closes the dialog and may schedule a broadcast alarm some
 * minutes ahead.
 */
package cn.lanvovel.ps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.fragment.ThirdpartyLoginsActivity;
import cn.lanvovel.ps.personview.Mydiglog;
import cn.lanvovel.ps.personview.StatusBarUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class personalActivity extends AppCompatActivity implements View.OnClickListener {
SwitchCompat switchCompat;
/**
 * A new dialog is created on each tap. The handler dismisses whichever one is current.
 */
Mydiglog mydiglog;//   弹框布局定义。
 /**
  * Built by intihandler() during onCreate, before any tap can pass it to the dialog.
  */
 Handler handler;
String islogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        StatusBarUtils.setWindowStatusBarColor(this);
        // Because the subscriber is sticky, an event posted before registration is delivered on
        // register, so a logged-in user can be redirected straight from onCreate.
        EventBus.getDefault().register(this);//*****获取EventBus事件数据
        findViewById(R.id.textview_login).setOnClickListener(this); //登陆
        findViewById(R.id.textView4).setOnClickListener(this);  //弹出对话框
        // This view gets the listener, but the switch below has no case for its id, so its taps do
        // nothing.
        findViewById(R.id.textView_08).setOnClickListener(this);
        switchCompat=(SwitchCompat) findViewById(R.id.switchcompat);
        intihandler();//   定时器

    }
    @Subscribe(sticky = true)//******获取EventBus 订阅事件的数据
    public void updateSc(EventbusBean bean) {
            islogin= bean.getIslogin();//**********登陆判断
        // Any value other than "yes" leaves the page open. A null islogin would throw on equals.
        if(islogin.equals("yes")){
            Intent intent = new Intent(personalActivity.this,AlreadyLoginActivity.class);
            startActivity(intent);
            finish();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //      弹出对话框

            case R.id.textView4:
                inticlick();
                break;
//            登陆
            case R.id.textview_login:
                Intent intent = new Intent(personalActivity.this,ThirdpartyLoginsActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     *    弹出对话框
     */
    private void inticlick() {
            // The handler is passed in so the dialog can send its choice back here.
            mydiglog = new Mydiglog(personalActivity.this,handler);
            mydiglog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mydiglog.show();
        // The width is changed after show(). It is 70% of the display width, for example 1080 px
        // gives 756.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = mydiglog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7);    //宽度为屏幕的70%
        mydiglog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Handler接收对话框消息，设置定时暂停播放。
     */
    private void intihandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 selects the action: 10086 only closes the dialog, and 10088 also schedules
                // the alarm.
                if (msg.arg1==10086){
                    mydiglog.dismiss();
                }else if (msg.arg1==10088){
                    mydiglog.dismiss();
                    Intent intent = new Intent("pw.msdx.ACTION_SEND");
                    // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each
                    // time, so cancel removes any earlier alarm before set replaces it.
                    PendingIntent sendIntent = PendingIntent.getBroadcast(personalActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager am = (AlarmManager) personalActivity.this.getSystemService(Context.ALARM_SERVICE);
                    am.cancel(sendIntent); //取消现有的广播
                    // arg2 is in minutes. For example, 30 gives 1000 × 60 × 30 = 1,800,000 ms from
                    // now, and RTC_WAKEUP wakes the device when it fires.
                    am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * msg.arg2, sendIntent); //更新广播
                    Toast.makeText(personalActivity.this, msg.arg2+"分钟之后将暂停", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this destroyed instance.
        EventBus.getDefault().unregister(this);
    }
}
