/*
 * Holds the inputs of a Word template print, which FileManagerImpl.wordPrint consumes: the
 * template attachment id, the data JSON, an optional Groovy script, and the name given to the
 * generated file.
 */
package com.branovik.file.print.model;

/**
 * 描述：Word 套打参数：模板附件、数据与处理数据的脚本
 */
public class WordPrintParam {
	/**
	 * 处理套打数据的 groovy 脚本，数据按名称绑定为变量，返回 Map 时并入套打数据
	 */
	private String scriptStr;
	/**
	 * Word 模板的附件ID
	 */
	private String fileId;
	/**
	 * 生成文件的名称
	 */
	private String subject;
	/**
	 * 套打数据 JSON
	 */
	private String boData;

	public String getScriptStr() {
		return scriptStr;
	}

	public void setScriptStr(String scriptStr) {
		this.scriptStr = scriptStr;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * When empty, wordPrint's saved record falls back to the generated id.docx as its name.
	 */
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * An empty value is treated by wordPrint as an empty JSON object.
	 */
	public String getBoData() {
		return boData;
	}

	public void setBoData(String boData) {
		this.boData = boData;
	}
}
