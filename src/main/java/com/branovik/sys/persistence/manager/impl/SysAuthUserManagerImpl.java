/*
 * Finds the authorization records that apply to the current user and replaces an app's authorized
 * users. userRights builds the user condition from CurrentUserService, and each lookup narrows it
 * by object type or authorize id.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.sys.persistence.dao.SysAuthUserDao;
import com.branovik.sys.persistence.manager.CurrentUserService;
import com.branovik.sys.persistence.manager.SysAuthUserManager;
import com.branovik.sys.persistence.model.SysAuthUser;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 描述：授权用户管理实现
 */
@Service
public class SysAuthUserManagerImpl extends BaseManagerImpl<SysAuthUserDao, SysAuthUser> implements SysAuthUserManager {

	@Resource
	CurrentUserService currentUserService;

	/**
	 * Returns each matching AUTHORIZE_ID_ once, converted with String.valueOf.
	 */
	@Override
	public List<String> getAuthorizeIdsByUserMap(String objType) {
		QueryWrapper<SysAuthUser> wrapper = userRights().eq("OBJ_TYPE_", objType).select("DISTINCT AUTHORIZE_ID_");
		return listObjs(wrapper, String::valueOf);
	}

	@Override
	public boolean hasRights(String authorizeId) {
		return count(userRights().eq("AUTHORIZE_ID_", authorizeId)) > 0;
	}

	@Override
	public List<SysAuthUser> getByAuthorizeId(String authorizeId) {
		return list(new QueryWrapper<SysAuthUser>().eq("AUTHORIZE_ID_", authorizeId));
	}

	/**
	 * Full replacement: old rows for the app are deleted, then the passed objects themselves get a
	 * null id and the app id before being batch-inserted.
	 */
	@Override
	public void saveAppAuthUsers(String appId, List<SysAuthUser> authUsers) {
		remove(new QueryWrapper<SysAuthUser>().eq("AUTHORIZE_ID_", appId));
		if (BeanUtils.isNotEmpty(authUsers)) {
			authUsers.forEach(authUser -> {
				authUser.setId(null);
				authUser.setAuthorizeId(appId);
			});
			saveBatch(authUsers);
		}
	}

	/**
	 * 授予当前用户的条件：所有人，或授予本人、所在组织、角色、岗位
	 */
	private QueryWrapper<SysAuthUser> userRights() {
		// Yields RIGHT_TYPE_ = 'everyone' OR (RIGHT_TYPE_ = 'user' AND OWNER_ID_ IN ('u1')) OR the
		// same for org, role and pos. With an empty map, only everyone remains.
		Map<String, String> rightMap = currentUserService.getUserRightMapString();
		QueryWrapper<SysAuthUser> wrapper = new QueryWrapper<>();
		wrapper.and(w -> {
			w.eq("RIGHT_TYPE_", "everyone");
			// 权限值已加引号并以逗号连接
			rightMap.forEach((type, ids) -> w.or(r -> r.eq("RIGHT_TYPE_", type).apply("OWNER_ID_ IN (" + ids + ")")));
		});
		return wrapper;
	}
}
