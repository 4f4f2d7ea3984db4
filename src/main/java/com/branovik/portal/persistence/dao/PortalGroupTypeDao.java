/*
 * Gives PortalGroupType rows the generic MyBatis-Plus CRUD mapper and declares no queries of its
 * own.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalGroupType;

public interface PortalGroupTypeDao extends BaseMapper<PortalGroupType> {
	
}
