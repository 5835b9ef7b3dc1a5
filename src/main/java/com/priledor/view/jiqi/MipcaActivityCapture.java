/*
 * Runs a camera preview that decodes QR codes and turns each decoded text into a navigation step
 * chosen by the type extra from the launching intent. The lifecycle methods and the SurfaceHolder
 * callbacks share the hasSurface flag, so the camera driver opens only once a preview surface
 * exists. onPause quits the decode handler and closes the driver again. The decode handler built
 * in initCamera calls back through getHandler, getViewfinderView and drawViewfinder, and hands
 * results to handleDecode. That method beeps and vibrates, parses an id out of the text, then
 * either starts another screen or sets a result, and in most paths closes this one.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jieguanyi.R;
import com.priledor.view.zeren.ZeRenAreaDetailsActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.erweima.CodeWSJCActivity;
import com.rentarex.util.SelfOnlyDialog;

import java.io.IOException;
import java.util.Vector;

import qr_code.app.zxing.camera.CameraManager;
import qr_code.app.zxing.decoding.CaptureActivityHandler;
import qr_code.app.zxing.decoding.InactivityTimer;
import qr_code.app.zxing.view.ViewfinderView;

/**
 * 扫描页面
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

	/**
	 * Decode-loop handler. It is null until initCamera opens the driver, and onPause resets it to
	 * null so the next initCamera builds a fresh one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to open
	 * the camera at once or wait for the callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	/**
	 * Both channels of the beep are set to this fraction of full volume.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Value of the "type" extra. Types 1, 3 and 4 each have their own parsing branch in
	 * handleDecode, and every other value takes the machine-code branch.
	 */
	private int type;
	private Button qiehuan;
	
	
	/**
	 * Passed to setResult as the result code in the type 3 branch.
	 */
	private int RequestCode = 3;
	/**
	 * Taken from the "DeptId" extra and forwarded only in the type 4 branch.
	 */
	private String DeptId = "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		
		Button mButtonBack = (Button) findViewById(R.id.button_back);
		TextView tv=(TextView)findViewById(R.id.textview_title);
		qiehuan=(Button)findViewById(R.id.qiehuan);
		Bundle bundle = this.getIntent().getExtras();
	     // Without extras there is no type, so the screen closes before any listener or timer is
	     // set up. onDestroy null-checks inactivityTimer for this path.
	     if(bundle == null){
	    	finish();
	    	return ;
	    }
		type=bundle.getInt("type");
		DeptId=bundle.getString("DeptId");
		// Both branches hide the switch button; only the title text differs.
		if(type==1||type==3||type==4){
			tv.setText("卫生检查");
			qiehuan.setVisibility(View.GONE);
		}else{
			tv.setText("二维码扫描");
			qiehuan.setVisibility(View.GONE);
		}
		
		mButtonBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// After a pause the surface can still exist, so the camera is reopened directly. On first
		// start the driver must wait for surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// These are reset on every resume before the handler is built, so CaptureActivityHandler
		// receives nulls for both here.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer modes turn the beep off for this session, while vibration stays
		// on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The handler is stopped and cleared first, then the driver is closed. Clearing it lets
		// initCamera build a new one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * 处理扫描结果
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultId=result.getText();
			// First two forms, by example: "…bj/?id=42" splits on "?" into ["…bj/", "id=42"], then
			// on "=" into ["id", "42"], giving Id "42". "…bj_id=7" splits on "bj_" into ["…",
			// "id=7"] and yields "7".
			if(type==1){
				// The early returns in this branch skip the finish() at the end, so the scanner
				// stays open after a rejected code.
				if(resultId.equals("")){				
					Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();		
				}else if(resultId.indexOf("bj/?")!=-1){
					String[] buffer=null;
					String[] buffer2=null;
					String it="";
					buffer=resultId.split("\\?");
					for(int i = 0; i < buffer.length; i++){
					}
					// Checked before indexing, so a text with no "?", or no "=" after it, shows
					// the toast instead of raising ArrayIndexOutOfBoundsException.
					if(buffer.length<2||buffer[1].split("\\=").length<2){
						Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
						return;
					}
					buffer2=buffer[1].split("\\=");
					for(int j = 0; j < buffer2.length; j++){
					}
					it=buffer2[1];
					Intent intent=new Intent(MipcaActivityCapture.this,ZeRenAreaDetailsActivity.class);
					intent.putExtra("Id", ""+it);
					startActivity(intent);
				}else if(resultId.indexOf("bj_id=")!=-1){
					String[] buffer=resultId.split("bj_");
					for(int i = 0; i < buffer.length; i++){
					}
					String[] buffer2=buffer[1].split("\\=");
					for(int j = 0; j < buffer2.length; j++){
					}
					if(buffer2.length<2){
						Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
						return;
					}
					String it=buffer2[1];
					Intent intent=new Intent(MipcaActivityCapture.this,ZeRenAreaDetailsActivity.class);
					intent.putExtra("Id", ""+it);
					startActivity(intent);
				}else{
					Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(type==3){
				if(resultId.equals("")){				
					Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();		
				}else if(resultId.indexOf("bj/?")!=-1){
					String[] buffer=null;
					String[] buffer2=null;
					String it="";
					buffer=resultId.split("\\?");
					for(int i = 0; i < buffer.length; i++){
					}
					if(buffer.length<2||buffer[1].split("\\=").length<2){
						Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					buffer2=buffer[1].split("\\=");
					for(int j = 0; j < buffer2.length; j++){
					}
					it=buffer2[1];
					Intent intent=new Intent();
					
					intent.putExtra("Id", ""+it);
					setResult(RequestCode,intent);
				}else if(resultId.indexOf("bj_id=")!=-1){
					String[] buffer=resultId.split("bj_");
					for(int i = 0; i < buffer.length; i++){
					}
					String[] buffer2=buffer[1].split("\\=");
					for(int j = 0; j < buffer2.length; j++){
					}
					if(buffer2.length<2){
						Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					String it=buffer2[1];
					Intent intent=new Intent();
					
					intent.putExtra("Id", ""+it);
					setResult(RequestCode,intent);
				}else{
					Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
				}
			}else if(type==4){
				if(resultId.equals("")){				
					Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();		
				}else if(resultId.indexOf("bj/?")!=-1){
					String[] buffer=null;
					String[] buffer2=null;
					String it="";
					buffer=resultId.split("\\?");
					for(int i = 0; i < buffer.length; i++){
					}
					if(buffer.length<2||buffer[1].split("\\=").length<2){
						Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
						return;
					}
					buffer2=buffer[1].split("\\=");
					for(int j = 0; j < buffer2.length; j++){
					}
					it=buffer2[1];
					Intent intent=new Intent(MipcaActivityCapture.this,CodeWSJCActivity.class);
					intent.putExtra("Id", ""+it);
					intent.putExtra("DeptId", ""+DeptId);
					startActivity(intent);
				}else if(resultId.indexOf("bj_id=")!=-1){
					String[] buffer=resultId.split("bj_");
					for(int i = 0; i < buffer.length; i++){
					}
					String[] buffer2=buffer[1].split("\\=");
					for(int j = 0; j < buffer2.length; j++){
					}
					if(buffer2.length<2){
						Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
						return;
					}
					String it=buffer2[1];
					Intent intent=new Intent(MipcaActivityCapture.this,CodeWSJCActivity.class);
					intent.putExtra("Id", ""+it);
					intent.putExtra("DeptId", ""+DeptId);
					startActivity(intent);
				}else{
					Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			else{
				if(resultId.equals("")){				
					Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();		
				}else if(resultId.indexOf("d_id=")!=-1){
					String[] buffer=null;
					String[] buffer2=null;
					buffer=resultId.split("\\?");
					for(int i = 0; i < buffer.length; i++){
					}
					// All three split levels are checked before any indexing, and a text that
					// fails closes the scanner.
					if(buffer.length<2||buffer[1].split("\\|").length<2||buffer[1].split("\\|")[1].split("=").length<2){
						Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					buffer2=buffer[1].split("\\|");
					for(int j = 0; j < buffer2.length; j++){
						
					}
					String buffer3[]=buffer2[0].split("=");
					for(int k = 0; k < buffer3.length; k++){
						
					}
					String buffer4[]=buffer2[1].split("=");
					for(int k = 0; k < buffer4.length; k++){
							
					}
					Intent intent=new Intent();
					intent.setClass(MipcaActivityCapture.this, JiqiAddActivity.class);
					intent.putExtra("machineId", ""+buffer4[1]);
					startActivity(intent);
				}else{
					Toast.makeText(this, "非本系统的二维码！", Toast.LENGTH_SHORT).show();
				}
			}
		// Reached after a success and after every branch that does not return early, so the screen
		// closes once a code is handled.
		finish();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// On either failure the method returns without creating a handler, so no decoding starts
		// until the next resume.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// This guard stops a repeated surfaceCreated from opening the driver a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * The player is built once and reused. An IOException leaves mediaPlayer null, which makes
	 * playBeepSoundAndVibrate skip the sound.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// Routes the hardware volume keys to the music stream that the beep plays on.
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
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepSoundAndVibrate() {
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
		// Rewinding lets the next start() play the beep from the beginning.
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

}
