/*
 * Sort field whose direction defaults to ASC; the direction is a free string that is not checked
 * here.
 */
package com.branovik.base.query;

/**
 * 描述：排序字段，direction 为 ASC 或 DESC
 */
public class FieldSort {
	private String property;
	private String direction = "ASC";

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
