package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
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

	@Override
	public List<String> getAuthorizeIdsByUserMap(String objType) {
		Map<String, String> rightMap = currentUserService.getUserRightMapString();
		QueryWrapper<SysAuthUser> wrapper = new QueryWrapper<>();
		wrapper.select("DISTINCT AUTHORIZE_ID_").eq("OBJ_TYPE_", objType).and(w -> {
			w.eq("RIGHT_TYPE_", "everyone");
			// 权限值已加引号并以逗号连接
			rightMap.forEach((type, ids) -> w.or(r -> r.eq("RIGHT_TYPE_", type).apply("OWNER_ID_ IN (" + ids + ")")));
		});
		return listObjs(wrapper, String::valueOf);
	}
}
