/*
 * Service for external API call logs. Single entries are added by binding a JSON string to the
 * entity. migratingData moves entries older than three months to history: it copies them with a
 * mapper insert, then deletes them by START_TIME_. Both steps run in one transaction that rolls
 * back on any exception.
 */
package com.branovik.portal.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.dao.PortalExternalApiLogDao;
import com.branovik.portal.manager.PortalExternalApiLogManager;
import com.branovik.portal.model.PortalExternalApiLog;

import java.time.LocalDateTime;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：外部接口调用日志 业务实现类
 */
@Service
public class PortalExternalApiLogManagerImpl extends BaseManagerImpl<PortalExternalApiLogDao, PortalExternalApiLog> implements PortalExternalApiLogManager {

	@Override
	public PortalExternalApiLog getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(PortalExternalApiLog portalExternalApiLog) {
		super.saveOrUpdate(portalExternalApiLog);
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public CommonResult<String> migratingData() {
		// One cutoff feeds both the copy and the delete, so the two steps share a bound; e.g. a
		// run on 31 May gives 28 or 29 February.
		LocalDateTime time = LocalDateTime.now().minusMonths(3);
		int count = baseMapper.insertHisData(time);
		baseMapper.delete(new QueryWrapper<PortalExternalApiLog>().lt("START_TIME_", time));
		return new CommonResult<>(true, "转储外部接口调用日志" + count + "条");
	}

	@Override
	public void addLog(String source) {
		// The JSON source is bound to the entity and inserted through create.
		super.create(JsonUtil.toBean(source, PortalExternalApiLog.class));
	}
}
