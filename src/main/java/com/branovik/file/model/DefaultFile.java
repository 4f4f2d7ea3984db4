/*
 * Maps one attachment record to the portal_sys_file table through MyBatis-Plus. The row keeps the
 * display name, extension, storage path and byte size, while the content itself stays as a file on
 * disk. FileManagerImpl fills these fields from the stored file and reads the content back by
 * resolving the path against the attachment root.
 */
package com.branovik.file.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：附件记录，文件内容存放在本地附件目录
 */
@TableName("portal_sys_file")
@ApiModel(value = "DefaultFile", description = "附件")
public class DefaultFile extends AutoFillModel<DefaultFile> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("文件名")
	@TableField("FILE_NAME_")
	private String fileName;

	/**
	 * The text after the last dot of the stored file's name, without the dot, or empty when that
	 * name has no dot.
	 */
	@ApiModelProperty("扩展名")
	@TableField("EXT_")
	private String extensionName;

	/**
	 * Relative to the attachment root when the file lies under it, otherwise a full path;
	 * resolving it against the root leaves a full path unchanged.
	 */
	@ApiModelProperty("文件路径")
	@TableField("FILE_PATH_")
	private String filePath;

	@ApiModelProperty("文件大小（字节）")
	@TableField("TOTAL_BYTES_")
	private Long totalBytes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExtensionName() {
		return extensionName;
	}

	public void setExtensionName(String extensionName) {
		this.extensionName = extensionName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(Long totalBytes) {
		this.totalBytes = totalBytes;
	}
}
