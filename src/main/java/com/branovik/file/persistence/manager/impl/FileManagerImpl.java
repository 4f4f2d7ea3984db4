package com.branovik.file.persistence.manager.impl;

import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.dao.FileDao;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.file.util.AppFileUtil;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.stereotype.Service;

@Service
public class FileManagerImpl extends BaseManagerImpl<FileDao, DefaultFile> implements FileManager {

	@Override
	public String parseFileId(ObjectNode fileObj) {
		String fileId = JsonUtil.getString(fileObj, "fileId");
		if (StringUtil.isEmpty(fileId)) {
			fileId = JsonUtil.getString(fileObj.get("response"), "fileId");
		}
		return StringUtil.isEmpty(fileId) ? JsonUtil.getString(fileObj, "id") : fileId;
	}

	@Override
	public String saveFile(DefaultFile file, String fullPath) {
		File local = new File(fullPath);
		if (!local.isFile()) {
			throw new BaseException("文件不存在：" + fullPath);
		}
		if (StringUtil.isEmpty(file.getId())) {
			file.setId(UniqueIdUtil.getSuid());
		}
		String name = local.getName();
		file.setExtensionName(name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
		if (StringUtil.isEmpty(file.getFileName())) {
			file.setFileName(name);
		}
		file.setFilePath(toRelativePath(fullPath));
		file.setTotalBytes(local.length());
		saveOrUpdate(file);
		return file.getId();
	}

	@Override
	public byte[] getFileBytesById(String fileId) throws Exception {
		DefaultFile file = get(fileId);
		if (file == null) {
			throw new BaseException("附件不存在：" + fileId);
		}
		return Files.readAllBytes(Paths.get(AppFileUtil.getAttachPath()).resolve(file.getFilePath()));
	}

	/**
	 * 附件根目录下的文件存相对路径，其他位置的文件存完整路径
	 */
	private String toRelativePath(String fullPath) {
		Path root = Paths.get(AppFileUtil.getAttachPath()).toAbsolutePath().normalize();
		Path path = Paths.get(fullPath).toAbsolutePath().normalize();
		return path.startsWith(root) ? root.relativize(path).toString() : path.toString();
	}
}
