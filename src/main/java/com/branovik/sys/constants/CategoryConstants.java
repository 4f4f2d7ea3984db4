/*
 * Holds category group keys; CAT_DIC's key() returns "DIC".
 */
package com.branovik.sys.constants;

/**
 * 描述：系统分类的分类组
 */
public enum CategoryConstants {
	/** 数据字典 */
	CAT_DIC("DIC");

	private final String key;

	CategoryConstants(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
