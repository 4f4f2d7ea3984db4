package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysAppMenu;

/**
 * 描述：应用菜单数据访问接口
 */
public interface SysAppMenuDao extends BaseMapper<SysAppMenu> {
}
