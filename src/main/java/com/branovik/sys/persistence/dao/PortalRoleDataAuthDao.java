package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.PortalRoleDataAuth;

/**
 * 描述：角色菜单数据权限数据访问接口
 */
public interface PortalRoleDataAuthDao extends BaseMapper<PortalRoleDataAuth> {
}
