package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalDeployVersion;

/**
 * 描述：系统发布版本 数据访问接口
 */
public interface PortalDeployVersionDao extends BaseMapper<PortalDeployVersion> {
}
