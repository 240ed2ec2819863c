/*
 * Playback screen. It stores the "stream" and "image" extras on the shared Application, calls
 * createservice, then shows the logo, name and title held there. The pause icon follows
 * Application's getPosue value, 0 or 1. A tap flips the icon and calls playerpause, and sticky
 * EventBusPlayBean events also set it. EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package cn.lanvovel.ps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvovel.ps.bean.EventBusPlayBean;
import cn.lanvovel.ps.personview.StatusBarUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import pysh.Application;

/**
 * 播客、节目播放页面
 */
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imageview_logo;
    ImageView imageView_pause;
    TextView maintltle;
    TextView textView_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        StatusBarUtils.setWindowStatusBarColor(this);
        Application app = (Application) getApplication();
        // Name and title are not set here. Callers such as PodcastSonActivity store them on
        // Application before starting this screen.
        app.setUrl(getIntent().getStringExtra("stream"));
        app.setImageurl(getIntent().getStringExtra("image"));
        app.createservice();

        findViewById(R.id.back).setOnClickListener(this);
        imageview_logo = (ImageView) findViewById(R.id.imageview_player);
        imageView_pause = (ImageView) findViewById(R.id.posue_player);
        imageView_pause.setOnClickListener(this);
        maintltle = (TextView) findViewById(R.id.textview_title);
        textView_content = (TextView) findViewById(R.id.content_01);

        ImageLoader.getInstance().displayImage(app.getImageurl(), imageview_logo);
        maintltle.setText(app.getThe_name());
        textView_content.setText(app.getThe_title());
        // Sets the icon from the current state first, and the sticky event below may override it.
        showpause(app.getPosue());
        // Registered last, once the views exist. Since updatePlay is sticky, the latest
        // EventBusPlayBean already posted is delivered during register.
        EventBus.getDefault().register(this);
    }

    private void showpause(int posue) {
        // Values other than 0 and 1 leave the icon unchanged.
        if (posue == 0) {
            imageView_pause.setImageResource(R.drawable.newpause);
        } else if (posue == 1) {
            imageView_pause.setImageResource(R.drawable.new_pause);
        }
    }

    @Subscribe(sticky = true)
    public void updatePlay(EventBusPlayBean bean) {
        showpause(bean.getPlay());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.posue_player:
                // The icon is flipped before playerpause runs: a getPosue of 0 shows new_pause,
                // and 1 shows newpause.
                showpause(1 - ((Application) getApplication()).getPosue());
                ((Application) getApplication()).playerpause();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
