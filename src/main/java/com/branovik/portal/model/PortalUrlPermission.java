/*
 * Grants one external system access to one interface address, mapped to portal_url_permission; a
 * system with several allowed addresses has one row per address.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：外部系统可访问的接口地址
 */
@TableName("portal_url_permission")
@ApiModel(value = "PortalUrlPermission对象", description = "外部系统接口授权")
public class PortalUrlPermission extends BaseModel<PortalUrlPermission> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Its description calls it the system code, so it holds a system's code value.
	 */
	@ApiModelProperty("系统编码")
	@TableField("SYS_ID_")
	private String sysId;

	/**
	 * One address per row, e.g. two allowed paths take two rows with the same sysId.
	 */
	@ApiModelProperty("授权的接口地址")
	@TableField("AUTH_URL_")
	private String authUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getAuthUrl() {
		return authUrl;
	}

	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}
}
