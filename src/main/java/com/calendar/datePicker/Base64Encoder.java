/*
 * Encodes bytes as Base64 text in which each started group of 3 bytes gives 4 characters, so 4
 * bytes give 8.
 */
package com.calendar.datePicker;

import android.util.Base64;

/**
 * 字节转Base64字符串（标准字母表，不换行），用于把图片以文字上传
 */
public class Base64Encoder {

	public String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
