package com.branovik.base.context;

import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import org.springframework.stereotype.Component;

/**
 * 描述：当前请求的用户、组织、租户
 */
@Component
public class BaseContext {

	public String getCurrentUserId() {
		return ContextUtil.getCurrentUserId();
	}

	public String getCurrentOrgId() {
		return ContextUtil.getCurrentGroupId();
	}

	public String getCurrentTenantId() {
		IUser user = ContextUtil.getCurrentUser();
		return user == null ? null : user.getTenantId();
	}
}
