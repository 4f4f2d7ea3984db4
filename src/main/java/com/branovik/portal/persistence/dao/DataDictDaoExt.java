/*
 * MyBatis-Plus mapper for DataDictExt rows; all queries come from the inherited BaseMapper.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.DataDictExt;

public interface DataDictDaoExt extends BaseMapper<DataDictExt> {

}
