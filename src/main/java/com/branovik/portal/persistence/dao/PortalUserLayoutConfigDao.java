package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalUserLayoutConfig;

/**
 * 描述：门户用户布局配置表
 *
 */
public interface PortalUserLayoutConfigDao extends BaseMapper<PortalUserLayoutConfig> {
}
