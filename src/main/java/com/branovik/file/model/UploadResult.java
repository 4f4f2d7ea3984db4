package com.branovik.file.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 描述：附件上传结果
 */
@Getter
@AllArgsConstructor
public class UploadResult {
	private boolean success;
	private String message;
	private String fileId;
	private String fileName;
	private long size;
}
