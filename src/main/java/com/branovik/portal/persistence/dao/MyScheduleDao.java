package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.MySchedule;

/**
 * 描述：行程 DAO
 */
public interface MyScheduleDao extends BaseMapper<MySchedule> {

}
