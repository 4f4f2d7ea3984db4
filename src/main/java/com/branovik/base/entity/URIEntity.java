/*
 * Mutable bean pairing a module name with a function name; it keeps the default equals and
 * hashCode, so instances compare by identity.
 */
package com.branovik.base.entity;

/**
 * 描述：对外开放的接口，按模块和功能分组
 */
public class URIEntity {
	private String moduleName;
	private String function;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}
}
