/*
 * Maps the portal_no_permission table onto the inherited Permission fields, so each row records an
 * authorization that is excluded from access.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

/**
 * <pre>
 * 描述：SystemNoPermission对象，与门户权限同列，记录被排除访问的授权
 * </pre>
 */
@TableName("portal_no_permission")
@ApiModel(value = "SystemNoPermission对象", description = "门户应用访问排除权限")
public class SystemNoPermission extends Permission {

	private static final long serialVersionUID = 1L;
}
