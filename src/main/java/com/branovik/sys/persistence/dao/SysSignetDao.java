package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysSignet;

/**
 * 描述：印章数据访问接口
 */
public interface SysSignetDao extends BaseMapper<SysSignet> {
}
