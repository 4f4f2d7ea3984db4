/*
 * Request pairing app ids with target tenant ids. cover starts as false, so existing tenant apps
 * are not overwritten unless the caller sets it.
 */
package com.branovik.sys.persistence.param;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：应用推送到多个租户的参数
 */
@Getter
@Setter
public class AppTenantPublishDTO {
	private List<String> tenantIds;
	private List<String> appIds;
	/**
	 * 是否覆盖租户中已有的应用
	 */
	private Boolean cover = false;
}
