/*
 * Runs one HTTP request on its own background thread and reports the outcome to the caller's
 * Handler as a Message whose Bundle holds either an errorNum (sometimes with a msg) or the parsed
 * result. Each worker thread first loads the interface URL from the config table if
 * HappyApp.interfaceUrl is empty, and stores the raw response in the shared result field. It then
 * either hands session-expiry responses to LoginHandler or calls done() to parse and classify the
 * JSON. The setParams* maps are read only in done(), so set them before starting the request. Each
 * request thread is a field built once per instance, so each request kind can run only once per
 * helper.
 */
package com.rentarex.supports;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belrara.model.Base;
import com.google.gson.JsonParseException;
import com.priledor.view.HappyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装Http操作
 * <pre>
 * AsyncHttpHelper helper=new AsyncHttpHelper(activity,handler,url,clazz, params);
 * helper.doPost();
 * </pre>
 */
public class AsyncHttpHelper<T extends Base<T>> {
	/**
	 * Response text meaning the login is no longer valid; for the login URL itself it becomes
	 * errorNum 1 instead of a relogin prompt.
	 */
	public static final String LOGIN="login";
	/**
	 * Exact response text for a session ended by a login elsewhere; it triggers the relogin prompt
	 * on every request thread.
	 */
	public static final String NameLogin = "This session has been expired (possibly due to multiple concurrent logins being attempted as the same user).";//用户被在其他设备登录
	private Activity activity;
	private Handler handler;
	private String url;
	private Class<T> clazz;
	/**
	 * Request parameters passed to HttpHelper; null when built with the four-argument constructor.
	 */
	private Map<String, ?> params;
	/**
	 * Only the multipart thread sends these.
	 */
	private Map<String, ?> files;
	/**
	 * The four typed maps are not sent to the server; done() copies them into the success Bundle
	 * under their own keys.
	 */
	public Map<String, Long> paramsLong;
	public Map<String, String> paramsString;
	public Map<String,Integer> paramsInt;
	public Map<String, Boolean> paramsBool;
	
	/**
	 * Written by the worker thread before done() reads it on that same thread.
	 */
	private String result;

	public AsyncHttpHelper(Activity activity, Handler handler, String url, Class<T> clazz) {
		this(activity, handler, url, clazz, null);
	}

	public AsyncHttpHelper(Activity activity, Handler handler, String url, Class<T> clazz, Map<String, ?> params) {
		this(activity, handler, url, clazz, params, null);
	}

	public AsyncHttpHelper(Activity activity, Handler handler, String url, Class<T> clazz, Map<String, ?> params, Map<String, ?> files) {
		this.activity = activity;
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.clazz = clazz;
		this.files = files;
	}
	
	public void setParamsLong(Map<String, Long> paramsLong) {
		this.paramsLong = paramsLong;
	}
	
	 public void setParamsString( Map<String, String> paramsString) {
			this.paramsString = paramsString;
	}
	
	 public void setParamsInt( Map<String, Integer> paramsInt) {
		this.paramsInt = paramsInt;
	}
	

	 public void setParamsBool( Map<String, Boolean> paramsBool) {
    	this.paramsBool = paramsBool;
	}
	
	
	/**
	 * Thread.start may run only once, so a second doGet on the same helper throws
	 * IllegalThreadStateException.
	 */
	private Thread getThread = new Thread(){
		public void run() {
			HttpHelper httpHelper = HttpHelper.getInstance();
			// Fills HappyApp.interfaceUrl from the database before the request when it is still
			// empty.
			isExistInterfacelUrl();
			result=httpHelper.doGet(url, params);
			// The "***" suffix lets a null result show in the log as "null***".
			Log.e("返回数据====", result+"***");
			if(NameLogin.equals(result)){
				HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
				// The LoginHandler is created on this worker thread, so it needs a Looper;
				// Looper.loop then keeps this thread running to deliver its message until that
				// looper is quit.
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				// The static activity field is set before the message is sent, so the handler sees
				// the current screen.
				LoginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				// 开始循环处理消息队列
				Looper.loop();
			}else if(LOGIN.equals(result)){
				HappyApp.LoginStr="登录失效";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				// 开始循环处理消息队列
				Looper.loop();
			}else{
				// Unlike the POST threads, this thread's LOGIN branch above applies to the login
				// URL too, so done() never sees LOGIN from a GET.
				Looper.prepare();
				done();
				// Quitting before loop() makes loop() return at once, so the thread ends after
				// done().
				Looper.myLooper().quit();
				// 开始循环处理消息队列
				Looper.loop();
			}
		}
	};
	
	/**
	 * 获取运行的activity的名字：包括包名(package字段)     
	 * 和我们熟悉的用法startActivity（intent）一样，当startActivity时，就会把Intent信息传给AMS       
	 * 即  ActivityManagerService ,系统中只有一个 AMS, 它负责管理系统中所有的 Activity, 它知道       
	 * 我们现在跳转到哪里去，当前处于哪个页面，然后做出相应的操作     
	 * context.getSystemService(Context.ACTIVITY_SERVICE)      
	 * 获取到的是系统 ActivityManagerService对象的代理（由于 ActivityManagerService是一个远程 Service）      
	 * 由于Activity继承自Context， 获取Service时， 直接 调用 getSystemService()即可
	 * 至于返回的是一个什么对象，有 getSystemService的具体实现明确返回值   
	 * * @param context    
	 * * @param cls ：WeChatMainActivity    
	 * * @return    
	 * */    
	public static boolean isTopActivity(Context context, String cls ) {    
	    // 获取  ActivityManager 对象
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    // 获取处于栈顶的任务信息(这一点，任务管理器可以看到)      
	    List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(1);      
	    // getRunningTasks(1) returns at most one task, so only the top task is compared; cls must
	    // be the fully qualified class name.
	    for (ActivityManager.RunningTaskInfo info : taskInfo) {
	        // 获取到运行的 Activity 的名字
	        if ( info.topActivity.getClassName().equals( cls ) ) {    
	            return true;      
	        }
	    }      
	    // Also the result when the task list is empty.
	    return false;    
	}
	
	/**
	 * Sends only errorNum with no msg: 1 when the login URL returns LOGIN, 2 when its response
	 * cannot be parsed.
	 */
	private void returnNone(int errorNum){
		Message message = handler.obtainMessage();
		Bundle state = new Bundle();
		state.putInt("errorNum", errorNum);
		message.setData(state);
		message.sendToTarget();
	}
	
	private void done() {
		// If the activity is gone or finishing, no message is sent at all, so the caller gets no
		// reply.
		if(activity != null && !activity.isFinishing()){
			// Only the POST threads let LOGIN reach done() for the login URL; here it is reported
			// as errorNum 1.
			if ("/j_spring_security_check".equals(url) &&  LOGIN.equals(result)) {
				returnNone(1);
				return;
			}
			Base<T> json;
			// A JsonParseException is treated the same as a null parse.
			try {
				json = new JsonDataParser<T>().parse(result.toString(), clazz);
			} catch (JsonParseException e) {
				json = null;
			}
			// Unparseable response: the login URL gets errorNum 2; other URLs get errorNum 3 with
			// a fixed retry message.
			if (json == null) {
				if ("/j_spring_security_check".equals(url)) {
					returnNone(2);
				}else{
					returnNoneMsg(3, "网络不稳定，请稍候再试");
				}
				return;
			}
			// Code mapping: "000010" gives errorNum 4; "000007", "100001" and any other code
			// except "000000" give errorNum 3 with the server's msg. Example: code "000123" fails
			// every earlier test and reaches the last branch, giving errorNum 3.
			if("000010".equals(json.getCode())){
				returnNoneMsg(4, json.getMsg());
				return;
			}else if("000007".equals(json.getCode())){
				returnNoneMsg(3, json.getMsg());
				return;
			}else if("100001".equals(json.getCode())){
				returnNoneMsg(3, json.getMsg());
				return;
			}else if(!"000000".equals(json.getCode()) && !"000007".equals(json.getCode())){
				returnNoneMsg(3, json.getMsg());
				return;
			}
			// Only code "000000" reaches this success path.
			if (handler != null) {
				Message message = handler.obtainMessage();
				Bundle state = new Bundle();
				state.putSerializable("result", json);
				// The extras are put after "result", so an extra keyed "result" would replace the
				// parsed object in the Bundle.
				if(paramsLong!=null && !paramsLong.isEmpty()){
					for(String key : paramsLong.keySet()){
						// Values must be non-null, because putLong takes a primitive and unboxing
						// null throws; the same holds for the int and boolean maps.
						state.putLong(key, paramsLong.get(key));
					}
				}
				if(paramsString!=null && !paramsString.isEmpty()){
					for(String key : paramsString.keySet()){
						state.putString(key, paramsString.get(key));
					}
				}
				if(paramsInt!=null && !paramsInt.isEmpty()){
					for(String key : paramsInt.keySet()){
						state.putInt(key, paramsInt.get(key));
					}
				}
				if(paramsBool!=null && !paramsBool.isEmpty()){
					for(String key : paramsBool.keySet()){
						state.putBoolean(key, paramsBool.get(key));
					}
				}
				message.setData(state);
				message.sendToTarget();
			}
		}
	}
	
	/**
	 * Like returnNone, but also carries a "msg" string for the caller to show.
	 */
	private void returnNoneMsg(int errorNum, String msg){
		Message message = handler.obtainMessage();
		Bundle state = new Bundle();
		state.putInt("errorNum", errorNum);
		state.putString("msg", msg);
		message.setData(state);
		message.sendToTarget();
	}
	
	public void doGet() {
		getThread.start();
	}
	
	public void doPost() {
		postThread.start();
	}
	
	/**
	 * The only path that sends the files map.
	 */
	public void doPostMultipart() {
		postMultipartThread.start();
	}

	private Thread postThread = new Thread() {
		public void run() {
			HttpHelper httpHelper = HttpHelper.getInstance();
			isExistInterfacelUrl();
			result=httpHelper.doPost(url, params);
			Log.e("返回数据====", result+"***");
			if(NameLogin.equals(result)){
				HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				// 开始循环处理消息队列
				Looper.loop();
			}else if(!"/j_spring_security_check".equals(url) && LOGIN.equals(result)){
				// This branch is reached only for URLs other than the login URL, so a login
				// attempt answered with LOGIN goes to done() and gets errorNum 1.
				HappyApp.LoginStr="登录失效";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				// 开始循环处理消息队列
				Looper.loop();
			}else{
				Looper.prepare();
				done();
				Looper.myLooper().quit();
				// 开始循环处理消息队列
				Looper.loop();
			}
		}
	};
	
	private Thread postMultipartThread = new Thread() {
		public void run() {
			HttpHelper httpHelper = HttpHelper.getInstance();
			isExistInterfacelUrl();
			// Same flow as postThread, but sends params and files together.
			result=httpHelper.doPostMultipart(url, params, files);
			Log.e("返回数据====", result+"***");
			if(NameLogin.equals(result)){
				HappyApp.LoginStr="您的账号已在其他设备登录，请重新登录";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				// 开始循环处理消息队列
				Looper.loop();
			}else if(!"/j_spring_security_check".equals(url) && LOGIN.equals(result)){
				HappyApp.LoginStr="登录失效";
				Looper.prepare();
				LoginHandler loginHandler = new LoginHandler();
				LoginHandler.activity = activity;
				loginHandler.obtainMessage().sendToTarget();
				// 开始循环处理消息队列
				Looper.loop();
			}else{
				Looper.prepare();
				done();
				Looper.myLooper().quit();
				// 开始循环处理消息队列
				Looper.loop();
			}
		}
	};

	/**
	 * Does nothing when HappyApp.interfaceUrl is already set, so the database is read at most
	 * until a value is found.
	 */
	private void isExistInterfacelUrl() {
		String interfaceUrl = HappyApp.interfaceUrl;
		if(interfaceUrl == null || interfaceUrl.length() == 0){
			List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
			DatabaseHelper helper = new DatabaseHelper(activity, DbHelper.DBNAME);
			SQLiteDatabase sd = helper.getWritableDatabase();
			// No ORDER BY is given, so row order is whatever SQLite returns.
			Cursor cursor = sd.query(DbHelper.TABLE_CONFIG, new String[] { "interfaceUrl","interfaceMark"}, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				Map<String,Object> userMap = new HashMap<String, Object>();
				userMap.put("interfaceUrl", cursor.getString(cursor.getColumnIndex("interfaceUrl")));
				dataList.add(userMap);
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
			sd.close();
			// The first row's interfaceUrl wins; with an empty config table the URL stays empty.
			if(dataList.size() > 0){
				HappyApp.interfaceUrl = (String) dataList.get(0).get("interfaceUrl");
			}
		}
	}
}
