/*
 * Runs one HTTP request through OtherHttpHelper on a worker thread and reports the outcome to the
 * caller's Handler as a Message whose Bundle holds either the parsed response or an error. The
 * doGet, doPost and doPostMultipart methods each start the matching thread. That thread stores the
 * response text in result and sends session-expiry replies to a LoginHandler. Any other reply goes
 * to done(), which parses it into clazz and picks the message to send. The extra-parameter maps
 * must be set before a request starts, because done() copies them into the success Bundle on the
 * worker thread.
 */
package com.rentarex.supports;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrara.model.Base;
import com.google.gson.JsonParseException;
import com.priledor.view.HappyApp;

import java.util.List;
import java.util.Map;

/**
 * Each instance serves one request. The three threads are fields, and starting a Thread a second
 * time throws IllegalThreadStateException, so build a new helper for each call.
 */
public class OtherAsyncHttpHelper<T extends Base<T>> {
	
	
	/**
	 * Entries of these four maps go only into the success Bundle, under their own keys. A null
	 * Long, Integer or Boolean value throws NullPointerException when done() unboxes it.
	 */
	public Map<String, String> paramsString;
	public Map<String, Integer> paramsInt;
	public Map<String, Long> paramsLong;
	public Map<String, Boolean> paramsBool;
	private Map<String, String> files;
	
	
	public static final String LOGIN = "login";
	public static final String NameLogin = "This session has been expired (possibly due to multiple concurrent logins being attempted as the same user).";
	private Activity activity;
	private Handler handler;
	public void setParamsLong(Map<String, Long> paramsLong) {
		this.paramsLong = paramsLong;
	}
	public void setParamsString(Map<String, String> paramsString) {
		this.paramsString = paramsString;
	}
	public void setParamsInt(Map<String, Integer> paramsInt) {
		this.paramsInt = paramsInt;
	}
	public void setParamsBool(Map<String, Boolean> paramsBool) {
		this.paramsBool = paramsBool;
	}
	private Class<T> clazz;
	private Map<String, String> params;
	private String url;
	private String result;
	private Thread getThread = new Thread() {
		@Override
		public void run() {
			result = OtherHttpHelper.getInstance().doGet(url, params);
			if (NameLogin.equals(result)) {
				HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
				// A looper is prepared on this worker thread before the LoginHandler is built, and
				// loop() then dispatches the sent message here. This branch never quits that loop,
				// so the thread keeps running it.
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity=activity;
				 loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else if (LOGIN.equals(result)) {
				HappyApp.LoginStr="登录失效";
				Looper.prepare();
				
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity=activity;
				 loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else {
				Looper.prepare();
				done();
				// Quitting before loop() makes loop() return at once, so the thread ends after
				// done() has posted its message. The caller's handler delivers that message on its
				// own thread.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}
	};

	/**
	 * Works like getThread but sends a POST. A LOGIN reply to the /j_spring_security_check path
	 * skips the login branch and reaches done(), which answers with errorNum 1 instead.
	 */
	private Thread postThread = new Thread() {
		@Override
		public void run() {
			result = OtherHttpHelper.getInstance().doPost(url, params);
			if (NameLogin.equals(result)) {
				HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
				Looper.prepare();
				
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity=activity;
				 loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else if (!"/j_spring_security_check".equals(url)
					&& LOGIN.equals(result)) {
				HappyApp.LoginStr="登录失效";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity=activity;
				 loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else {
				Looper.prepare();
				done();
				Looper.myLooper().quit();
				Looper.loop();
			}
		}
	};
	private Thread postMultipartThread = new Thread() {
		@Override
		public void run() {
			result = OtherHttpHelper.getInstance().doPostMultipart(url, params, files);
			if (NameLogin.equals(result)) {
				HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity=activity;
				 loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else if (!"/j_spring_security_check".equals(url)
					&& LOGIN.equals(result)) {
				HappyApp.LoginStr="登录失效";
				Looper.prepare();
				
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity=activity;
				 loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else {
				Looper.prepare();
				done();
				Looper.myLooper().quit();
				Looper.loop();
			}
		}
	};

	public OtherAsyncHttpHelper(Activity activity, Handler handler, String url, Class<T> clazz) {
		this(activity, handler, url, clazz, null);
	}

	public OtherAsyncHttpHelper(Activity activity,Handler handler, String url, Class<T> clazz, Map<String, String> params) {
		this(activity, handler, url, clazz, params, null);
	}
	
	/**
	 * handler must be non-null, because the error replies use it without a check. A null activity
	 * makes done() send nothing.
	 */
	public OtherAsyncHttpHelper(Activity activity,Handler handler, String url, Class<T> clazz, Map<String, String> params, Map<String, String> files) {
		this.activity = activity;
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.clazz = clazz;
		this.files = files;
	}

	/**
	 * Sends a Bundle that carries only errorNum: 1 for a LOGIN reply to the security-check path,
	 * and 2 when that path's reply does not parse.
	 */
	private void returnNone(int errorNum) {
		Message sendMsg = handler.obtainMessage();
		Bundle b = new Bundle();// 存放数据
		b.putInt("errorNum", errorNum);
		sendMsg.setData(b);
		sendMsg.sendToTarget();
	}
	
	
	/**
	 * Asks ActivityManager for at most one running task and returns true when its top activity's
	 * fully qualified class name equals cmdName. An empty task list gives false.
	 */
	public static boolean isTopActivity(Context mContext, String cmdName) {

		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningTaskInfo> list = am.getRunningTasks(1);

		for (RunningTaskInfo info : list) {

			if (info.topActivity.getClassName().equals(cmdName)) {

				return true;

			}

		}

		return false;

	}

	
	private void done() {
		if (activity == null || activity.isFinishing() )
			return;
		if ("/j_spring_security_check".equals(url)
				&& LOGIN.equals(result)) {
			returnNone(1);
			return;
		}
		T t;
		try {
			// result is never null here, because OtherHttpHelper returns an empty string on
			// failure. A JsonParseException is turned into the same null as a parser that yields
			// nothing, which leads to errorNum 2 or 3.
			t = new JsonDataParser<T>().parse(result.toString(),
					clazz);
		} catch (JsonParseException e) {
			t = null;
		}
		if (t == null) {
			if("/j_spring_security_check".equals(url)){
				returnNone(2);
			}else{
				returnNoneMsg(3,"网络异常，请检查您的网络");
			}
			return;
		}
		// Only code 000000 continues. Both 000007 and every other code send errorNum 3 with the
		// server's msg, so these two checks give the same outcome.
		if("000007".equals(t.getCode())){
			returnNoneMsg(3,t.getMsg());
			return;
		}
		
		if (!"000000".equals(t.getCode()) && !"000007".equals(t.getCode())) {
			returnNoneMsg(3, t.getMsg());
			return;
		}
		if(handler==null)return;
		Message sendMsg = handler.obtainMessage();
		Bundle b = new Bundle();// 存放数据
		// result is put first, so a parameter key named result overwrites the parsed object. For
		// example, paramsString {result: x} leaves the String x under that key.
		b.putSerializable("result", t);
		if (paramsLong != null && !paramsLong.isEmpty()) {
			for (String key : paramsLong.keySet()) {
				b.putLong(key, paramsLong.get(key));
			}
		}
		if (paramsString != null && !paramsString.isEmpty()) {
			for (String key : paramsString.keySet()) {
				b.putString(key, paramsString.get(key));
			}
		}
		if (paramsInt != null && !paramsInt.isEmpty()) {
			for (String key : paramsInt.keySet()) {
				b.putInt(key, paramsInt.get(key));
			}
		}
		if (paramsBool != null && !paramsBool.isEmpty()) {
			for (String key : paramsBool.keySet()) {
				b.putBoolean(key, paramsBool.get(key));
			}
		}

		sendMsg.setData(b);
		sendMsg.sendToTarget();
	}

	private void returnNoneMsg(int errorNum, String msg) {
		Message sendMsg = handler.obtainMessage();
		Bundle b = new Bundle();// 存放数据
		b.putInt("errorNum", errorNum);
		b.putString("msg", msg);
		sendMsg.setData(b);
		sendMsg.sendToTarget();
	}

	public void doGet() {
		getThread.start();
	}

	public void doPost() {
		postThread.start();
	}
	public void doPostMultipart() {
		postMultipartThread.start();
	}

}
