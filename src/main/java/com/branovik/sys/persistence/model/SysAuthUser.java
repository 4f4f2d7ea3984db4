/*
 * MyBatis-Plus entity for table sys_auth_user. Each row grants one owner, of the kind named by
 * rightType, access to the object whose id is authorizeId. objType names the kind of that object.
 * BPMDEFUSER_OBJ_TYPE holds its two values, one for app administrators and one for app visibility.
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
 * 描述：授权用户：对象（authorizeId）授予的人员、组织、角色、岗位、所有人或匿名访问
 */
@Getter
@Setter
@TableName("sys_auth_user")
@ApiModel(value = "SysAuthUser", description = "授权用户")
public class SysAuthUser extends BaseModel<SysAuthUser> {
	private static final long serialVersionUID = 1L;

	/**
	 * 授权对象类型
	 */
	public interface BPMDEFUSER_OBJ_TYPE {
		/**
		 * 应用的管理员授权
		 */
		String SYS_APP_EMPOWER = "sysAppEmpower";
		/**
		 * 应用的可见范围
		 */
		String SYS_APP_RANGE = "sysAppRange";
	}

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Identifies a row only together with objType, since the same app id can be authorized under
	 * both object types.
	 */
	@ApiModelProperty("授权对象ID")
	@TableField("AUTHORIZE_ID_")
	private String authorizeId;

	@ApiModelProperty("授权对象类型")
	@TableField("OBJ_TYPE_")
	private String objType;

	@ApiModelProperty("授权类型：everyone、user、org、role、pos、flowRole、anonymous")
	@TableField("RIGHT_TYPE_")
	private String rightType;

	@ApiModelProperty("被授权者ID")
	@TableField("OWNER_ID_")
	private String ownerId;

	@ApiModelProperty("被授权者名称")
	@TableField("OWNER_NAME_")
	private String ownerName;
}
