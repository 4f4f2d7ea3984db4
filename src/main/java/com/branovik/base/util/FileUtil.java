/*
 * Static helpers over java.io.File, java.nio.file and Hutool for the temp directory, folder
 * creation, recursive deletion, whole-file UTF-8 text reads and writes, stream copies and
 * conversion to a MultipartFile. The writers create any missing parent folders first.
 */
package com.branovik.base.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

/**
 * 描述：本地文件工具类
 */
public class FileUtil {

	/**
	 * 系统临时目录
	 */
	public static String getIoTmpdir() {
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * 创建目录（含上级目录）
	 * @param path 目录路径
	 * @param recursion 是否创建不存在的上级目录
	 */
	public static void createFolder(String path, boolean recursion) {
		File dir = new File(path);
		if (recursion) {
			// The boolean results of mkdirs and mkdir are not checked, so an existing or
			// uncreatable folder goes unreported.
			dir.mkdirs();
		} else {
			dir.mkdir();
		}
	}

	/**
	 * 创建文件所在的目录
	 */
	public static void createFolderFile(String filePath) {
		File parent = new File(filePath).getParentFile();
		// A bare file name has no parent, so nothing is created for it.
		if (parent != null) {
			parent.mkdirs();
		}
	}

	/**
	 * 删除文件；为目录时连同其内容删除
	 */
	public static void deleteFile(String path) {
		cn.hutool.core.io.FileUtil.del(path);
	}

	public static void writeFile(String filePath, String content) throws IOException {
		createFolderFile(filePath);
		// Files.write truncates by default, so an existing file is overwritten.
		Files.write(new File(filePath).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	public static String readFile(String filePath) throws IOException {
		return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * 删除目录及其内容
	 */
	public static void deleteDir(File dir) {
		cn.hutool.core.io.FileUtil.del(dir);
	}

	public static void writeFile(String filePath, InputStream content) throws IOException {
		createFolderFile(filePath);
		// The input stream is read to its end but is not closed here.
		Files.copy(content, new File(filePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * 本地文件转为上传文件对象，保留文件名
	 */
	public static MultipartFile fileToMultipartFile(File file) throws IOException {
		// Reads the whole file into memory and uses the file's name as both the part name and the
		// original filename.
		return new MockMultipartFile(file.getName(), file.getName(), "application/octet-stream", Files.readAllBytes(file.toPath()));
	}
}
