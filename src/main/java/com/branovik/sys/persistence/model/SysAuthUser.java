package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：授权用户：对象（authorizeId、objType）授予的人员，rightType 为 everyone（所有人）或 user、org、role、pos（ownerId 为其ID）
 */
@TableName("sys_auth_user")
@ApiModel(value = "SysAuthUser", description = "授权用户")
public class SysAuthUser extends BaseModel<SysAuthUser> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("授权对象ID")
	@TableField("AUTHORIZE_ID_")
	private String authorizeId;

	@ApiModelProperty("授权对象类型")
	@TableField("OBJ_TYPE_")
	private String objType;

	@ApiModelProperty("授权类型")
	@TableField("RIGHT_TYPE_")
	private String rightType;

	@ApiModelProperty("被授权者ID")
	@TableField("OWNER_ID_")
	private String ownerId;

	@ApiModelProperty("被授权者名称")
	@TableField("OWNER_NAME_")
	private String ownerName;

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

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getRightType() {
		return rightType;
	}

	public void setRightType(String rightType) {
		this.rightType = rightType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
