/*
 * A MyBatis-Plus entity for table portal_permission that links an authorized resource
 * (authorizeId) to an owner (ownerId) such as a user or a position group. objType says what kind
 * of object the resource is, and the SYSTEM, CAROUSEL and FLOW constants give the values it is
 * compared with. permissionType says which kind of owner ownerId names. It extends AutoFillModel
 * and only adds plain getters and setters.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 描述：Permission对象
 * </pre>
 */
@TableName("portal_permission")
@ApiModel(value = "Permission对象", description = "门户权限")
public class  Permission extends AutoFillModel<Permission> {

	private static final long serialVersionUID = 1L;
	/**
	 * Values stored in OBJ_TYPE_ for system, carousel and flow objects; queries must use these
	 * exact strings.
	 */
	public static final String SYSTEM = "common-system";
	public static final String CAROUSEL = "carousel";
	public static final String FLOW= "common-flow";

	@ApiModelProperty(value = "主键")
	@TableId(value = "ID_")
	private String id;

	@ApiModelProperty(value = "授权资源ID")
	@TableField(value = "AUTHORIZE_ID_")
	private String authorizeId;

	@ApiModelProperty(value = "用户或岗位组等ID")
	@TableField(value = "OWNER_ID_")
	private String ownerId;

	@ApiModelProperty(value = "对象类型（流程、系统、轮播图）")
	@TableField(value = "OBJ_TYPE_")
	private String objType;

	@ApiModelProperty(value = "对象名称")
	@TableField(value = "OBJ_NAME_")
	private String objName;

	/**
	 * Position of the object among those granted to the same owner, kept as an Integer that may be
	 * null.
	 */
	@ApiModelProperty(value = "对象序列")
	@TableField(value = "OBJ_ORDER_")
	private Integer objOrder;

	/**
	 * Tells how to read ownerId (department, position group, position or employee), so the same id
	 * string can mean different owners.
	 */
	@ApiModelProperty(value = "权限类型（部门、岗位组、岗位、员工）")
	@TableField(value = "PERMISSION_TYPE_")
	private String permissionType;

	public String getId() {
		return id;

	}

	public void setId(String id) {
		this.id = id;

	}

	public String getAuthorizeId() {
		return authorizeId;

	}

	public void setAuthorizeId(String authorizeId) {
		this.authorizeId = authorizeId;

	}

	public String getOwnerId() {
		return ownerId;

	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;

	}

	public String getObjType() {
		return objType;

	}

	public void setObjType(String objType) {
		this.objType = objType;

	}

	public String getObjName() {
		return objName;

	}

	public void setObjName(String objName) {
		this.objName = objName;

	}

	public Integer getObjOrder() {
		return objOrder;

	}

	public void setObjOrder(Integer objOrder) {
		this.objOrder = objOrder;

	}

	public String getPermissionType() {
		return permissionType;

	}

	public void setPermissionType(String permissionType) {
		this.permissionType = permissionType;

	}

}
