/*
 * A group a user belongs to, exposing only its id.
 */
package com.branovik.uc.api.model;

/**
 * 描述：用户所属的组（组织、角色、岗位）
 */
public interface IGroup {

	String getGroupId();
}
