/*
 * Holds the password policy in portal_pwd_strategy: how many consecutive failed logins lock an
 * account and whether the policy is on. pkVal returns id for by-id operations.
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
 * 描述：密码策略
 */
@TableName("portal_pwd_strategy")
@ApiModel(value = "PwdStrategy", description = "密码策略")
public class PwdStrategy extends BaseModel<PwdStrategy> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Threshold count, e.g. 5 locks the account on the fifth consecutive failure; the locking
	 * itself is done outside this class.
	 */
	@ApiModelProperty("连续登录失败几次后锁定账号")
	@TableField("ERR_LOCK_ACCOUNT_")
	private Integer errLockAccount;

	/**
	 * Integer switch whose values are not described in this class.
	 */
	@ApiModelProperty("是否启用")
	@TableField("ENABLE_")
	private Integer enable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getErrLockAccount() {
		return errLockAccount;
	}

	public void setErrLockAccount(Integer errLockAccount) {
		this.errLockAccount = errLockAccount;
	}

	public Integer getEnable() {
		return enable;
	}

	public void setEnable(Integer enable) {
		this.enable = enable;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
