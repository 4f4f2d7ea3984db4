/*
 * Stores a user's own home page layout in portal_sys_my_layout, keyed by userId, with a name,
 * design content, an enabled flag, the terminal type and the data type. It carries the same design
 * and type fields as SysIndexLayout but has a valid flag instead of a default flag. pkVal returns
 * id for by-id operations.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：用户首页布局
 */
@TableName("portal_sys_my_layout")
@ApiModel(value = "SysIndexMyLayout", description = "用户首页布局")
public class SysIndexMyLayout extends BaseModel<SysIndexMyLayout> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Ties the layout to one user; nothing in this class limits how many rows a user can have.
	 */
	@ApiModelProperty("用户ID")
	@TableField("USER_ID_")
	private String userId;

	@ApiModelProperty("布局名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("布局设计内容")
	@TableField("DESIGN_HTML_")
	private String designHtml;

	/**
	 * Short flag where 1 means enabled and 0 means not; a null value is neither.
	 */
	@ApiModelProperty("是否启用（0：否，1：是）")
	@TableField("VALID_")
	private Short valid;

	/**
	 * Uses the same codes as SysIndexLayout: 0 is the admin side, 1 is mobile and 2 is the
	 * application side.
	 */
	@ApiModelProperty("布局类型(0:管理端  1:手机端 2:应用端)")
	@TableField("LAYOUT_TYPE_")
	private Short layoutType;

	/**
	 * Either column or datav, matching the codes of SysIndexLayout.dataType.
	 */
	@ApiModelProperty("数据类型：column（栏目），datav（大屏）")
	@TableField("DATA_TYPE_")
	private String dataType;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesignHtml() {
		return designHtml;
	}

	public void setDesignHtml(String designHtml) {
		this.designHtml = designHtml;
	}

	public Short getValid() {
		return valid;
	}

	public void setValid(Short valid) {
		this.valid = valid;
	}

	public Short getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(Short layoutType) {
		this.layoutType = layoutType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
