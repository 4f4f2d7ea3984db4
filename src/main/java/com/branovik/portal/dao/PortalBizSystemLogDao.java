package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalBizSystemLog;

/**
 *
 * <p>
 *  加工日志入口
 * </p>
 */
public interface PortalBizSystemLogDao extends BaseMapper<PortalBizSystemLog> {

}
