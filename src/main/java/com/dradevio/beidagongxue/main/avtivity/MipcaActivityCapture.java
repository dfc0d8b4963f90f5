/*
 * Runs a camera barcode scanner. The preview surface is opened through CameraManager, a
 * CaptureActivityHandler is created once the camera is open, and a decoded result is returned to
 * the caller. hasSurface decides whether onResume can open the camera at once or must wait for
 * surfaceCreated. onPause quits the handler and closes the camera, so each resume starts fresh. On
 * a result the screen beeps if the ringer is in normal mode, vibrates, and finishes with
 * RESULT_OK.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.overall.scan.camera.CameraManager;
import com.dradevio.beidagongxue.overall.scan.decoding.CaptureActivityHandler;
import com.dradevio.beidagongxue.overall.scan.decoding.InactivityTimer;
import com.dradevio.beidagongxue.overall.scan.view.ViewfinderView;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// CameraManager must be initialised with the application before initCamera and onPause
		// call getInstance.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		RelativeLayout ryt =(RelativeLayout) findViewById(R.id.include1);
		// Tapping the header layout closes the scanner without setting a result.
		ryt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 finish();
			}
		});
		// With no surface yet, the first onResume registers the callback and waits.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		// The media player is released here rather than in onPause, so a beep prepared on one
		// resume is reused on the next.
		inactivityTimer.cancelTimer();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Quitting and clearing the handler lets initCamera build a new one on the next resume,
		// after the camera is closed below.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// A surface that survived the pause can be used at once. Otherwise opening the camera
		// waits for surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off for this resume; vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			// The flag stops a second surfaceCreated from opening the camera twice.
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for a new surface instead of using this
		// destroyed one.
		hasSurface = false;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}
	
	/**
	 * 启动相机预览
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera fails to open, no handler is created, so nothing is decoded; a toast says
		// so.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			ToastUtil.showToast(this, "相机打开失败");
			return;
		} catch (RuntimeException e) {
			ToastUtil.showToast(this, "相机打开失败");
			return;
		}
		// A handler still alive from before is kept. Because onPause sets it to null, each resume
		// normally creates a fresh one.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	/**
	 * 初始化声音
	 */
	private void initBeepSound() {
		// The player is built once and then kept. If preparing the beep fails, it is dropped and
		// later results play no sound.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Plays at one tenth of full volume on both channels.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds, used for each decoded result.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while paused or after the camera failed to open.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Returns the text after the first "=" as the "data" extra. "x?id=42" gives "42" and "a=b=c"
	 * gives "b=c"; with no "=", indexOf returns -1, so substring(0) returns the whole text.
	 */
	public void handleDecodeResult(Result result) {
		inactivityTimer.resetTimer();
		this.playBeepAndVibrate();
		Intent mIntent = new Intent();
		String data = result.getText().substring(result.getText().indexOf("=")+1);
		mIntent.putExtra("data",data);
		setResult(RESULT_OK,mIntent);
		this.finish();
	}
}
