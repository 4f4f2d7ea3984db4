package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.SysAuthUser;

import java.util.List;

/**
 * 描述：授权用户管理接口
 */
public interface SysAuthUserManager extends BaseManager<SysAuthUser> {

	/**
	 * 当前用户被授权的对象ID：授权给所有人，或授权给当前用户本人、所在组织、角色、岗位
	 * @param objType 授权对象类型
	 */
	List<String> getAuthorizeIdsByUserMap(String objType);
}
