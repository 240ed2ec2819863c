/*
 * Holds the app-wide playback state and the details of the current item, and drives PlayService
 * through it. Every string setter maps null to an empty string, so the string fields stay
 * non-null. createservice starts the service, which reads getUrl(), stores itself in service and
 * reports its state through posue and postPlay. A main-thread timer runs from the moment the
 * player is prepared until the player is released, and each second it copies position and duration
 * into shichang and zongshichang. playerpause and seekbar touch service.player only while
 * service.prepared is true; before that, playerpause only flips posue and seekbar does nothing.
 */
package pysh;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.lanvovel.ps.PlayerActivity;
import cn.lanvovel.ps.bean.EventBusPlayBean;
import de.greenrobot.event.EventBus;

/**
 * 全局播放状态；播放本身在 PlayService 中
 */
public class Application extends android.app.Application {
	/**
	 * Set in onCreate, so it is null until the Application has been created.
	 */
	private static Application instance;
	/**
	 * Bound to the main looper, so toasts, play events and the timer run on the UI thread
	 * whichever thread calls in.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by PlayService.onCreate and cleared in its onDestroy, so it is null while no service
	 * runs.
	 */
	PlayService service;

	private int target_id;
	private String the_name = "";
	private String the_title = "";
	private String description = "";
	private int play_live;
	private String compere = "";
	private String compere_icon = "";
	private String compere_desc = "";
	private String liveurl = "";
	private String tel = "";
	private String imageurl = "";
	private String url = "";
	private String channelId = "";
	private String sharestring = "";
	private int shichang;
	private int zongshichang;
	/** 0 播放中，1 暂停 */
	int posue;
	/** 1 表示播放服务在运行 */
	int service_exist;

	/** 每秒把播放进度和总时长写入 shichang、zongshichang */
	private final Runnable timer = new Runnable() {
		@Override
		public void run() {
			// The timer reads the player only while prepared is true, and PlayService.release
			// clears prepared before freeing the player, so the timer skips a released player.
			if (service != null && service.prepared) {
				shichang = service.player.getCurrentPosition();
				zongshichang = service.player.getDuration();
			}
			// The runnable re-posts itself, so it keeps ticking every 1000 ms until stoptimer
			// removes it.
			handler.postDelayed(this, 1000);
		}
	};

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		PropertiesUtil.build(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** 可在任意线程调用 */
	public void showTip(final String tip) {
		// Null, empty and whitespace-only tips are dropped, because isEmpty trims the string.
		if (Utils.isEmpty(tip)) {
			return;
		}
		// Posted to the main handler because a toast has to be made on a looper thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Application.this, tip, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 在主线程下一轮发送播放状态，订阅者的 onCreate 已经结束 */
	void postPlay() {
		// posue is copied now, so the event carries the state at call time even if posue changes
		// before the post runs.
		final int play = posue;
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(new EventBusPlayBean(play));
			}
		});
	}

	/** 播放 getUrl()，同一地址正在播放时不重新开始 */
	public void createservice() {
		// A new address, or no service yet, resets posue to playing. The same address keeps the
		// current posue, so a paused item stays paused and onStartCommand does not restart it. url
		// is never null here because setUrl maps null to an empty string.
		if (service == null || !url.equals(service.url)) {
			posue = 0;
		}
		startService(new Intent(this, PlayService.class));
	}

	/** 暂停或继续 */
	public void playerpause() {
		// Pausing sets posue to 1 even before the player is prepared, so onPrepared will then not
		// start it. Resuming before preparation sets posue to 0, and onPrepared then starts
		// playback.
		if (posue == 0) {
			if (service != null && service.prepared && service.player.isPlaying()) {
				service.player.pause();
			}
			posue = 1;
		} else {
			if (service != null && service.prepared) {
				service.player.start();
			}
			posue = 0;
		}
		postPlay();
	}

	/** 跳到 shichang */
	public void seekbar() {
		if (service != null && service.prepared) {
			// Seeks to whatever setShichang last stored, unless the timer has overwritten shichang
			// since then.
			service.player.seekTo(shichang);
		}
	}

	public void starttime() {
		// Removing the runnable first keeps a single timer chain; calling starttime twice would
		// otherwise double the ticks.
		handler.removeCallbacks(timer);
		handler.postDelayed(timer, 1000);
	}

	public void stoptimer() {
		handler.removeCallbacks(timer);
	}

	/** 重新打开播客播放页 */
	public void intentpayer(Activity activity) {
		Intent intent = new Intent(activity, PlayerActivity.class);
		// The extras are keyed stream, image and Channel_id. Channel_id carries target_id as an
		// int, not channelId.
		intent.putExtra("stream", getUrl());
		intent.putExtra("image", getImageurl());
		intent.putExtra("Channel_id", getTarget_id());
		activity.startActivity(intent);
	}

	public int getTarget_id() {
		return target_id;
	}

	public void setTarget_id(int target_id) {
		this.target_id = target_id;
	}

	public String getThe_name() {
		return the_name;
	}

	public void setThe_name(String the_name) {
		this.the_name = nn(the_name);
	}

	public String getThe_title() {
		return the_title;
	}

	public void setThe_title(String the_title) {
		this.the_title = nn(the_title);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = nn(description);
	}

	public int getPlay_live() {
		return play_live;
	}

	public void setPlay_live(int play_live) {
		this.play_live = play_live;
	}

	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = nn(compere);
	}

	public String getCompere_icon() {
		return compere_icon;
	}

	public void setCompere_icon(String compere_icon) {
		this.compere_icon = nn(compere_icon);
	}

	public String getCompere_desc() {
		return compere_desc;
	}

	public void setCompere_desc(String compere_desc) {
		this.compere_desc = nn(compere_desc);
	}

	public String getLiveurl() {
		return liveurl;
	}

	public void setLiveurl(String liveurl) {
		this.liveurl = nn(liveurl);
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = nn(tel);
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = nn(imageurl);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = nn(url);
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = nn(channelId);
	}

	public String getSharestring() {
		return sharestring;
	}

	public void setSharestring(String sharestring) {
		this.sharestring = nn(sharestring);
	}

	public int getShichang() {
		return shichang;
	}

	public void setShichang(int shichang) {
		this.shichang = shichang;
	}

	public int getZongshichang() {
		return zongshichang;
	}

	public int getPosue() {
		return posue;
	}

	public int getService_exist() {
		return service_exist;
	}

	/**
	 * Maps null to an empty string, so the string getters never return null.
	 */
	private static String nn(String s) {
		return s == null ? "" : s;
	}
}
