package com.rentarex.util;

/**
 * 常量
 */
public class Constants {

	/**
	 * 接口地址是否由用户自行设置。为 false 时，地址为空就用默认地址；为 true 时地址为空则退出应用。
	 */
	public static final boolean IS_SET_URL = false;
}
