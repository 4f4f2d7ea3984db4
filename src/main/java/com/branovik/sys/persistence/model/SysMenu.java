/*
 * MyBatis-Plus entity for table sys_menu, with hand-written accessors instead of Lombok. Rows form
 * a tree through parentId, carry a link in href and are scoped by tenantId. pkVal reports id as
 * the primary key.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：系统菜单
 */
@TableName("sys_menu")
@ApiModel(value = "SysMenu", description = "系统菜单")
public class SysMenu extends BaseModel<SysMenu> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("别名")
	@TableField("ALIAS_")
	private String alias;

	@ApiModelProperty("名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("地址")
	@TableField("HREF_")
	private String href;

	/**
	 * Holds the id of another sys_menu row. The entity itself does not check that the parent
	 * exists or that no cycle forms.
	 */
	@ApiModelProperty("上级菜单ID")
	@TableField("PARENT_ID_")
	private String parentId;

	@ApiModelProperty("租户ID")
	@TableField("TENANT_ID_")
	private String tenantId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * Overrides the model base class's key lookup so that key-based operations on this object use
	 * id. It returns null until an id is set.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
