/*
 * Immutable attachment reference: the file id and name are set once in the constructor and have no
 * setters.
 */
package com.branovik.base.jms;

/**
 * 描述：消息附件（附件ID与文件名）
 */
public class JmsAtt {
	private String fileId;
	private String fileName;

	public JmsAtt(String fileId, String fileName) {
		this.fileId = fileId;
		this.fileName = fileName;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFileName() {
		return fileName;
	}
}
