/*
 * Owns the MediaPlayer for the current address and shares its state with Application. onCreate
 * stores the service in Application.service, and a start command replays only when the address has
 * changed. Preparation is asynchronous: onPrepared starts playback unless posue says paused, then
 * starts the progress timer. Completion, errors and the sleep broadcast each set posue to 1 and
 * post the state.
 */
package pysh;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * 播放服务：用 MediaPlayer 播放 Application.getUrl()，收到定时广播时暂停
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public static final String ACTION_SLEEP = "pw.msdx.ACTION_SEND";
	MediaPlayer player;
	String url;
	boolean prepared;
	private Application app;

	/** 定时关闭：暂停播放 */
	private final BroadcastReceiver sleepReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// posue is set even when the player is not prepared, so a pending preparation will not
			// start playback.
			if (prepared && player.isPlaying()) {
				player.pause();
			}
			app.posue = 1;
			app.postPlay();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		app = (Application) getApplication();
		app.service = this;
		app.service_exist = 1;
		registerReceiver(sleepReceiver, new IntentFilter(ACTION_SLEEP));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String u = app.getUrl();
		// With the same address and a live player nothing restarts; only the current state is
		// posted again.
		if (player == null || !u.equals(url)) {
			play(u);
		}
		app.postPlay();
		return START_NOT_STICKY;
	}

	private void play(String u) {
		release();
		url = u;
		app.posue = 0;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(u);
			player.prepareAsync();
		} catch (Exception e) {
			// A failing setDataSource goes through the same error path. player is null afterwards,
			// so the next start command plays the address again.
			onError(player, 0, 0);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Callbacks from any player other than the current one are ignored.
		if (mp != player) {
			return;
		}
		prepared = true;
		if (app.posue == 0) {
			player.start();
		}
		app.starttime();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		app.posue = 1;
		app.postPlay();
	}

	/** 出错后释放，下次 createservice 重新播放 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		app.posue = 1;
		app.postPlay();
		app.showTip("播放失败");
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	private void release() {
		app.stoptimer();
		prepared = false;
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(sleepReceiver);
		release();
		app.service = null;
		app.service_exist = 0;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
