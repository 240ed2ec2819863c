/*
 * Registers a new account in two network steps: tapping the code label posts an 11-character phone
 * number to the CONSTANT.code endpoint, and tapping the button posts all four fields as one JSON
 * parameter to the CONSTANT.regist endpoint. The int gate `time` and a one-shot Timer allow one
 * code request per 60 seconds, while a Handler-driven Runnable counts down the seconds on the same
 * label. A successful send starts both the gate timer and the countdown through initime(), and
 * onDestroy removes the pending Runnable and cancels the Timer. Registration closes the screen
 * only when the server returns its success message.
 */
package cn.lanvovel.ps;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.bean.BackBean;
import cn.lanvovel.ps.bean.RegistBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pysh.EncryptData;
import pysh.GSON;

public class RegisterActivity extends AppCompatActivity {
    EditText editText_01;
    EditText editText_02;
    EditText editText_03;
    EditText editText_04;
    TextView txtView;
    /**
     * Send gate: 1 means a code may be requested; any other value blocks until a failed send or the
     * 60 s timer sets it back to 1.
     */
    int time =1;
    Timer time1;
    Handler handler = new Handler();
    /**
     * Seconds left in the visible countdown. The Runnable decrements it on each tick and puts it
     * back to 60 when it reaches zero, so the next send starts again from 60.
     */
    private int countdownSeconds = 60;
    private int DELYED = 1000;//更新倒计时（做一个动态的效果）时间间隔 单位：毫秒
     /**
      * Reposts itself every DELYED ms while seconds remain. The post-decrement shows the value
      * before subtracting, so the label reads 60s, 59s, … 1s. On the tick after the count reaches
      * 0, it restores the label text and stops reposting, about 61 s after initime.
      */
     Runnable runnable = new Runnable() {
        public void run() {
            try {
                if(RegisterActivity.this.countdownSeconds >0){
                    // The next tick is posted before the text update, so an exception from that
                    // update, which the catch below swallows, does not stop the countdown.
                    handler.postDelayed(this, DELYED);
                    txtView.setText(Integer.toString(RegisterActivity.this.countdownSeconds--)+"s");
                    Log.e("run: 哈哈哈", RegisterActivity.this.countdownSeconds +"");
                }else{
                    txtView.setText("获取验证码");
                    RegisterActivity.this.countdownSeconds = 60;
                }

            } catch (Exception e) { }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtils.setWindowStatusBarColor(this);
        editText_01 = (EditText) findViewById(R.id.edittext_01);
        editText_02 = (EditText) findViewById(R.id.edittext_02);
        editText_03 = (EditText) findViewById(R.id.edittext_03);
        editText_04 = (EditText) findViewById(R.id.edittext_04);
        txtView =  (TextView) findViewById(R.id.icode);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点击获取验证码 监听事件
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a number exactly 11 characters long is accepted. Any other length,
                // including empty, gets the error toast and sends nothing.
                if(!editText_03.getText().toString().equals("")&&editText_03.getText().toString().length()==11){
                    if(time==1){
                        Toast.makeText(RegisterActivity.this, "已发送", Toast.LENGTH_SHORT).show();
                        // The gate is raised before the request goes out, so a second tap while it
                        // is in flight is refused. onError sets the gate back to 1, while
                        // onResponse leaves it closed until initime's timer reopens it.
                        time+=1;
                        // The URL is CONSTANT.login_host followed by the result of
                        // EncryptData.auth on CONSTANT.code. The connection timeout is 5000 ms.
                        OkHttpUtils.post().url( CONSTANT.login_host +EncryptData.auth(CONSTANT.code)).addParams("mobile",editText_03.getText().toString()).build().connTimeOut(5000).execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                time=1;
                                Toast.makeText(RegisterActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                Log.e("onError: " ,e.toString() );
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                // Any response, whatever its body, counts as a successful send and
                                // starts the 60 s lockout and the countdown.
                                initime();
                            }
                        });
                    }else{
                        Toast.makeText(RegisterActivity.this, "60s内只能发送一次", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(RegisterActivity.this, "手机号错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击注册监听事件，发出注册请求。
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four fields must be non-empty. Nothing else is checked here, neither the
                // code's length nor the phone number's.
                if(!editText_01.getText().toString().equals("")&&!editText_02.getText().toString().equals("")&&!editText_03.getText().toString().equals("")&&!editText_04.getText().toString().equals("")){
                    initokhttp();

                }else{
                    Toast.makeText(RegisterActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 数据填写完成，向服务器发出注册请求。
     */
    private void initokhttp() {
        RegistBean registBean =new RegistBean(); //*******封装json数据
        registBean.setNickname(editText_01.getText().toString());
        registBean.setPassword(editText_02.getText().toString());
        registBean.setMobile(editText_03.getText().toString());
        registBean.setCode(editText_04.getText().toString());
        // The confirmation password is filled from the same field as the password, so the two
        // always match.
        registBean.setPassword2(editText_02.getText().toString());
        String json=new Gson().toJson(registBean);
        OkHttpUtils.post().url( CONSTANT.login_host +EncryptData.auth(CONSTANT.regist)).addParams("json",json).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("onError:错误 ", e.toString());
                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("呵呵呵呵", response);
                    // If getMsg() returns null, the equals call below throws and the catch shows
                    // the failure toast.
                    BackBean backBean= GSON.toObject(response,BackBean.class);//*******解析json数据
                    // Only the exact messages "注册成功" and "电话已经注册" are acted on; any other message
                    // leaves the screen unchanged without notice, and a parse failure caught below
                    // shows a toast.
                    if(backBean.getMsg().equals("注册成功")){// *****判断注册是否成功。
                        finish();
                    }else if(backBean.getMsg().equals("电话已经注册")){//********判断是否已注册 。
                        Toast.makeText(RegisterActivity.this, "此手机号已注册", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**
     * 60s后允许再次获取验证码，并开始倒计时。
     */
    private void initime() {
        // Each call makes a new Timer. time1 keeps only the latest one, so onDestroy can cancel
        // it.
        time1 = new Timer();


        TimerTask timer = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not the main thread, and only reopens the
                // send gate.
                time=1;
            }
        };
        // 60000 ms is the lockout length. It matches the 60 ticks of the label countdown.
        time1.schedule(timer,60000);
        // The first tick comes DELYED (1000 ms) after the send succeeds, showing "60s".
        handler.postDelayed(runnable, DELYED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending Runnable stops it from writing to txtView after the activity is
        // gone.
        handler.removeCallbacks(runnable);
        if (time1 != null) {
            time1.cancel();
        }
    }
}
