/*
 * Represents an application installed into a tenant from the app market. Each row combines
 * catalogue data (name, alias, classify, terminal type, icon, version) with deployment data (host,
 * node port, entry paths, pod name) and the database connection the app uses. Lombok generates a
 * getter and a setter for every field, and ASSIGN_ID has MyBatis-Plus generate the id on insert.
 * appId links back to the market entry, while relAppId and relAppName reference a related app.
 * Several flags are stored as strings, so comparisons must use the exact text values listed in the
 * field descriptions.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：租户应用（我的应用），由应用市场安装到租户
 */
@Getter
@Setter
@ApiModel(value = "PortalAppMine对象", description = "租户应用")
public class PortalAppMine extends AutoFillModel<PortalAppMine> {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("名称")
	@TableField(value = "NAME_")
	private String name;

	@ApiModelProperty("别名")
	@TableField(value = "ALIAS_")
	private String alias;

	/**
	 * Takes one of three text values: config, mixture or hyperlink.
	 */
	@ApiModelProperty("应用分类（config、mixture、hyperlink）")
	@TableField(value = "CLASSIFY_")
	private String classify;

	@ApiModelProperty("终端类型（pc、mobile）")
	@TableField(value = "APP_TYPE_")
	private String appType;

	@ApiModelProperty("附件信息")
	@TableField(value = "FILE_INFO_")
	private String fileInfo;

	@ApiModelProperty("关联应用ID")
	@TableField(value = "REL_APP_ID_")
	private String relAppId;

	@ApiModelProperty("关联应用名称")
	@TableField(value = "REL_APP_NAME_")
	private String relAppName;

	@ApiModelProperty("图标")
	@TableField(value = "ICON_")
	private String icon;

	@ApiModelProperty("图标颜色")
	@TableField(value = "ICON_COLOR_")
	private String iconColor;

	@ApiModelProperty("描述")
	@TableField(value = "DESC_")
	private String desc;

	@ApiModelProperty("版本")
	@TableField(value = "VERSION_")
	private String version;

	/**
	 * Y/N string, not a boolean; a check such as "Y".equals(installed) treats null as not
	 * installed.
	 */
	@ApiModelProperty("是否已安装（Y/N）")
	@TableField(value = "INSTALLED_")
	private String installed;

	/**
	 * Only the value enable is described; no other status strings are defined in this class.
	 */
	@ApiModelProperty("状态（enable：启用）")
	@TableField(value = "STATUS_")
	private String status;

	@ApiModelProperty("应用市场应用ID")
	@TableField(value = "APP_ID_")
	private String appId;

	@ApiModelProperty("主机")
	@TableField(value = "HOST_")
	private String host;

	/**
	 * Integer rather than int, so an unset port is null, not 0.
	 */
	@ApiModelProperty("节点端口")
	@TableField(value = "NODE_PORT_")
	private Integer nodePort;

	@ApiModelProperty("管理端地址")
	@TableField(value = "MANAGE_PATH_")
	private String managePath;

	@ApiModelProperty("前台地址")
	@TableField(value = "FRONT_PATH_")
	private String frontPath;

	@ApiModelProperty("移动端地址")
	@TableField(value = "MOBILE_PATH_")
	private String mobilePath;

	@ApiModelProperty("应用地址")
	@TableField(value = "APP_ADDRESS_")
	private String appAddress;

	@ApiModelProperty("部署名称")
	@TableField(value = "POD_NAME_")
	private String podName;

	@ApiModelProperty("数据库用户名")
	@TableField(value = "DB_USERNAME_")
	private String dbUsername;

	@ApiModelProperty("数据库密码")
	@TableField(value = "DB_PASSWORD_")
	private String dbPassword;

	@ApiModelProperty("数据库驱动")
	@TableField(value = "DB_DRIVER_")
	private String dbDriver;

	@ApiModelProperty("数据库连接地址")
	@TableField(value = "DB_URL_")
	private String dbUrl;

	/**
	 * Distinguishes auto from manual distribution as plain strings.
	 */
	@ApiModelProperty("下发方式（auto、manual）")
	@TableField(value = "INSTALL_TYPE_")
	private String installType;

	/**
	 * dsName and connectAlias name data sources as text; nothing in this class ties them to
	 * PortalDatasourceConnect rows.
	 */
	@ApiModelProperty("数据源别名")
	@TableField(value = "DS_NAME_")
	private String dsName;

	@ApiModelProperty("数据源连接别名")
	@TableField(value = "CONNECT_ALIAS_")
	private String connectAlias;

	@ApiModelProperty("数据库名")
	@TableField(value = "DB_NAME_")
	private String dbName;

	@ApiModelProperty("数据库类型")
	@TableField(value = "DB_TYPE_")
	private String dbType;
}
