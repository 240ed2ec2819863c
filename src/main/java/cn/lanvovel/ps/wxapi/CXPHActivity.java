/*
 * Lets the user bind a mobile number. When the number field loses focus, the number is checked
 * against the server's check endpoint, and the submit button is shown only if the reply's msg
 * matches the expected text. Pressing the button posts the number, the password field and the
 * stored user id as JSON to the updateInfo endpoint. On the expected reply the number is saved to
 * preferences and the screen closes. initime starts a Handler-driven countdown on the code label
 * and a one-shot Timer that resets time after 60 seconds.
 */
package cn.lanvovel.ps.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovel.ps.CONSTANT;
import cn.lanvovel.ps.R;
import cn.lanvovel.ps.bean.BackBean;
import cn.lanvovel.ps.bean.Cxphbean;
import cn.lanvovel.ps.bean.RegistBean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pysh.EncryptData;
import pysh.GSON;
import pysh.SharePreferenceU;

public class CXPHActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared preferences singleton, read for the stored user id and written with the bound number.
     */
    SharePreferenceU sp;
    EditText editText_01, editText_02;
    Button button;
    TextView txtView;
    /**
     * Set back to 1 by the Timer task that initime schedules.
     */
    int time = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxph);
        sp = SharePreferenceU.getInstance(this);
        findViewById(R.id.back).setOnClickListener(this);
        button = (Button) findViewById(R.id.button2);
        button.setOnClickListener(this);
        txtView = (TextView) findViewById(R.id.icode);
        txtView.setOnClickListener(this);
        editText_01 = (EditText) findViewById(R.id.edittext_01);
        editText_02 = (EditText) findViewById(R.id.edittext_02);
        // Registers the focus listener that runs the server check on the number field.
        intitext();
    }

    @Override
    public void onClick(View v) {
        // Only the back view and button2 have cases; a click on the label, which also gets this
        // listener, matches no case and does nothing.
        switch (v.getId()) {
            case R.id.back:
                CXPHActivity.this.finish();
                break;

            case R.id.button2:
                ininext();
                break;
        }
    }

    private void ininext() {
        // The length check alone decides, since an 11-character string is never empty; for example
        // a 10-digit entry shows the wrong-number toast and sends nothing.
        if (!editText_01.getText().toString().equals("") && editText_01.getText().toString().length() == 11) {
            RegistBean re = new RegistBean();
            re.setMobile(editText_01.getText().toString());
            re.setPassword(editText_02.getText().toString());
            // Uses the long overload with default 0, so the id must have been stored as a long;
            // with no stored id the request carries 0.
            re.setId(sp.read("id", 0L));
            String strin = new Gson().toJson(re);
            // The URL is login_host joined to whatever EncryptData.auth returns for updateInfo,
            // and the whole RegistBean goes as one form field named json.
            OkHttpUtils.post().url(CONSTANT.login_host + EncryptData.auth(CONSTANT.updateInfo)).addParams("json", strin).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("onError:错误 ", e.toString());
                    Toast.makeText(CXPHActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // If the response cannot be parsed into a message, cx or its msg can be null
                        // and the catch below reports the failure.
                        Cxphbean cx = GSON.toObject(response, Cxphbean.class);
                        // Success depends on msg equalling this exact text; any other msg shows
                        // the failure toast and keeps the screen open.
                        if (cx.getMsg().equals("信息修改成功")) {
                            // Stores the number under the key "ipone", reading it again from the
                            // field, so it is whatever the field holds when the reply arrives.
                            sp.write("ipone", editText_01.getText().toString());
                            CXPHActivity.this.finish();
                        } else {
                            Toast.makeText(CXPHActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(CXPHActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            Toast.makeText(this, "手机号错误", Toast.LENGTH_SHORT).show();
        }
    }


    private void intitext() {
        // The check runs only when focus leaves the field, not on each keystroke.
        editText_01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (!editText_01.getText().toString().equals("") && editText_01.getText().toString().length() == 11) {

                        // Same host and auth pattern as the update call, with the check path, the
                        // number as the mobile parameter and a 5000 ms connect timeout.
                        OkHttpUtils.post().url(CONSTANT.login_host + EncryptData.auth(CONSTANT.check)).addParams("mobile", editText_01.getText().toString()).build().connTimeOut(5000).execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(CXPHActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("输出了啥", response);
                                try {
                                    BackBean ba = GSON.toObject(response, BackBean.class);
                                    // The button stays visible only for this exact msg; any other
                                    // msg is shown in a long toast and the button is hidden, so
                                    // submitting needs a passing check first.
                                    if (ba.getMsg().equals("可以注册")) {
                                        button.setVisibility(View.VISIBLE);
                                    } else {
                                        Toast.makeText(CXPHActivity.this, ba.getMsg(), Toast.LENGTH_LONG).show();
                                        button.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    // A reply that cannot be parsed also hides the button.
                                    Toast.makeText(CXPHActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                    button.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(CXPHActivity.this, "手机号错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * A Timer task resets time to 1 after 60000 ms on the Timer's own thread, while the countdown
     * runnable first runs one DELYED interval later through the Handler.
     */
    private void initime() {
        Timer time1 = new Timer();
        TimerTask timer = new TimerTask() {
            @Override
            public void run() {
                time = 1;
            }
        };
        time1.schedule(timer, 60000);
        handler.postDelayed(runnable, DELYED);
    }

    /**
     * Countdown start value in seconds; DELYED below is the tick interval in milliseconds.
     */
    private int seconds = 60;
    private int DELYED = 1000;

    Handler handler = new Handler();
    /**
     * Each tick reschedules itself before updating the label, then shows the current value and
     * decrements it: the first tick shows 60s and leaves 59, the sixtieth shows 1s and leaves 0,
     * and the next tick restores the label text, resets seconds to 60 and stops rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (seconds > 0) {
                    handler.postDelayed(this, DELYED);
                    txtView.setText(Integer.toString(seconds--) + "s");
                    // Logs the value after the decrement, so it is one lower than the label just
                    // set.
                    Log.e("run: 哈哈哈", seconds + "");
                } else {
                    txtView.setText("获取验证码");
                    seconds = 60;
                }
            } catch (Exception e) {

            }
        }
    };
}
