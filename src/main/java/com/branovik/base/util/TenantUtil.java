/*
 * Decides whether a tenant code means the platform itself: an empty code and the fixed platform
 * code both count.
 */
package com.branovik.base.util;

/**
 * 描述：租户工具类
 */
public class TenantUtil {
	/**
	 * 平台自身的租户编码
	 */
	public static final String PLATFORM_TENANT_CODE = "platform";

	/**
	 * 租户编码为空或为平台编码时是平台
	 */
	public static boolean isPlatform(String tenantCode) {
		return StringUtil.isEmpty(tenantCode) || PLATFORM_TENANT_CODE.equals(tenantCode);
	}
}
