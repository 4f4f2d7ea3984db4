/*
 * Writes downloads straight to the servlet response: one text file zipped inside a folder, a local
 * file as an attachment, or a map of texts and streams as one zip, plus URL host extraction.
 * Headers must go out before the first byte, so each method sets the content type and disposition
 * before writing to the output stream.
 */
package com.branovik.base.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StreamUtils;

/**
 * 描述：HTTP 下载工具类
 */
public class HttpUtil {

	/**
	 * 把文本内容以 zip 下载：压缩包名为 downloadName.zip，内含 downloadName/fileName
	 */
	public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, String content, String fileName,
			String downloadName) throws IOException {
		response.setContentType("application/zip");
		// The encoded name is not post-processed, so spaces appear as + in this header, unlike in
		// the other two methods.
		response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(downloadName + ".zip", "UTF-8"));
		try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
			// The single entry sits inside a folder; downloadName report with fileName a.sql gives
			// report/a.sql.
			zip.putNextEntry(new ZipEntry(downloadName + "/" + fileName));
			zip.write(content.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
	}

	/**
	 * 把本地文件作为附件下载
	 * @param response 响应
	 * @param filePath 文件路径
	 * @param fileName 下载的文件名
	 */
	public static void downLoadFile(HttpServletResponse response, String filePath, String fileName) throws IOException {
		File file = new File(filePath);
		// URLEncoder turns spaces into +, so they are replaced with %20; "my file.txt" becomes
		// my%20file.txt.
		String encoded = URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replace("+", "%20");
		response.setContentType("application/octet-stream");
		// The filename* form with the UTF-8'' prefix lets clients decode non-ASCII names.
		response.setHeader("Content-Disposition", "attachment;filename=" + encoded + ";filename*=UTF-8''" + encoded);
		// The length comes from the file on disk and is sent before the copy begins.
		response.setContentLengthLong(file.length());
		Files.copy(file.toPath(), response.getOutputStream());
		response.flushBuffer();
	}

	/**
	 * 把多个文件以 zip 下载：压缩包名为 downloadName.zip，内容（文本或输入流）按名称放在压缩包根目录
	 */
	public static void downLoadFile(HttpServletResponse response, Map<String, Object> files, String downloadName) throws IOException {
		String encoded = URLEncoder.encode(downloadName + ".zip", StandardCharsets.UTF_8.name()).replace("+", "%20");
		response.setContentType("application/zip");
		response.setHeader("Content-Disposition", "attachment;filename=" + encoded + ";filename*=UTF-8''" + encoded);
		// Closing the zip stream also closes the response output stream.
		try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
			for (Map.Entry<String, Object> file : files.entrySet()) {
				zip.putNextEntry(new ZipEntry(file.getKey()));
				// Stream values are copied but not closed here; any other value is written as
				// String.valueOf text, so null becomes "null".
				if (file.getValue() instanceof InputStream) {
					StreamUtils.copy((InputStream) file.getValue(), zip);
				} else {
					zip.write(String.valueOf(file.getValue()).getBytes(StandardCharsets.UTF_8));
				}
				zip.closeEntry();
			}
		}
	}

	/**
	 * 地址中的主机名
	 */
	public static String getHost(String url) {
		// Returns null when the URL has no host part; malformed text throws
		// IllegalArgumentException.
		return URI.create(url).getHost();
	}
}
