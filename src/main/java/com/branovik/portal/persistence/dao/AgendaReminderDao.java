package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.AgendaReminder;

/**
 * 描述：日程提醒记录 DAO
 */
public interface AgendaReminderDao extends BaseMapper<AgendaReminder> {

}
