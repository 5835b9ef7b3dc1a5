/*
 * Runs one HTTP request through DownHttpHelper on a background thread and reports the outcome to
 * the caller's Handler as a Message whose Bundle holds either "result" with the parsed object plus
 * the caller's extra values, or "errorNum" with an optional "msg". doGet, doPost and
 * doPostMultipart each start one of three prebuilt threads. The thread stores the body in result,
 * then either hands a session-expired case to a LoginHandler on its own Looper or calls done(),
 * which parses and classifies the body. The extra-value maps must be set before a request starts,
 * because done() reads them on the worker thread.
 */
package com.rentarex.supports;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belrara.model.Base;
import com.google.gson.JsonParseException;
import com.priledor.view.HappyApp;

import java.util.List;
import java.util.Map;

public class DownAsyncHttpHelper<T extends Base<T>> {
	
	private Activity activity;
	private Handler handler;
	private String url;
	private Class<T> clazz;
	private Map<String,String> params;
	/**
	 * Each entry is copied into the success Bundle under its own key, next to "result". The maps
	 * are put in the order long, string, int, boolean, so a later map wins on an equal key.
	 */
	public Map<String,Long> paramsLong;
	public Map<String,String> paramsString;
	public Map<String,Integer> paramsInt;
	public Map<String,Boolean> paramsBool;
	private Map<String,String> files;
	/**
	 * Written by the worker thread and read by done() on that same thread; DownHttpHelper gives ""
	 * rather than null when a request fails.
	 */
	private String result;
	/**
	 * Compared with the whole response body, so only an exact match counts as a login from another
	 * device.
	 */
	public static final String NameLogin = "This session has been expired (possibly due to multiple concurrent logins being attempted as the same user).";
	/**
	 * A body of exactly "login" means the session has lapsed; the POST threads leave it to done()
	 * for the "/j_spring_security_check" URL, which reports it as errorNum 1.
	 */
	public static final String LOGIN = "login";
	/**
	 * @param activity 页面
	 * @param handler 接收结果
	 * @param requestUrl 接口地址
	 * @param clazz   接口返回对象
	 */
	public DownAsyncHttpHelper(Activity activity, Handler handler, String requestUrl, Class<T> clazz){
		this(activity, handler, requestUrl, clazz, null) ;
	}
	
	public DownAsyncHttpHelper(Activity activity, Handler handler, String requestUrl, Class<T> clazz,Map<String, String> params){
		this(activity, handler, requestUrl, clazz, params, null);
	}
	
	/**
	 * 多部分上传
	 * @param activity
	 * @param handler
	 * @param requestUrl
	 * @param clazz
	 * @param params
	 * @param files
	 */
	public DownAsyncHttpHelper(Activity activity, Handler handler, String requestUrl, Class<T> clazz,Map<String, String> params,Map<String,String> files){
		// The maps are kept by reference, so changes a caller makes before the thread runs reach
		// the request.
		this.activity = activity;
		this.handler = handler;
		this.url = requestUrl ;
		this.params = params;
		this.clazz = clazz; 
		this.files = files;
	}
	
	public void setParamsLong(Map<String,Long> paramsLong) {
		this.paramsLong = paramsLong;
	}

	public void setParamsString(Map<String, String> paramsString) {
		this.paramsString = paramsString;
	}
	
	public void setParamsInt(Map<String,Integer> paramsInt) {
		this.paramsInt = paramsInt;
	}
	
	public void setParamsBool(Map<String,Boolean> paramsBool) {
		this.paramsBool = paramsBool;
	}

	/**
	 * Sends only "errorNum": done() uses 1 when the login URL answers "login" and 2 when that
	 * URL's body cannot be parsed.
	 */
	private void returnNone(int index){
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("errorNum", index);
		msg.setData(bundle);
		msg.sendToTarget();
	}
	
	private Thread getThread = new Thread() {
		@Override
		public void run() {
			// Runs on the worker thread; any failure or non-200 status comes back as "".
			result = DownHttpHelper.getInstance().doGet(url, params);
			Log.e("返回数据====", result + "***");
			
			if (NameLogin.equals(result)) {
				HappyApp.LoginStr = "您的账号已在其他设备登录，请重新登录";
				// Looper.prepare gives this worker thread a message queue before LoginHandler is
				// created on it, and Looper.loop runs that queue so the sent message is handled on
				// this thread.
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				loginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else if (LOGIN.equals(result)) {
				HappyApp.LoginStr = "登录失效";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				loginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else {
				// prepare() makes myLooper() non-null. quit() is queued before loop(), so loop()
				// returns at once and the thread ends after done() has sent its messages.
				Looper.prepare();
				done();
				Looper.myLooper().quit();
				Looper.loop();
			}
		}
	};
	
	/**
	 * Same flow as getThread, but the params go as a UTF-8 form POST.
	 */
	private Thread postThread = new Thread() {
		@Override
		public void run() {
			result = DownHttpHelper.getInstance().doPost(
					url, params);
			Log.e("返回数据====", result + "***");

			// Unlike getThread, a "login" body for "/j_spring_security_check" skips the
			// LoginHandler and falls through to done(), which reports it as errorNum 1.
			if (NameLogin.equals(result)) {
				HappyApp.LoginStr = "您的账号已在其他设备登录，请重新登录";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				loginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else if (!"/j_spring_security_check".equals(url)
					&& LOGIN.equals(result)) {
				HappyApp.LoginStr = "登录失效";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				loginHandler.activity = activity;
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
	
	/**
	 * Same flow as postThread, with the files map sent as file parts next to the string params.
	 */
	private Thread postMultipartThread = new Thread(){
		@Override
		public void run(){
			//调用上传文件接口
			result = DownHttpHelper.getInstance().doPostMultipart(url, params, files);
			Log.e("返回数据====", result + "***");
			
			if (NameLogin.equals(result)) {
				HappyApp.LoginStr = "您的账号已在其他设备登录，请重新登录";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				loginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				Looper.loop();
			} else if (!"/j_spring_security_check".equals(url)
					&& LOGIN.equals(result)) {
				HappyApp.LoginStr = "登录失效";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				loginHandler.activity = activity;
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
	
	/**
	 * 判断某个界面是否在前台
	 * @param context
	 * @param className 界面的类名
	 * @return
	 */
	public static boolean isTopActivity(Context context, String className) {
		// getRunningTasks(1) returns at most the topmost task, so only that task's top activity is
		// compared, by its full class name.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
			if (runningTaskInfo.topActivity.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}
	
	private void done() {
		// Nothing is sent when the activity is null or finishing, so a closed screen gets no
		// message.
		if (activity != null && !activity.isFinishing()) {
			if ("/j_spring_security_check".equals(url)
					&& LOGIN.equals(result)) {
				returnNone(1);
			} else {
				JsonDataParser<T> dataSource = new JsonDataParser<T>();
				// An empty body, or one that is not JSON, gives null and takes the branch below.
				T jsonObj;
				try {
					jsonObj = dataSource.parse(result.toString(), clazz);
				} catch (JsonParseException e) {
					jsonObj = null;
				}
				// Only code "000000" reaches the success branch. Every other parsed code ends as
				// errorNum 3 with the server's msg. An unparsable body ends as errorNum 2 for the
				// login URL, or otherwise as errorNum 3 with a fixed network message.
				if (jsonObj == null) {
					if ("/j_spring_security_check".equals(url)) {
						returnNone(2);
					} else {
						returnNoneMsg(3, "网络不稳定，请稍候再试");
					}
				} else if ("000010".equals(jsonObj.getCode())) {
					returnNoneMsg(3,jsonObj.getMsg());
				} else if ("000007".equals(jsonObj.getCode())) {
					returnNoneMsg(3,jsonObj.getMsg());
				} else if ("100001".equals(jsonObj.getCode())) {
					returnNoneMsg(3,jsonObj.getMsg());
				} else if("000000".equals(jsonObj.getCode()) || "000007".equals(jsonObj.getCode())){
					// With no handler the success result is dropped.
					if (handler != null) {
						Message msg = handler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putSerializable("result", jsonObj);
						// Caller values are put after "result", so a key named "result" would
						// replace the parsed object.
						if(paramsLong!=null && !paramsLong.isEmpty()){
							for(String key:paramsLong.keySet()){
								bundle.putLong(key, paramsLong.get(key));
							}
						}
						if(paramsString!=null && !paramsString.isEmpty()){
							for(String key:paramsString.keySet()){
								bundle.putString(key, paramsString.get(key));
							}
						}
						if(paramsInt!=null && !paramsInt.isEmpty()){
							for(String key:paramsInt.keySet()){
								bundle.putInt(key, paramsInt.get(key));
							}
						}
						if(paramsBool!=null && !paramsBool.isEmpty()){
							for(String key:paramsBool.keySet()){
								bundle.putBoolean(key, paramsBool.get(key));
							}
						}
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}else{
					returnNoneMsg(3,jsonObj.getMsg());
				}
			}
		}
	}

	/**
	 * Carries "errorNum" and "msg"; done() uses it with 3 and either the server's msg or its fixed
	 * network-failure text.
	 */
	private void returnNoneMsg(int errorNum,String msg) {
		Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("errorNum", errorNum);
		bundle.putString("msg", msg);
		message.setData(bundle);
		message.sendToTarget();
	}

	/**
	 * Each instance serves one request. A Thread can be started only once, so a second call throws
	 * IllegalThreadStateException, and all three threads share the result field.
	 */
	public void doGet(){
		getThread.start();
	}
	
	public void doPost(){
		postThread.start();
	}
	
	public void doPostMultipart(){
		postMultipartThread.start();
	}
}
