package com.branovik.base.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 描述：HTTP 工具类
 */
public class HttpUtil {

	/**
	 * 将内容作为 entryName 文件压缩后以 fileName.zip 下载
	 */
	public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, String content, String entryName, String fileName) throws IOException {
		response.setContentType("application/zip");
		response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName + ".zip", "UTF-8"));
		try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
			zip.putNextEntry(new ZipEntry(entryName));
			zip.write(content.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
	}
}
