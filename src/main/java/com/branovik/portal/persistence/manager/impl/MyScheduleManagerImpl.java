package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.MySchedule;
import com.branovik.portal.persistence.dao.MyScheduleDao;
import com.branovik.portal.persistence.manager.MyScheduleManager;

import org.springframework.stereotype.Service;

/**
 * 描述：行程 管理实现
 */
@Service
public class MyScheduleManagerImpl extends BaseManagerImpl<MyScheduleDao, MySchedule> implements MyScheduleManager {

}
