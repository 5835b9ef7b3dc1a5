/*
 * Deletes one regular file by path.
 */
package com.control.diy;

import java.io.File;

/**
 * 删除单个文件。
 */
public class DeleteFile {

	/** 路径是存在的文件时删除它，删掉返回true；目录不删 */
	public static boolean deleteSingleFile(String filePath$Name) {
		File file = new File(filePath$Name);
		// isFile is false for missing paths and for directories, so delete is only attempted on an
		// existing regular file.
		return file.isFile() && file.delete();
	}
}
