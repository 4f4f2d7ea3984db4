/*
 * Self-typed node contract, so the children lists keep the implementing type.
 */
package com.branovik.base.model;

import java.util.List;

/**
 * 描述：可组装为树的节点
 */
public interface Tree<T extends Tree<T>> {

	String getId();

	String getParentId();

	List<T> getChildren();

	void setChildren(List<T> children);
}
