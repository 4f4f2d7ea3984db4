/*
 * Builds attachment locations: the root directory comes from configuration with a temp-directory
 * fallback, and relative paths group files by account and month; FileManagerImpl joins the two to
 * place uploads and generated documents.
 */
package com.branovik.file.util;

import com.branovik.base.util.AppUtil;
import com.branovik.base.util.FileUtil;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.springframework.core.env.Environment;

/**
 * 描述：附件存放目录，由配置 file.attach-path 指定，默认在系统临时目录下
 */
public class AppFileUtil {

	/**
	 * 附件根目录
	 */
	public static String getAttachPath() {
		String defaultPath = FileUtil.getIoTmpdir() + File.separator + "attachFiles" + File.separator + "attach";
		return AppUtil.getBean(Environment.class).getProperty("file.attach-path", defaultPath);
	}

	/**
	 * 附件在根目录下的相对路径：账号/年月/文件名
	 */
	public static String createFilePath(String account, String fileName) {
		// Uses the current month, so admin and a.docx give admin/yyyyMM/a.docx, and later months
		// land in new folders.
		return account + File.separator + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM")) + File.separator + fileName;
	}
}
