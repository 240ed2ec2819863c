/*
 * Second step of a password reset. The new password typed in and the phone number from the "phone"
 * extra are posted as one RegistBean JSON field. The target is login_host joined to the reset path
 * after EncryptData.auth. When the reply parses, its msg is shown as a toast, and the screen
 * closes only when msg is exactly "修改成功".
 */
package cn.lanvovel.ps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanvovel.ps.bean.BackBean;
import cn.lanvovel.ps.bean.RegistBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pysh.EncryptData;
import pysh.GSON;

/**
 * 找回密码第二步：设置新密码
 */
public class ForgetPassWord2Activity extends AppCompatActivity implements View.OnClickListener {
    EditText editText_01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word2);
        StatusBarUtils.setWindowStatusBarColor(this);
        editText_01 = (EditText) findViewById(R.id.edittext_01);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button2:
                // Only an exactly empty field is rejected; a password made of spaces is sent as
                // typed.
                if (editText_01.getText().toString().equals("")) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    initokhttp();
                }
                break;
        }
    }

    private void initokhttp() {
        RegistBean registBean = new RegistBean();
        // The number arrives from the previous step through the Intent and is not checked here.
        registBean.setMobile(getIntent().getStringExtra("phone"));
        registBean.setPassword(editText_01.getText().toString());
        // The body is a single form parameter named json that holds the serialized bean.
        OkHttpUtils.post().url(CONSTANT.login_host + EncryptData.auth(CONSTANT.zhaohuimima))
                .addParams("json", GSON.toJson(registBean)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, so the user sees nothing and can tap again.
                Log.e("onError:错误 ", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    BackBean backBean = GSON.toObject(response, BackBean.class);
                    Toast.makeText(ForgetPassWord2Activity.this, backBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // Success is decided by matching the reply text exactly. Any other msg leaves
                    // the screen open for another attempt.
                    if (backBean.getMsg().equals("修改成功")) {
                        finish();
                    }
                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
        });
    }
}
