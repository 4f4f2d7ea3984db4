package com.branovik.base.util;

/**
 * 描述：文件工具类
 */
public class FileUtil {

	/**
	 * 临时文件目录（系统属性 java.io.tmpdir）
	 */
	public static String getIoTmpdir() {
		return System.getProperty("java.io.tmpdir");
	}
}
