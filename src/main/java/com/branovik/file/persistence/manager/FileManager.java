package com.branovik.file.persistence.manager;

/**
 * 描述：附件管理
 */
public interface FileManager {

	/**
	 * 按附件id读取附件内容
	 */
	byte[] getFileBytesById(String fileId) throws Exception;
}
