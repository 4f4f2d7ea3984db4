package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalAppmarketTagsRelation;

/**
 * 描述：应用市场标签关系 数据访问接口
 */
public interface PortalAppmarketTagsRelationDao extends BaseMapper<PortalAppmarketTagsRelation> {
}
