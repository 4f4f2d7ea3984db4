package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalUserAssignTask;

/**
 * 描述：用户交办任务 管理接口
 */
public interface PortalUserAssignTaskManager extends BaseManager<PortalUserAssignTask> {

}
