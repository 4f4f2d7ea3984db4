package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.MySchedule;

/**
 * 描述：行程 管理接口
 */
public interface MyScheduleManager extends BaseManager<MySchedule> {

}
