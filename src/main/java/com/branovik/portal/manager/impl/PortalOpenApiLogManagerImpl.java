/*
 * Service for open API call logs. migratingData copies entries older than three months to history
 * and deletes them. dumpLogData runs that migration and then the external API log migration, and
 * joins both messages into one result.
 */
package com.branovik.portal.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.dao.PortalOpenApiLogDao;
import com.branovik.portal.manager.PortalExternalApiLogManager;
import com.branovik.portal.manager.PortalOpenApiLogManager;
import com.branovik.portal.model.PortalOpenApiLog;

import java.time.LocalDateTime;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：openApi接口调用日志 业务实现类
 */
@Service
public class PortalOpenApiLogManagerImpl extends BaseManagerImpl<PortalOpenApiLogDao, PortalOpenApiLog> implements PortalOpenApiLogManager {

	/**
	 * Used by dumpLogData to migrate the external API logs as well.
	 */
	@Resource
	private PortalExternalApiLogManager portalExternalApiLogManager;

	@Override
	public PortalOpenApiLog getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(PortalOpenApiLog portalOpenApiLog) {
		super.saveOrUpdate(portalOpenApiLog);
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public CommonResult<String> migratingData() {
		LocalDateTime time = LocalDateTime.now().minusMonths(3);
		int count = baseMapper.insertHisData(time);
		baseMapper.delete(new QueryWrapper<PortalOpenApiLog>().lt("START_TIME_", time));
		return new CommonResult<>(true, "转储openApi接口调用日志" + count + "条");
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public CommonResult<String> dumpLogData() {
		// Calling migratingData on this instance bypasses the Spring proxy, so it simply runs in
		// dumpLogData's transaction. The external manager's call goes through its proxy and, with
		// default propagation, joins the same transaction, so an error in either rolls back both.
		String openApi = migratingData().getMessage();
		String externalApi = portalExternalApiLogManager.migratingData().getMessage();
		// The result message is the open API message, a Chinese comma, then the external one.
		return new CommonResult<>(true, openApi + "，" + externalApi);
	}

	@Override
	public void addLog(String source) {
		super.create(JsonUtil.toBean(source, PortalOpenApiLog.class));
	}
}
