/*
 * Maps one user's bookmark of a menu to portal_menu_bookmark, keyed by its own id and pairing
 * userId with menuId. The menu's alias, name, href and parent id are also stored in the bookmark
 * row, and nothing here keeps them in step with the menu. pkVal returns id.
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
 * 描述：菜单收藏
 */
@TableName("portal_menu_bookmark")
@ApiModel(value = "MenuBookmark", description = "菜单收藏")
public class MenuBookmark extends BaseModel<MenuBookmark> {
	private static final long serialVersionUID = 1L;

	/**
	 * No id type is given, so MyBatis-Plus uses its global id strategy.
	 */
	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * The class itself places no uniqueness on a userId and menuId pair.
	 */
	@ApiModelProperty("菜单ID")
	@TableField("MENU_ID_")
	private String menuId;

	@ApiModelProperty("用户ID")
	@TableField("USER_ID_")
	private String userId;

	@ApiModelProperty("菜单别名")
	@TableField("ALIAS_")
	private String alias;

	@ApiModelProperty("菜单名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("菜单地址")
	@TableField("HREF_")
	private String href;

	/**
	 * Stored as text alongside the other menu fields; no parent relation is mapped.
	 */
	@ApiModelProperty("上级菜单ID")
	@TableField("PARENT_MENU_ID_")
	private String parentMenuId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getParentMenuId() {
		return parentMenuId;
	}

	public void setParentMenuId(String parentMenuId) {
		this.parentMenuId = parentMenuId;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
