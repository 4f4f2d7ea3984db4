package com.branovik.file.model;

/**
 * 描述：附件上传的结果（前端保存的附件对象）
 */
public class UploadResult {
	private String fileId;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
}
