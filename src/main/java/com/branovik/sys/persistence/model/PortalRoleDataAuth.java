/*
 * Maps one row of portal_role_data_auth, which records the data permission a role holds on a menu;
 * role and menu are referred to by alias rather than by ID, and the accessors are written by hand.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：角色菜单数据权限
 */
@TableName("portal_role_data_auth")
@ApiModel(value = "PortalRoleDataAuth", description = "角色菜单数据权限")
public class PortalRoleDataAuth extends BaseModel<PortalRoleDataAuth> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Paired with menuAlias, this says which role's access to which menu the row governs.
	 */
	@ApiModelProperty("角色别名")
	@TableField("ROLE_ALIAS_")
	private String roleAlias;

	@ApiModelProperty("菜单别名")
	@TableField("MENU_ALIAS_")
	private String menuAlias;

	/**
	 * Kept as an opaque string; nothing in this class parses or checks it.
	 */
	@ApiModelProperty("数据权限")
	@TableField("DATA_PERMISSION_")
	private String dataPermission;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleAlias() {
		return roleAlias;
	}

	public void setRoleAlias(String roleAlias) {
		this.roleAlias = roleAlias;
	}

	public String getMenuAlias() {
		return menuAlias;
	}

	public void setMenuAlias(String menuAlias) {
		this.menuAlias = menuAlias;
	}

	public String getDataPermission() {
		return dataPermission;
	}

	public void setDataPermission(String dataPermission) {
		this.dataPermission = dataPermission;
	}
}
