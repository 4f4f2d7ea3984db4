/*
 * Comparison operators that a QueryField applies; EQUAL is its default.
 */
package com.branovik.base.query;

/**
 * 描述：查询条件的比较方式
 */
public enum QueryOP {
	EQUAL, NOT_EQUAL, GREAT, GREAT_EQUAL, LESS, LESS_EQUAL, LIKE, IN, NOTNULL
}
