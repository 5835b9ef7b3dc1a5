/*
 * Turns the session text left in HappyApp.LoginStr into a dialog on the static activity: either
 * session-lost message calls DialogUtil.rest, and any other text shows the re-login dialog.
 */
package com.rentarex.supports;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.priledor.view.HappyApp;
import com.rentarex.util.DialogUtil;

public class LoginHandler extends Handler{
	public static Activity activity;
	public static Activity activity1;
	public static Activity activity2;
	
	public static String msg;

	@Override
	public void handleMessage(Message msg) {
		if(HappyApp.LoginStr.equals("您的账号已在其他设备登录，请重新登录")){
			DialogUtil.rest(activity);
		}else if(HappyApp.LoginStr.equals("登录失效")){
			DialogUtil.rest(activity);
		}else{
			DialogUtil.showReLoginDialog(activity);
		}
    }
}
