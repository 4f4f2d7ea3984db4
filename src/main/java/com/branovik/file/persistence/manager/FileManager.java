package com.branovik.file.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.model.UploadResult;
import com.branovik.file.print.model.WordPrintParam;
import com.branovik.uc.api.model.IUser;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.OutputStream;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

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
	String wordPrint(WordPrintParam param) throws Exception;

	/**
	 * 上传文件到附件目录并登记
	 * @param file 附件信息（可预先指定ID，多个文件时只用于第一个）
	 * @param files 上传的文件
	 * @param path 附件目录下的子目录，为空时按账号和年月存放
	 * @param user 上传人
	 * @param name 文件名，为空时用上传的文件名
	 * @return 最后一个文件的上传结果
	 */
	UploadResult uploadFile(DefaultFile file, List<MultipartFile> files, String path, IUser user, String name);

	/**
	 * 把附件内容写到输出流，附件不存在时返回 null
	 */
	DefaultFile downloadFile(String fileId, OutputStream outputStream) throws Exception;
}
