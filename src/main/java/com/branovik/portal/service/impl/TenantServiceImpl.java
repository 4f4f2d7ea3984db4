package com.branovik.portal.service.impl;

import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.portal.manager.PortalDeployVersionManager;
import com.branovik.portal.service.TenantService;
import com.fasterxml.jackson.databind.JsonNode;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 描述：租户数据初始化服务实现
 */
@Service
public class TenantServiceImpl implements TenantService {
	@Resource
	UCFeignService ucFeignService;
	@Resource
	PortalDeployVersionManager portalDeployVersionManager;

	@Override
	public void initData(String tenantId) {
		JsonNode tenant = ucFeignService.getTenantById(tenantId);
		if (tenant == null) {
			throw new BaseException(String.format("租户【%s】不存在", tenantId));
		}
		portalDeployVersionManager.initTenantData(tenant);
	}
}
