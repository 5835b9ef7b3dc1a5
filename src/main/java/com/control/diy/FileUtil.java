/*
 * Recursively empties a directory.
 */
package com.control.diy;

import java.io.File;

/**
 * 清空目录。
 */
public class FileUtil {

	/** 删除目录下的全部文件和子目录，目录本身保留 */
	public static void clearFileWithPath(String filePath) {
		File[] files = new File(filePath).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Contents are cleared first because File.delete fails on a non-empty directory;
				// listFiles returning null for a missing path or a plain file ends the call.
				clearFileWithPath(file.getPath());
			}
			file.delete();
		}
	}
}
