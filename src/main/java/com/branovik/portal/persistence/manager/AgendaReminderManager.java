package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.AgendaReminder;

/**
 * 描述：日程提醒 管理接口
 */
public interface AgendaReminderManager extends BaseManager<AgendaReminder> {

	/**
	 * 执行日程提醒任务：提醒时间已到且未提醒过的日程，以站内消息发给日程的创建人，并记录为已提醒
	 */
	void invoke();
}
