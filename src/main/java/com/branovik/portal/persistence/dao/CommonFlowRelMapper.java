/*
 * A MyBatis-Plus mapper that offers only the inherited BaseMapper CRUD operations for
 * CommonFlowRel records.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.CommonFlowRel;

public interface CommonFlowRelMapper extends BaseMapper<CommonFlowRel> {

}
