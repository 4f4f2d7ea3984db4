package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysDataSource;

/**
 * 描述：数据源数据访问接口
 */
public interface SysDataSourceDao extends BaseMapper<SysDataSource> {
}
