package com.branovik.uc.api.model;

/**
 * 描述：用户所属的组（组织、岗位、角色等）
 */
public interface IGroup {

	String getGroupId();
}
