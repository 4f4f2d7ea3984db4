package com.branovik.file.persistence.manager.impl;

import com.branovik.base.exception.BaseException;
import com.branovik.file.persistence.manager.FileManager;

import java.io.File;
import java.nio.file.Files;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 描述：附件管理实现，附件以id为文件名存放在本地目录 file.path 下
 */
@Service
public class FileManagerImpl implements FileManager {

	@Value("${file.path:${java.io.tmpdir}/portal-files}")
	private String path;

	@Override
	public byte[] getFileBytesById(String fileId) throws Exception {
		File file = new File(path, fileId);
		if (fileId == null || !fileId.matches("[\\w-]+") || !file.isFile()) {
			throw new BaseException(String.format("附件【%s】不存在", fileId));
		}
		return Files.readAllBytes(file.toPath());
	}
}
