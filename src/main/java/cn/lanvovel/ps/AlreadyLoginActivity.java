/*
 * Shows the logged-in user's icon, name and phone, read from SharePreferenceU with a default for
 * each missing key. The logout button removes the login entries from the "chan" preferences,
 * writes islogin as "no", posts EventbusBean("no") on the default EventBus and closes the screen.
 * These steps run in that order.
 */
package cn.lanvovel.ps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.bean.EventbusBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import pysh.SharePreferenceU;

/**
 * 个人中心（已登录）
 */
public class AlreadyLoginActivity extends AppCompatActivity implements View.OnClickListener {
    SharePreferenceU sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_login);
        StatusBarUtils.setWindowStatusBarColor(this);
        sp = SharePreferenceU.getInstance(this);
        // Each read supplies a fallback, so an absent key still yields a string for the image
        // loader and the text views.
        ImageLoader.getInstance().displayImage(sp.read("usericon", ""), (ImageView) findViewById(R.id.usericon));
        ((TextView) findViewById(R.id.username)).setText(sp.read("weibousername", ""));
        ((TextView) findViewById(R.id.userphone)).setText(sp.read("ipone", ""));
        // Both clicks go to onClick below, which switches on the view id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button:
                // 退出登录：清除登录信息
                getSharedPreferences("chan", MODE_PRIVATE).edit().remove("id").remove("usericon")
                        .remove("weibousername").remove("ipone").remove("third").commit();
                // islogin is written through SharePreferenceU and not through the editor above.
                // The keys removed above are the three read in onCreate, plus id and third.
                // commit() has finished writing them before this line runs.
                sp.write("islogin", "no");
                // Posted only after both writes above, and then the screen closes.
                EventBus.getDefault().post(new EventbusBean("no"));
                finish();
                break;
        }
    }
}
