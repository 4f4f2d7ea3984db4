package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalBizSystemSort;

/**
 * <p>
 * 加工分社分类表 Mapper 接口
 * </p>
 */
public interface PortalBizSystemSortDao extends BaseMapper<PortalBizSystemSort> {

}
