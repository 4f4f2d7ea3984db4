package com.branovik.base.util;

import com.branovik.base.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 描述：文件工具类
 */
public class FileUtil {

	/**
	 * 系统临时目录
	 */
	public static String getIoTmpdir() {
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * 创建目录，recursive 为 true 时同时创建不存在的上级目录
	 */
	public static void createFolder(String path, boolean recursive) {
		File folder = new File(path);
		if (!folder.exists() && !(recursive ? folder.mkdirs() : folder.mkdir())) {
			throw new BaseException("创建目录失败：" + path);
		}
	}

	/**
	 * 按 UTF-8 读取文件内容
	 */
	public static String readFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new BaseException("读取文件失败：" + path, e);
		}
	}
}
