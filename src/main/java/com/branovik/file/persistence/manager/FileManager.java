package com.branovik.file.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.file.model.DefaultFile;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 描述：附件管理接口
 */
public interface FileManager extends BaseManager<DefaultFile> {

	/**
	 * 从前端的附件对象中取出附件ID（fileId、response.fileId 或 id）
	 */
	String parseFileId(ObjectNode fileObj);

	/**
	 * 登记本地已有的文件为附件
	 * @param file 附件信息（可预先指定ID）
	 * @param fullPath 文件的完整路径
	 * @return 附件ID
	 */
	String saveFile(DefaultFile file, String fullPath);

	/**
	 * 读取附件内容
	 */
	byte[] getFileBytesById(String fileId) throws Exception;

	/**
	 * Word 套打：按数据渲染模板附件，生成的文件登记为附件
	 * @return 生成的附件ID
	 */
	String wordPrint(com.branovik.file.print.model.WordPrintParam param) throws Exception;
}
