/*
 * Has a no-argument constructor that leaves exist false and type and name null, and a full
 * constructor; there are no setters.
 */
package com.branovik.base.model;

/**
 * 描述：导入前检查的结果（已存在的数据）
 */
public class ImportCheckResult {
	private boolean exist;
	private String type;
	private String name;

	public ImportCheckResult() {
	}

	public ImportCheckResult(boolean exist, String type, String name) {
		this.exist = exist;
		this.type = type;
		this.name = name;
	}

	public boolean isExist() {
		return exist;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
