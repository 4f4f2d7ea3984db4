/*
 * Reads and publishes the meeting room settings record. getConfig returns the first row found
 * without failing if several exist, and issue marks a given record as issued.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalMeetingConfig;
import com.branovik.portal.persistence.dao.PortalMeetingConfigDao;
import com.branovik.portal.persistence.manager.PortalMeetingConfigManager;

import org.springframework.stereotype.Service;

/**
 * 描述：会议室基本信息设置 管理实现；配置只有一条
 */
@Service
public class PortalMeetingConfigManagerImpl extends BaseManagerImpl<PortalMeetingConfigDao, PortalMeetingConfig> implements PortalMeetingConfigManager {

	@Override
	public PortalMeetingConfig getConfig() {
		return getOne(new QueryWrapper<>(), false);
	}

	@Override
	public CommonResult<String> issue(String id) {
		PortalMeetingConfig config = get(id);
		if (config == null) {
			return new CommonResult<>(false, "发布失败：配置不存在");
		}
		// The loaded record is written back whole with issued set to 1; an unknown ID yields a
		// failure result rather than an exception.
		config.setIssued(1);
		update(config);
		return new CommonResult<>(true, "发布成功");
	}
}
