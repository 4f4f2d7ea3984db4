package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalUserAssignTask;

/**
 * 描述：用户交办任务 DAO
 */
public interface PortalUserAssignTaskDao extends BaseMapper<PortalUserAssignTask> {

}
