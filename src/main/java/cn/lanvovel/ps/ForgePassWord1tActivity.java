/*
 * First screen of the password reset flow, which checks an 11-character phone number with an SMS
 * code. Tapping the code label posts the number to the server and, after a response, starts a
 * one-minute lock and a visible per-second countdown on the label. Tapping next posts the number
 * and the typed code to the same endpoint. If the reply's msg matches the success text, the number
 * is passed to ForgetPassWord2Activity as "phone" and this screen finishes. The lock flag is reset
 * on a Timer thread, while the label countdown runs through a main-thread Handler; onDestroy stops
 * both.
 */
package cn.lanvovel.ps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.bean.BackBean;
import cn.lanvovel.ps.bean.MobileLoginBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pysh.EncryptData;
import pysh.GSON;

public class ForgePassWord1tActivity extends AppCompatActivity implements View.OnClickListener{
    EditText editText_01;
    EditText editText_02;
    TextView txtView;
    int time=1;
    /**
     * Seconds shown on the label; the runnable decrements it each tick and restores it to 60 after
     * it reaches 0.
     */
    private int countdown=60;
    /**
     * Interval in milliseconds between countdown ticks.
     */
    private int DELYED = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forge_pass_word1t);
        StatusBarUtils.setWindowStatusBarColor(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        txtView= (TextView) findViewById(R.id.icode);
        txtView.setOnClickListener(this);
        editText_01= (EditText) findViewById(R.id.edittext_01);
        editText_02= (EditText) findViewById(R.id.edittext_02);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.icode:
                intitext();
                //获取验证码
                break;
            case R.id.button2:
                ininext();
                //跳转下一步

                break;
        }
    }

    private void ininext() {
        // Only the length is checked: the number must be exactly 11 characters, and the code is
        // sent as typed, even if empty.
        if ((!editText_01.getText().toString().equals(""))&&(editText_01.getText().toString().length()==11)){
            MobileLoginBean registBean = new MobileLoginBean();
            registBean.setMobile(editText_01.getText().toString());
            registBean.setCode(editText_02.getText().toString());
            Gson gson = new Gson();
            String json = gson.toJson(registBean);
            Log.e("initokhttp:呵呵额 ", json);
            // Same URL as the code request; the added "code" parameter makes this the verification
            // call.
            OkHttpUtils.post().url(CONSTANT.login_host + EncryptData.auth(CONSTANT.code))
                    .addParams("mobile", editText_01.getText().toString())
                    .addParams("code", editText_02.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //请求失败
                            Log.e("onError:错误 ", e.toString());
                            Toast.makeText(ForgePassWord1tActivity.this, "验证失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                BackBean backBean = GSON.toObject(response, BackBean.class);
                                // Only an exact match with the success text moves on; any other
                                // msg does nothing, while an unparsable reply or a null msg is
                                // caught and shows the failure toast.
                                if (backBean.getMsg().equals("验证成功")){
                                    Intent intent = new Intent(ForgePassWord1tActivity.this,ForgetPassWord2Activity.class);
                                    intent.putExtra("phone", editText_01.getText().toString());
                                    startActivity(intent);
                                    finish();

                                }
                            } catch (Exception e) {
                                Toast.makeText(ForgePassWord1tActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
                            }
                            Log.e("呵呵呵呵", response);

                        }
                    });
        }else {
            Toast.makeText(this, "手机号错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void intitext() {
        if ((!editText_01.getText().toString().equals(""))&&(editText_01.getText().toString().length()==11)){
            // A time value of 1 means a code may be sent. A send raises it at once; a failed send,
            // or a timer 60 s after a successful one, puts it back to 1.
            if (time==1){
                Toast.makeText(this, "已发送", Toast.LENGTH_SHORT).show();
                // The flag is raised before the request, so a second tap while it is in flight is
                // refused.
                time+=1;

                // The connect timeout is 5000 ms; a timeout arrives in onError, which reopens
                // sending.
                OkHttpUtils.post().url(CONSTANT.login_host + EncryptData.auth(CONSTANT.code))
                        .addParams("mobile", editText_01.getText().toString())
                        .build().connTimeOut(5000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                //请求失败
                                time=1;
                                Toast.makeText(ForgePassWord1tActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                Log.e("onError: ", e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Toast.makeText(ForgePassWord1tActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                // The reply body is not examined; any response that reaches here
                                // starts the lock and the countdown.
                                initime();
                            }

                        });
            }else {
                Toast.makeText(this, "60s内只能发送一次", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "手机号错误", Toast.LENGTH_SHORT).show();
        }
    }

    Timer time1;
    private void initime() {
        // A new Timer is created for each successful send, and its task resets the flag 60 seconds
        // later.
        time1 = new Timer();
        TimerTask timer = new TimerTask() {
            @Override
            public void run() {
                time=1;
            }
        };
        time1.schedule(timer, 60*1000);

        // The first label tick comes one DELYED interval after the send succeeds.
        handler.postDelayed(runnable, DELYED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops label updates after the activity is gone, and cancelling
        // the Timer drops a pending flag reset.
        handler.removeCallbacks(runnable);
        if (time1 != null) {
            time1.cancel();
        }
    }

    Handler handler = new Handler();
    /**
     * Each tick reposts itself before showing the value and then decrements it. Example: 60 shows
     * "60s", …, 1 shows "1s"; at 0 the label text is restored, countdown returns to 60 and nothing
     * is reposted.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            try {
                if (countdown > 0) {
                    if (countdown > 0) {
                        handler.postDelayed(this, DELYED);
                        txtView.setText(Integer.toString(countdown--) + "s");
                        Log.e("run: 哈哈哈", countdown + "");
                    }
                } else {
                    txtView.setText("获取验证码");
                    countdown = 60;
                }
            } catch (Exception e) {

            }
        }

    };
}
