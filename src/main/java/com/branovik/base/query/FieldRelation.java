/*
 * Two-way connector, AND or OR, that joins a condition to the one before it.
 */
package com.branovik.base.query;

/**
 * 描述：查询条件与前一条件的关系
 */
public enum FieldRelation {
	AND, OR
}
