package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.AppTagsRelation;

/**
 * 描述：应用与标签的关系数据访问接口
 */
public interface AppTagsRelationDao extends BaseMapper<AppTagsRelation> {
}
