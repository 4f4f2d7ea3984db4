/*
 * Records which user manages an external business system, mapped to portal_biz_system_auth. A row
 * pairs a system, given by sysCode and sysName, with a manager's id, name and account, and records
 * who created it. Deletion is marked by the isDele flag rather than by removing the row, so
 * queries for live rows must filter on it.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：外部系统管理员
 */
@TableName("portal_biz_system_auth")
@ApiModel(value = "PortalBizSystemAuth对象", description = "外部系统管理员")
public class PortalBizSystemAuth extends BaseModel<PortalBizSystemAuth> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * sysCode identifies the system, and PortalBizSystemSort also uses it; sysName is a stored
	 * label.
	 */
	@ApiModelProperty("系统编码")
	@TableField("SYS_CODE_")
	private String sysCode;

	@ApiModelProperty("系统名称")
	@TableField("SYS_NAME_")
	private String sysName;

	/**
	 * managerName and account are stored alongside managerId, so they keep the values they had
	 * when the row was written.
	 */
	@ApiModelProperty("管理员ID")
	@TableField("MANAGER_ID_")
	private String managerId;

	@ApiModelProperty("管理员姓名")
	@TableField("MANAGER_NAME_")
	private String managerName;

	@ApiModelProperty("管理员账号")
	@TableField("ACCOUNT_")
	private String account;

	/**
	 * String flag with the described values "0" (not deleted) and "1" (deleted); compare it as
	 * text.
	 */
	@ApiModelProperty("是否删除，0：否，1：是")
	@TableField("IS_DELE_")
	private String isDele;

	/**
	 * Holds the creator's id only; this class has no creation time field.
	 */
	@ApiModelProperty("创建人ID")
	@TableField("CREATE_BY_")
	private String createBy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getIsDele() {
		return isDele;
	}

	public void setIsDele(String isDele) {
		this.isDele = isDele;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
