/*
 * MyBatis-Plus entity for table sys_app, one row per low-code app, with Lombok generating the
 * accessors. Each persisted field maps to its column through @TableId or @TableField. menuAlias
 * and selectVersion carry exist = false, so they travel with the object but are never read from or
 * written to the table. The two Integer constants hold the flag value 1 for isPublish and for
 * distribute.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：应用（低码配置的应用）
 */
@Getter
@Setter
@TableName("sys_app")
@ApiModel(value = "SysApp", description = "应用")
public class SysApp extends AutoFillModel<SysApp> {
	private static final long serialVersionUID = 1L;

	/**
	 * 已发布
	 */
	public static final Integer IS_PUBLISH = 1;
	/**
	 * 由平台下发到租户的应用
	 */
	public static final Integer IS_DISTRIBUTE = 1;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("别名")
	@TableField("ALIAS_")
	private String alias;

	@ApiModelProperty("图标")
	@TableField("ICON_")
	private String icon;

	@ApiModelProperty("图标颜色")
	@TableField("ICON_COLOR_")
	private String iconColor;

	@ApiModelProperty("描述")
	@TableField("DESC_")
	private String desc;

	@ApiModelProperty("附件信息")
	@TableField("FILE_INFO_")
	private String fileInfo;

	@ApiModelProperty("版本")
	@TableField("VERSION_")
	private Integer version;

	/**
	 * Defaults to "Y", so a newly built app counts as the main version unless a caller sets "N".
	 */
	@ApiModelProperty("是否主版本（Y/N）")
	@TableField("IS_MAIN_")
	private String isMain = "Y";

	/**
	 * Defaults to 0, so an app counts as self-built unless it is set to IS_DISTRIBUTE.
	 */
	@ApiModelProperty("是否下发的应用（1：平台下发，0：自建）")
	@TableField("IS_DISTRIBUTE_")
	private Integer distribute = 0;

	/**
	 * Has no default, so it stays null until set; IS_PUBLISH is the published value.
	 */
	@ApiModelProperty("是否发布（1：已发布）")
	@TableField("IS_PUBLISH_")
	private Integer isPublish;

	@ApiModelProperty("所属菜单ID")
	@TableField("MENU_ID_")
	private String menuId;

	@ApiModelProperty("所属菜单名称")
	@TableField("MENU_NAME_")
	private String menuName;

	@ApiModelProperty("所属菜单别名（导出导入时使用）")
	@TableField(exist = false)
	private String menuAlias;

	/**
	 * Primitive, so it is false when absent; like menuAlias, it is not persisted.
	 */
	@ApiModelProperty("导入时是否选择版本")
	@TableField(exist = false)
	private boolean selectVersion;
}
