/*
 * Provides agenda entry storage on the generic base manager and adds one lookup: a user's entries,
 * matched by the creator column and ordered by start time with the earliest first.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.PortalAgendaDay;
import com.branovik.portal.persistence.dao.PortalAgendaDayDao;
import com.branovik.portal.persistence.manager.PortalAgendaDayManager;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 描述：日程 管理实现
 */
@Service
public class PortalAgendaDayManagerImpl extends BaseManagerImpl<PortalAgendaDayDao, PortalAgendaDay> implements PortalAgendaDayManager {

	@Override
	public List<PortalAgendaDay> getByUserId(String userId) {
		return list(Wrappers.<PortalAgendaDay>lambdaQuery().eq(PortalAgendaDay::getCreateBy, userId).orderByAsc(PortalAgendaDay::getStartTime));
	}
}
