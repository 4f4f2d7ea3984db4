/*
 * Describes one attempt to install an application for a tenant, as a MyBatis-Plus entity whose
 * fields map to upper-case columns and serialize to JSON under their own names. Lombok's @Getter
 * and @Setter generate every accessor, and pkVal hands the id to the inherited model. The record
 * keeps the outcome in status, any error text in exception, and the target database connection
 * details alongside the app and tenant.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@ApiModel(value = "PortalAppInstallRecord对象", description = "应用下发记录")
public class PortalAppInstallRecord extends AutoFillModel<PortalAppInstallRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * IdType.ASSIGN_ID has MyBatis-Plus generate the key on insert when id is empty, so callers
	 * need not set it.
	 */
	@ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)

    @JsonProperty("id")

	private String id;

    @ApiModelProperty("下发应用ID")
    @TableField(value = "APP_ID_")

    @JsonProperty("appId")

	private String appId;


	@ApiModelProperty("下发应用别名")
	@TableField(value = "APP_ALIAS_")

	@JsonProperty("appAlias")

	private String appAlias;


	@ApiModelProperty("下发应用名称")
	@TableField(value = "APP_NAME_")

	@JsonProperty("appName")

	private String appName;

	@ApiModelProperty("下发应用版本")
	@TableField(value = "APP_VERSION_")

	@JsonProperty("appVersion")

	private String appVersion;


    @ApiModelProperty("下发租户别名")
    @TableField(value = "TENANT_CODE_")

    @JsonProperty("tenantCode")

	private String tenantCode;

	@ApiModelProperty("下发租户名称")
	@TableField(value = "TENANT_NAME_")

	@JsonProperty("tenantName")

	private String tenantName;


    /**
     * Kept as a string, so compare it against "1" and "0" rather than against numbers.
     */
    @ApiModelProperty("下发状态（1：成功，0：失败）")
    @TableField(value = "STATUS_")

    @JsonProperty("status")

	private String status;


    @ApiModelProperty("数据源别名")
    @TableField(value = "DS_NAME_")

    @JsonProperty("dsName")

	private String dsName;


	/**
	 *  异常日志;大文本
	 */

    @ApiModelProperty("异常日志;大文本")
    @TableField(value = "EXCEPTION_")

    @JsonProperty("exception")

	private String exception;



    @ApiModelProperty("创建人姓名（操作人）")
    @TableField(value = "CREATOR_")

    @JsonProperty("creator")

	private String creator;

	@ApiModelProperty("下发方式（manual：手动，auto：自动）")
	@TableField(value = "INSTALL_TYPE_")

	@JsonProperty("installType")

	private String installType;

	@ApiModelProperty("服务器")
	@TableField(value = "SERVER_")

	@JsonProperty("server")

	private String server;

	/**
	 * exist = false keeps this field off the table, so MyBatis-Plus neither writes nor reads it;
	 * it holds a value only when code sets it before the record is sent out as JSON.
	 */
	@ApiModelProperty("是否是当前版本")
	@TableField(exist = false)

	@JsonProperty("isMain")

	private String isMain;

	@ApiModelProperty("连接别名")
	@TableField(value = "CONNECT_ALIAS_")

	@JsonProperty("connectAlias")

	private String connectAlias;

	@ApiModelProperty("数据库名称")
	@TableField(value = "DB_NAME_")

	@JsonProperty("dbName")

	private String dbName;

	/**
	 * Stored as text, so any formatting is kept exactly as stored.
	 */
	@ApiModelProperty("端口")
	@TableField(value = "PORT_")

	@JsonProperty("port")

	private String port;

	@ApiModelProperty("数据库类型")
	@TableField(value = "DB_TYPE_")

	@JsonProperty("dbType")

	private String dbType;

	@ApiModelProperty("副本名称")
	@TableField(value = "POD_NAME_")

	@JsonProperty("podName")

	private String podName;


	/**
	 * Returns id as this record's primary key value for the inherited model's key-based
	 * operations.
	 */
	protected Serializable pkVal() {
		return this.id;
	}

	/**
	 * Joins id and ten other fields into a brace-wrapped string by plain concatenation, so null
	 * fields appear as the word null and the full exception text makes the result long.
	 */
	@Override
	public String toString() {
		return "PortalAppInstallRecord{" +
				"id=" + id +
				", appId=" + appId +
				", appAlias=" + appAlias +
				", appName=" + appName +
				", appVersion=" + appVersion +
				", tenantCode=" + tenantCode +
				", tenantName=" + tenantName +
				", status=" + status +
				", dsName=" + dsName +
				", exception=" + exception +
				", creator=" + creator +
				"}";
	}
}
