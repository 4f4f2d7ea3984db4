/*
 * Stores a system-wide home page layout in portal_sys_layout: its name, alias, design content,
 * whether it is the default, which terminal it targets and whether it shows columns or a data
 * screen. SysIndexMyLayout has the same design, layout type and data type fields per user, so the
 * two share the layoutType and dataType codes. pkVal returns id for by-id operations.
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
 * 描述：系统首页布局
 */
@TableName("portal_sys_layout")
@ApiModel(value = "SysIndexLayout", description = "系统首页布局")
public class SysIndexLayout extends BaseModel<SysIndexLayout> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("布局名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("布局别名")
	@TableField("ALIAS_")
	private String alias;

	/**
	 * Holds the layout design as text, which this class stores and returns unchanged.
	 */
	@ApiModelProperty("布局设计内容")
	@TableField("DESIGN_HTML_")
	private String designHtml;

	/**
	 * Short flag where 1 means default and 0 means not; nothing in this class keeps the default to
	 * one layout per type.
	 */
	@ApiModelProperty("是否系统默认布局（0：否，1：是）")
	@TableField("IS_DEF_")
	private Short isDef;

	/**
	 * 0 is the admin side, 1 is mobile and 2 is the application side; it is stored as a Short, so
	 * compare it using short values or intValue().
	 */
	@ApiModelProperty("布局类型(0:管理端  1:手机端 2:应用端)")
	@TableField("LAYOUT_TYPE_")
	private Short layoutType;

	/**
	 * Text code: column for a column layout, datav for a data screen.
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDesignHtml() {
		return designHtml;
	}

	public void setDesignHtml(String designHtml) {
		this.designHtml = designHtml;
	}

	public Short getIsDef() {
		return isDef;
	}

	public void setIsDef(Short isDef) {
		this.isDef = isDef;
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
