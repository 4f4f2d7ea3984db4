/*
 * Stores one user's sort position for an external system, keyed by userId and sysCode, with sn as
 * the position. ASSIGN_ID has MyBatis-Plus generate the id on insert, and pkVal returns it.
 * Nothing in this class enforces one row per user and system.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：外部系统用户排序
 */
@ApiModel(value = "PortalBizSystemSort对象", description = "外部系统用户排序")
public class PortalBizSystemSort extends BaseModel<PortalBizSystemSort> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("用户ID")
	@TableField("USER_ID_")
	private String userId;

	@ApiModelProperty("系统编码")
	@TableField("SYS_CODE_")
	private String sysCode;

	/**
	 * Integer, so null means no position; code that sorts by sn must decide where null values go.
	 */
	@ApiModelProperty("排序号")
	@TableField("SN_")
	private Integer sn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
