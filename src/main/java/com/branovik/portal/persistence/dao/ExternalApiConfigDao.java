package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.ExternalApiConfig;

/**
 * 描述：外部接口配置 数据访问接口
 */
public interface ExternalApiConfigDao extends BaseMapper<ExternalApiConfig> {
}
