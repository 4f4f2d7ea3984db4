/*
 * Records one audit entry for a change to an external system or to its authorization: which object
 * changed, what kind of change it was, who made it and a text description. The six-argument
 * constructor fills every field except id. ASSIGN_ID has MyBatis-Plus generate the id on insert,
 * and pkVal returns it. objType and opeType are small integer codes listed on the fields.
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
 * 描述：外部系统管理对象操作日志
 */
@ApiModel(value = "PortalBizSystemLog对象", description = "外部系统管理对象操作日志")
public class PortalBizSystemLog extends BaseModel<PortalBizSystemLog> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("对象ID（系统ID或编码、授权ID）")
	@TableField("OBJ_ID_")
	private String objId;

	/**
	 * 0 means system and 1 means permission; e.g. objType 1 with opeType 2 logs the removal of an
	 * authorization.
	 */
	@ApiModelProperty("对象类型，0：系统，1：权限")
	@TableField("OBJ_TYPE_")
	private Integer objType;

	/**
	 * 0 is add, 1 is update and 2 is delete.
	 */
	@ApiModelProperty("操作类型，0：新增，1：更新，2：删除")
	@TableField("OPE_TYPE_")
	private Integer opeType;

	@ApiModelProperty("操作人ID")
	@TableField("USER_ID_")
	private String userId;

	@ApiModelProperty("操作人单位ID")
	@TableField("UNIT_ID_")
	private String unitId;

	@ApiModelProperty("操作内容")
	@TableField("CONTENT_")
	private String content;

	/**
	 * No-argument constructor for frameworks that create the entity first and populate it
	 * afterwards.
	 */
	public PortalBizSystemLog() {
	}

	/**
	 * Arguments follow the order objId, objType, opeType, userId, unitId, content; swapping the
	 * two Integer codes still compiles but logs the wrong meaning.
	 */
	public PortalBizSystemLog(String objId, Integer objType, Integer opeType, String userId, String unitId, String content) {
		this.objId = objId;
		this.objType = objType;
		this.opeType = opeType;
		this.userId = userId;
		this.unitId = unitId;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public Integer getObjType() {
		return objType;
	}

	public void setObjType(Integer objType) {
		this.objType = objType;
	}

	public Integer getOpeType() {
		return opeType;
	}

	public void setOpeType(Integer opeType) {
		this.opeType = opeType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
