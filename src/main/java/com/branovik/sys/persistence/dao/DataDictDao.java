package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.DataDict;

/**
 * 描述：数据字典数据访问接口
 */
public interface DataDictDao extends BaseMapper<DataDict> {
}
