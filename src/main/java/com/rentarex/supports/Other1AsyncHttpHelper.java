/*
 * Runs one request on a worker thread through the Other1HttpHelper singleton and reports the
 * outcome to the caller's Handler as a Bundle message. A body that is exactly the expired-session
 * text or "login" sets HappyApp.LoginStr and hands off to a LoginHandler instead of the caller;
 * POST and multipart skip that check on the login URL. Otherwise done() parses the body into T and
 * sends either an "errorNum" message or a "result" message that also carries the extra values from
 * the four typed maps.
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

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 功能描述：主要是为为执行任务的网络请求
 * 
 */
public class Other1AsyncHttpHelper<T extends Base<T>> {
	/**
	 * Extra values copied by key into the success Bundle next to "result"; they are read on the
	 * worker thread when the response arrives, so set them before starting a request. A null or
	 * empty map adds nothing.
	 */
	public Map<String, Long> paramsLong;
	public Map<String, String> paramsString;
	public Map<String, Integer> paramsInt;
	public Map<String, Boolean> paramsBool;
	public static final String LOGIN="login";
	/**
	 * Compared with equals against the whole body, so any extra whitespace or wrapping around this
	 * text does not match.
	 */
	public static final String NameLogin="This session has been expired (possibly due to multiple concurrent logins being attempted as the same user).";
	private Activity activity;

	/**
	 * 接口调用路径
	 */
	private String url;
	/**
	 * 请求参数
	 */
	private Map<String, String> params;
	/**
	 * 返回值类型，需要对其进行解析
	 */
	private Class<T> clazz;
	/**
	 * 在上传文件的时候需要
	 */
	private Map<String, String> files;
	/**
	 * UI线程传递过来的处理器,主要用于告知UI线程，网络请求已经处理完毕
	 */
	private Handler handler;

	/**
	 * params feeds the query or form fields, and files maps part names to file paths for
	 * doPostMultipart; either may be null. If the activity is null or finishing when the response
	 * arrives, done() sends no message at all.
	 */
	public Other1AsyncHttpHelper(Activity activity, Handler handler, String url,
			Class<T> clazz, Map<String, String> params,
			Map<String, String> files) {
		super();
		this.activity=activity;
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.clazz = clazz;
		this.files = files;
	}

	public Other1AsyncHttpHelper(Activity activity, Handler handler, String url,
			Class<T> clazz) {
		this(activity,handler, url, clazz, null);
	}

	public Other1AsyncHttpHelper(Activity activity, Handler handler, String url,
			Class<T> clazz, Map<String, String> params) {
		this(activity,handler, url, clazz, params, null);
	}
	
	
	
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
	/**
	 * Error message with only "errorNum": 1 when the login URL answered "login", 2 when its body
	 * could not be parsed into T.
	 */
	private void returnNone(int i) {
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("errorNum", i);
		msg.setData(bundle);
		msg.sendToTarget();
	}
	/**
	 * Asks ActivityManager for the single most recent task and returns true when its top
	 * activity's class name equals cmdName; if no task is returned the answer is false.
	 */
	public static boolean isTopActivity(Context ctx, String cmdName)
    {
        ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List runningTaskInfos = am.getRunningTasks(1);
        Iterator iter = runningTaskInfos.iterator();
        while (iter.hasNext()) {
           RunningTaskInfo ti = (RunningTaskInfo)iter.next();
           if (ti.topActivity.getClassName().equals(cmdName)) {
                return true;
           }
         }
        return false;
	}
	/**
	 * A success message carries no "errorNum", which Bundle.getInt reads as 0, so the caller's
	 * handleMessage can check that key first to tell errors from a result.
	 */
	private void done() {
		//如果界面已不存在或正在关闭，则不处理业务
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if ("/j_spring_security_check".equals(url)&&LOGIN.equals(result)) {
			returnNone(1);
			return;
		}
		JsonDataParser<T> dataParser = new JsonDataParser<T>();

		T data;
		// A JsonParseException is folded into the null case below, so malformed JSON and the ""
		// returned by a failed request both end as error 2 or 3.
		try {
			data = dataParser
					.parse(result.toString(), clazz);
		} catch (JsonParseException e) {
			data = null;
		}
		if (data == null) {
			if ("/j_spring_security_check".equals(url)) {
				returnNone(2);
			} else {
				returnNoneMsg(3,"网络异常，请检查您的网络");
			}
			return;
		}
		if("100001".equals(data.getCode())){
			returnNoneMsg(3,data.getMsg());
			return;
		}
		
		// Only "000000" and "000007" count as success; any other code, including a null one,
		// becomes errorNum 3 with the server's msg.
		if (!"000000".equals(data.getCode())&&!"000007".equals(data.getCode())) {
			returnNoneMsg(3,data.getMsg());
		} else {
			
			if (handler != null) {
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putSerializable("result", data);
				// The maps are copied in the order long, string, int, bool after "result", so a
				// key repeated across maps, or equal to "result", keeps the value put last.
				if(paramsLong!=null&&!paramsLong.isEmpty()){
					for(String key : paramsLong.keySet()){
						bundle.putLong(key, paramsLong.get(key));
					}
				}
				if(paramsString!=null&&!paramsString.isEmpty()){
					for(String key : paramsString.keySet()){
						bundle.putString(key, paramsString.get(key));
					}
				}
				if(paramsInt!=null&&!paramsInt.isEmpty()){
					for(String key : paramsInt.keySet()){
						bundle.putInt(key, paramsInt.get(key));
					}
				}
				if(paramsBool!=null&&!paramsBool.isEmpty()){
					for(String key : paramsBool.keySet()){
						bundle.putBoolean(key, paramsBool.get(key));
					}
				}
				msg.setData(bundle);
				msg.sendToTarget();
			}
		}

	}

	/**
	 * 网络请求返回的实际内容数据
	 */
	private String result;

	/**
	 * Error message with "errorNum" and a display text under "msg"; done() uses it only with
	 * errorNum 3.
	 */
	private void returnNoneMsg(int i, String msg2) {
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("errorNum", i);
		bundle.putString("msg", msg2);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	/**
	 * Each helper owns three unstarted threads, one per request kind; the result field is written
	 * here and read by done() on the same thread.
	 */
	private Thread getThread = new Thread() {
		@Override
		public void run() {
			Other1HttpHelper httpHelper = Other1HttpHelper.getInstance();
				result = httpHelper.doGet(url, params);
				if (NameLogin.equals(result)) {
					HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
					// prepare gives this worker a message queue, so the LoginHandler created next
					// binds to it and its handleMessage runs on this worker thread once loop()
					// dispatches the message.
					Looper.prepare();
					LoginHandler loginHandler = new LoginHandler();
					// Set before the message is sent because handleMessage reads this static
					// field, not the message.
					LoginHandler.activity=activity;
					Message message = loginHandler.obtainMessage();
					message.sendToTarget();
					Looper.loop();
				} else if (LOGIN.equals(result)) {
					HappyApp.LoginStr="登录失效";
					Looper.prepare();
					LoginHandler loginHandler = new LoginHandler();
					LoginHandler.activity=activity;
					Message message = loginHandler.obtainMessage();
					message.sendToTarget();
					Looper.loop();
				}else{
					// A looper exists on this thread while done() runs; calling quit() before
					// loop() makes loop() return at once, so the thread finishes instead of
					// waiting for messages.
					Looper.prepare();
					done();
					Looper.myLooper().quit();
					Looper.loop();
				}
		}
	};

	private Thread postThread = new Thread() {
		@Override
		public void run() {
			Other1HttpHelper httpHelper = Other1HttpHelper.getInstance();
				result = httpHelper.doPost(url, params);
				// The login request itself skips the session checks: a "login" answer reaches
				// done() and becomes errorNum 1 instead of a LoginHandler dialog.
				if (!"/j_spring_security_check".equals(url)) {
					if (NameLogin.equals(result)) {
						HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity=activity;
						Message message = loginHandler.obtainMessage();
						message.sendToTarget();
						Looper.loop();
					} else if (LOGIN.equals(result)) {
						HappyApp.LoginStr="登录失效";
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity=activity;
						Message message = loginHandler.obtainMessage();
						message.sendToTarget();
						Looper.loop();
					}else{
						Looper.prepare();
						done();
						Looper.myLooper().quit();
						Looper.loop();
					}
				}else{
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
			Other1HttpHelper httpHelper = Other1HttpHelper.getInstance();
				result = httpHelper.doPostMultipart(url, params, files);
				if (!"/j_spring_security_check".equals(url)) {
					if (NameLogin.equals(result)) {
						HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity=activity;
						Message message = loginHandler.obtainMessage();
						message.sendToTarget();
						Looper.loop();
					} else if (LOGIN.equals(result)) {
						HappyApp.LoginStr="登录失效";
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity=activity;
						Message message = loginHandler.obtainMessage();
						message.sendToTarget();
						Looper.loop();
					}else{
						Looper.prepare();
						done();
						Looper.myLooper().quit();
						Looper.loop();
					}
				}else{
					Looper.prepare();
					done();
					Looper.myLooper().quit();
					Looper.loop();
				}
		}
	};

	/**
	 * A Thread can be started only once, so a second call on the same helper throws
	 * IllegalThreadStateException; each request needs a new helper.
	 */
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
