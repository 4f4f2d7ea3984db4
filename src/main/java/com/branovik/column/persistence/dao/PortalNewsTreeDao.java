package com.branovik.column.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.column.model.PortalNewsTree;

/**
 * 描述：新闻公告分类 DAO
 */
public interface PortalNewsTreeDao extends BaseMapper<PortalNewsTree> {

}
