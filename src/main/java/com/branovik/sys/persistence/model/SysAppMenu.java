/*
 * MyBatis-Plus entity for table sys_app_menu. Each row is a menu entry of one app, identified by
 * appId, and may nest under another entry through parentId. Its component configuration is held as
 * a JSON string in content.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：应用菜单
 */
@Getter
@Setter
@TableName("sys_app_menu")
@ApiModel(value = "SysAppMenu", description = "应用菜单")
public class SysAppMenu extends BaseModel<SysAppMenu> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("应用ID")
	@TableField("APP_ID_")
	private String appId;

	/**
	 * Holds the id of another row in the same table, so the entries form a tree within one app.
	 */
	@ApiModelProperty("上级菜单ID")
	@TableField("PARENT_ID_")
	private String parentId;

	@ApiModelProperty("名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("菜单类型（category：目录，page：页面）")
	@TableField("MENU_TYPE_")
	private String menuType;

	@ApiModelProperty("组件类型")
	@TableField("TYPE_")
	private Integer type;

	/**
	 * Stored as raw text; nothing in this class parses or checks the JSON.
	 */
	@ApiModelProperty("菜单内容（组件配置 JSON）")
	@TableField("CONTENT_")
	private String content;

	@ApiModelProperty("序号")
	@TableField("SN_")
	private Integer sn;

	@ApiModelProperty("租户ID")
	@TableField("TENANT_ID_")
	private String tenantId;
}
