package com.branovik.base.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.io.Serializable;

/**
 * 描述：按主键类型泛化的数据访问接口
 */
public interface MyBatisDao<PK extends Serializable, T> extends BaseMapper<T> {
}
