/*
 * Mobile app model. Lombok generates its getters and setters, JAXB reads and writes the fields
 * directly as XML, and MyBatis-Plus maps each persistent field to a column. A new instance starts
 * as main version with distribute set to NOT_DISTRIBUTE. type and selectVersion live only in
 * memory, for imports.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：移动端应用，导出导入为 XML（见 AppModelList）
 */
@Getter
@Setter
@XmlAccessorType(XmlAccessType.FIELD)
@ApiModel(value = "AppModel", description = "移动端应用")
public class AppModel extends BaseModel<AppModel> {
	private static final long serialVersionUID = 1L;

	/**
	 * 租户自建（非平台下发）的应用
	 */
	public static final int NOT_DISTRIBUTE = 0;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("别名")
	@TableField("ALIAS_")
	private String alias;

	@ApiModelProperty("名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("图标")
	@TableField("ICON_")
	private String icon;

	@ApiModelProperty("图标颜色")
	@TableField("ICON_COLOR_")
	private String iconColor;

	@ApiModelProperty("描述")
	@TableField("DESC_")
	private String desc;

	@ApiModelProperty("版本")
	@TableField("VERSION_")
	private Integer version;

	/**
	 * Defaults to Y, so an instance created in code counts as main until it is changed.
	 */
	@ApiModelProperty("是否主版本（Y/N）")
	@TableField("IS_MAIN_")
	private String isMain = "Y";

	@ApiModelProperty("是否平台下发（1：下发，0：自建）")
	@TableField("DISTRIBUTE_")
	private Integer distribute = NOT_DISTRIBUTE;

	/**
	 * Excluded from both the XML and the table, so callers set it during an import and it is never
	 * stored.
	 */
	@ApiModelProperty("来源（import：导入）")
	@XmlTransient
	@TableField(exist = false)
	private String type;

	/**
	 * A primitive boolean, so it is false unless set.
	 */
	@ApiModelProperty("导入时是否选择版本")
	@XmlTransient
	@TableField(exist = false)
	private boolean selectVersion;
}
