package com.branovik.base.util;

import com.branovik.base.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * 描述：压缩文件工具类
 */
public class ZipUtil {

	/**
	 * 解压上传的 zip 文件到 目标目录/文件名（不含扩展名）/ 下
	 */
	public static void unZipFile(MultipartFile file, String destPath) throws IOException {
		Path root = new File(destPath, StringUtil.substringBeforeLast(file.getOriginalFilename(), ".")).toPath().normalize();
		try (InputStream in = file.getInputStream(); ZipInputStream zip = new ZipInputStream(in)) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				Path target = root.resolve(entry.getName()).normalize();
				if (!target.startsWith(root)) {
					throw new BaseException("压缩文件中的路径不合法：" + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
