package com.branovik.base.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.springframework.web.multipart.MultipartFile;

/**
 * 描述：zip 压缩与解压
 */
public class ZipUtil {

	/**
	 * 压缩目录为同名 zip 文件（srcPath + ".zip"）
	 * @param srcPath 目录路径
	 * @param withSrcDir 压缩包内是否包含该目录本身
	 */
	public static void zip(String srcPath, boolean withSrcDir) {
		cn.hutool.core.util.ZipUtil.zip(srcPath, srcPath + ".zip", withSrcDir);
	}

	/**
	 * 把上传的 zip 解压到目录中，条目路径不得跳出该目录
	 */
	public static void unZipFile(MultipartFile file, String targetPath) throws IOException {
		cn.hutool.core.util.ZipUtil.unzip(file.getInputStream(), new File(targetPath), StandardCharsets.UTF_8);
	}
}
