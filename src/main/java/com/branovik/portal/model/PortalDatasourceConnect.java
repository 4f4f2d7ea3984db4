/*
 * Describes a database connection profile identified by code and name: the database type, host,
 * port, user name and password, and whether it is enabled. Lombok supplies the accessors,
 * ASSIGN_ID has MyBatis-Plus generate the id on insert, and pkVal returns it. Every field carries
 * an explicit @JsonProperty, so the JSON keys stay fixed to these names.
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

/**
 * <pre>
 * 描述：PortalDatasourceConnect实体对象
 * </pre>
 */
@Getter
@Setter
@ApiModel(value = "PortalDatasourceConnect对象", description = "数据源连接")
public class PortalDatasourceConnect extends AutoFillModel<PortalDatasourceConnect> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
	private String id;

	@ApiModelProperty("编码")
	@TableField(value = "CODE_")
	@JsonProperty("code")
	private String code;

	@ApiModelProperty("名称")
	@TableField(value = "NAME_")
	@JsonProperty("name")
	private String name;

	/**
	 * Described values are mysql, kingbasees and dm, stored as text.
	 */
	@ApiModelProperty("数据库类型（mysql、kingbasees、dm）")
	@TableField(value = "TYPE_")
	@JsonProperty("type")
	private String type;

	@ApiModelProperty("主机")
	@TableField(value = "HOST_")
	@JsonProperty("host")
	private String host;

	/**
	 * Stored as a String, e.g. "3306", so callers parse it before any numeric use.
	 */
	@ApiModelProperty("端口")
	@TableField(value = "PORT_")
	@JsonProperty("port")
	private String port;

	@ApiModelProperty("用户名")
	@TableField(value = "USER_NAME_")
	@JsonProperty("userName")
	private String userName;

	@ApiModelProperty("密码")
	@TableField(value = "PASSWORD_")
	@JsonProperty("password")
	private String password;

	/**
	 * A new object starts at 0 (disabled), so a profile is enabled only when 1 is set explicitly.
	 */
	@ApiModelProperty("状态（启用：1，禁用：0）")
	@TableField(value = "STATUS_")
	@JsonProperty("status")
	private Integer status = 0;

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
