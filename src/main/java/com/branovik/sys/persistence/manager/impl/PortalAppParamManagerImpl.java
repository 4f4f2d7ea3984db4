/*
 * Reads and replaces an app's parameter descriptions, matching rows on the APP_ID_ column with
 * MyBatis-Plus query wrappers.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.sys.persistence.dao.PortalAppParamDao;
import com.branovik.sys.persistence.manager.PortalAppParamManager;
import com.branovik.sys.persistence.model.PortalAppParam;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 描述：应用参数说明管理实现
 */
@Service
public class PortalAppParamManagerImpl extends BaseManagerImpl<PortalAppParamDao, PortalAppParam> implements PortalAppParamManager {

	@Override
	public boolean existsByAppId(String appId) {
		return count(new QueryWrapper<PortalAppParam>().eq("APP_ID_", appId)) > 0;
	}

	@Override
	public List<PortalAppParam> getByAppId(String appId) {
		return list(new QueryWrapper<PortalAppParam>().eq("APP_ID_", appId));
	}

	@Override
	public void saveAppParams(String appId, List<PortalAppParam> params) {
		// Replacement is delete-then-insert, so a null or empty list leaves the app with no
		// parameters.
		remove(new QueryWrapper<PortalAppParam>().eq("APP_ID_", appId));
		if (params != null && !params.isEmpty()) {
			params.forEach(param -> {
				// Incoming ids are dropped and appId is forced, so each entry is inserted as a new
				// row of this app even if it was read from another.
				param.setId(null);
				param.setAppId(appId);
			});
			saveBatch(params);
		}
	}
}
