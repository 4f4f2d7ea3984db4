package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.PortalUserAssignTask;
import com.branovik.portal.persistence.dao.PortalUserAssignTaskDao;
import com.branovik.portal.persistence.manager.PortalUserAssignTaskManager;

import org.springframework.stereotype.Service;

/**
 * 描述：用户交办任务 管理实现
 */
@Service
public class PortalUserAssignTaskManagerImpl extends BaseManagerImpl<PortalUserAssignTaskDao, PortalUserAssignTask> implements PortalUserAssignTaskManager {

}
