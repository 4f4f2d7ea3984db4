/*
 * Reports the outcome of an upload: a success flag, a message, and the stored file's id, name and
 * byte size, with Lombok generating accessors and both constructors.
 */
package com.branovik.file.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 描述：附件上传结果
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class UploadResult {
	private boolean success;
	private String message;
	private String fileId;
	private String fileName;
	private long size;
}
