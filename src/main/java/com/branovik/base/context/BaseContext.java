/*
 * Injectable bean that delegates to the static ContextUtil; the org id it returns is ContextUtil's
 * current group id.
 */
package com.branovik.base.context;

import com.branovik.uc.api.impl.util.ContextUtil;

import org.springframework.stereotype.Component;

/**
 * 描述：当前请求的用户、组织
 */
@Component
public class BaseContext {

	public String getCurrentUserId() {
		return ContextUtil.getCurrentUserId();
	}

	public String getCurrentOrgId() {
		return ContextUtil.getCurrentGroupId();
	}
}
