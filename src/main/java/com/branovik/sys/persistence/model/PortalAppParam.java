/*
 * Maps one named parameter description of an application to the portal_app_param table, linked to
 * its app through appId.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：应用参数说明
 */
@TableName("portal_app_param")
@ApiModel(value = "PortalAppParam", description = "应用参数说明")
public class PortalAppParam extends BaseModel<PortalAppParam> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Several rows may share one appId; nothing here keeps names unique per app.
	 */
	@ApiModelProperty("应用ID")
	@TableField("APP_ID_")
	private String appId;

	@ApiModelProperty("参数名称")
	@TableField("NAME_")
	private String name;

	/**
	 * The description text is stored in column VALUE_.
	 */
	@ApiModelProperty("参数说明")
	@TableField("VALUE_")
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Supplies id as the primary key for the base model's active-record operations.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
