package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysMenu;

/**
 * 描述：系统菜单数据访问接口
 */
public interface SysMenuDao extends BaseMapper<SysMenu> {
}
