/*
 * Sends a one-time inner message to the creator of each agenda entry whose reminder time has
 * arrived, then records the reminder so later runs skip it. invoke reads due entries through
 * PortalAgendaDayManager, sends through MessageSender and writes AgendaReminder rows. All of this
 * runs in one transaction that rolls back on any exception.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.portal.model.AgendaReminder;
import com.branovik.portal.model.PortalAgendaDay;
import com.branovik.portal.persistence.dao.AgendaReminderDao;
import com.branovik.portal.persistence.manager.AgendaReminderManager;
import com.branovik.portal.persistence.manager.PortalAgendaDayManager;
import com.branovik.sys.service.MessageSender;
import com.branovik.sys.vo.MsgTypeInfo;
import com.branovik.sys.vo.MsgUserInfo;

import java.time.LocalDateTime;
import java.util.Collections;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：日程提醒 管理实现；每个日程的每个提醒时间只提醒一次，已提醒的记录在 portal_agenda_reminder
 */
@Service
public class AgendaReminderManagerImpl extends BaseManagerImpl<AgendaReminderDao, AgendaReminder> implements AgendaReminderManager {
	@Resource
	PortalAgendaDayManager portalAgendaDayManager;
	@Resource
	MessageSender messageSender;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void invoke() {
		// One timestamp serves both as the due cutoff and as the recorded send time, so every
		// reminder of one run shares it.
		LocalDateTime now = LocalDateTime.now();
		QueryWrapper<PortalAgendaDay> wrapper = new QueryWrapper<>();
		// An entry is due when its reminder time is at or before now and no reminder row has the
		// same agenda ID and reminder time; if an entry's reminder time is later changed, the new
		// time no longer matches and it is reminded again.
		wrapper.le("REMIND_TIME_", now).notExists("SELECT 1 FROM portal_agenda_reminder r WHERE r.AGENDA_ID_ = portal_agenda_day.ID_"
				+ " AND r.REMIND_TIME_ = portal_agenda_day.REMIND_TIME_");
		for (PortalAgendaDay agendaDay : portalAgendaDayManager.list(wrapper)) {
			MsgUserInfo userInfo = new MsgUserInfo();
			userInfo.setUserId(agendaDay.getCreateBy());
			String content = "日程【" + agendaDay.getTitle() + "】将于" + DateFormatUtil.format(agendaDay.getStartTime(), "yyyy-MM-dd HH:mm") + "开始";
			messageSender.send(Collections.singletonList(userInfo), new MsgTypeInfo("inner", content), "", "日程提醒", null, null, null, null);

			// The entry's stored reminder time, not now, is recorded, because that is the value
			// the NOT EXISTS check compares on the next run.
			AgendaReminder reminder = new AgendaReminder();
			reminder.setAgendaId(agendaDay.getId());
			reminder.setUserId(agendaDay.getCreateBy());
			reminder.setRemindTime(agendaDay.getRemindTime());
			reminder.setSendTime(now);
			create(reminder);
		}
	}
}
