package com.branovik.base.util;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletResponse;

/**
 * 描述：HTTP 工具类
 */
public class HttpUtil {

	/**
	 * 把本地文件作为附件下载
	 * @param response 响应
	 * @param filePath 文件路径
	 * @param fileName 下载的文件名
	 */
	public static void downLoadFile(HttpServletResponse response, String filePath, String fileName) throws IOException {
		File file = new File(filePath);
		String encoded = URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replace("+", "%20");
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment;filename=" + encoded + ";filename*=UTF-8''" + encoded);
		response.setContentLengthLong(file.length());
		Files.copy(file.toPath(), response.getOutputStream());
		response.flushBuffer();
	}
}
