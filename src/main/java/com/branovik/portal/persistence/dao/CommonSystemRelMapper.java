/*
 * A MyBatis-Plus mapper that offers only the inherited BaseMapper CRUD operations for
 * CommonSystemRel records.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.CommonSystemRel;

public interface CommonSystemRelMapper extends BaseMapper<CommonSystemRel> {

}
