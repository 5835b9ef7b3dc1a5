/*
 * Holds process-wide state that screens share after login, as public static fields grouped into
 * server addresses, the signed-in user, company switches, menus, pending-approval counts, push
 * client ids, attendance settings and values handed between screens. Only onCreate runs code here:
 * it fills the two URL fields that come from string resources, sets up the shared image loader and
 * creates one location service. Every other static is written and read elsewhere, so code must not
 * assume a field is set before the screen that fills it has run. Until then numeric fields are 0
 * and object fields are null.
 */
package com.priledor.view;

import android.app.Application;

import com.baidu.location.service.LocationService;
import com.belrara.model.NameItem;
import com.belrara.model.menuList;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序类：保存登录后各界面共用的数据
 */
public class HappyApp extends Application {

	// 接口地址：单位服务器、用户中心、H5；由 res/values/config.xml 设置，登录后 interfaceUrl 取服务器返回的地址
	public static String interfaceUrl;
	public static String interfaceUrlyonghu;
	public static String interfaceUrlH5;
	public static String url;
	public static String logoUrl;

	// 登录用户
	public static long userId;
	public static String userName;
	public static String realName;
	public static String userThumb;
	public static String password;
	public static String LoginPwd;
	public static String LoginStr;
	public static int sex;
	public static int roleType;
	public static String post;
	public static long deptId;
	public static String deptName;
	public static String DeptName;
	public static long companyId;
	public static String manageDeptName;
	public static long manageDeptId;
	public static String companyApplyStr;
	public static String userApplyStr;
	/**
	 * This is the only user field created at declaration, so callers can put entries into it at
	 * once without a null check.
	 */
	public static Map<String, Object> userInfo = new HashMap<String, Object>();

	// 单位开关
	public static int verType;
	public static int isChild;
	public static int isExamine;
	public static int isExistSalary;
	public static int isOpenSalary;
	public static int isJiazheng;
	public static int isShowSaomiao;
	public static int isShowkoufen;
	public static int isAllowOpenWuliao;
	public static int isUseNewGuanLiCang;
	public static int isSetDeliveryTime;
	public static int isSetDepot;
	public static boolean isPingjian;

	// 菜单
	public static List<menuList> menuList1;
	public static List<menuList> menuList2;
	public static List<menuList> menuList3;
	public static List<menuList> menuList4;
	public static List<menuList> menuList5;
	public static List<menuList> menuList6;
	public static List<menuList> menuList7;
	public static List<menuList> menuList8;
	public static List<menuList> menuList9;
	public static List<menuList> menuList10;
	public static List<menuList> menuList11;

	// 待审批条数
	public static int rushiCount;
	public static int lizhiCount;
	public static int ygdaCount;
	public static int bxCount;
	public static int OrderCount;

	// 推送
	public static String mPushType = "";
	public static String mPushClientId;
	public static String mHWPushClientId;
	public static String mMIPushClientId;
	public static String mMZPushClientId;
	public static String mOPPushClientId;
	public static String mVPushClientId;

	// 考勤设置
	public static int Chidao;
	public static int Chuqin;
	public static int Daka;
	public static int Dinggang;
	public static int Jiaban;
	public static int Jiafangjiaban;
	public static int Jijian;
	public static int Qingjia;
	public static int Tiaoxiu;
	public static int kuanggong;
	public static int KaoqinSetType1;
	public static int KaoqinSetType2;
	public static int KaoqinSetType3;
	public static int KaoqinSetType4;
	public static int KaoqinSetType5;
	public static int KaoqinSetType6;
	public static int KaoqinSetType7;
	public static int month29;
	public static int month30;
	public static int month31;
	public static int month32;
	public static int month33;
	public static int month34;
	public static int month35;
	public static int month36;
	public static int month37;
	public static int month38;

	// 各界面之间传递的状态
	public static String dateNow;
	public static String dateQuery;
	public static String OtherdateQuery;
	public static String dateShift;
	public static String monthStr;
	public static String ZG_DEPT_NAME;
	public static long JLdeptId;
	public static int MYDId;
	public static long shiftId;
	public static int isActivity;
	public static int isAllowEdit32;
	public static int isAllowEditPho;
	public static int islookType;
	public static int lookType;
	public static int lookimmg;
	public static int mode;
	public static int zhuguanwsjcbaobei;
	public static List<NameItem> nItems;
	public static List<NameItem> reasonList;

	// 定位服务，各签到、打卡界面共用
	public LocationService locationService;

	@Override
	public void onCreate() {
		// The platform call must come first so the Application is fully set up before resources
		// and the application context are used below.
		super.onCreate();
		// Only these two addresses come from resources here; interfaceUrl and the other URL fields
		// stay null until assigned elsewhere.
		interfaceUrlyonghu = getString(R.string.interface_url_yonghu);
		interfaceUrlH5 = getString(R.string.interface_url_h5);
		// The image loader must be initialised once before any display call through
		// ImageLoader.getInstance(), and doing it at process start covers every screen.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// There is one service per process, built with the application context so it keeps no
		// Activity alive. It is an instance field, so screens reach it through the Application
		// object rather than statically.
		locationService = new LocationService(getApplicationContext());
	}
}
