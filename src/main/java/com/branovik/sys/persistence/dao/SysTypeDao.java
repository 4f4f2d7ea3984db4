package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysType;

/**
 * 描述：系统分类数据访问接口
 */
public interface SysTypeDao extends BaseMapper<SysType> {
}
