package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.SysAuthUser;

import java.util.List;

/**
 * 描述：授权用户管理接口
 */
public interface SysAuthUserManager extends BaseManager<SysAuthUser> {

	/**
	 * 当前用户被授予（所有人、本人、所在组织、角色、岗位）的对象ID
	 * @param objType 授权对象类型
	 */
	List<String> getAuthorizeIdsByUserMap(String objType);

	/**
	 * 当前用户是否被授予该对象
	 */
	boolean hasRights(String authorizeId);

	/**
	 * 对象的全部授权
	 */
	List<SysAuthUser> getByAuthorizeId(String authorizeId);

	/**
	 * 以 authUsers 替换应用的授权
	 */
	void saveAppAuthUsers(String appId, List<SysAuthUser> authUsers);
}
