package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.Type;

/**
 * 描述：类别管理 数据访问接口
 */
public interface TypeMapper extends BaseMapper<Type> {
}
