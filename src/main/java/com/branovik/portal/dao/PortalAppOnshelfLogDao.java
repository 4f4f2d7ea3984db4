package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalAppOnshelfLog;

/**
 * 描述：应用上架日志 数据访问接口
 */
public interface PortalAppOnshelfLogDao extends BaseMapper<PortalAppOnshelfLog> {
}
