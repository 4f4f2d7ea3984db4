/*
 * Maps one login attempt to portal_login_log: the account, IP, time and an Integer status compared
 * against Status.SUCCESS. pkVal returns id.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 描述：登录日志
 */
@TableName("portal_login_log")
@ApiModel(value = "LoginLog", description = "登录日志")
public class LoginLog extends BaseModel<LoginLog> {
	private static final long serialVersionUID = 1L;

	/**
	 * 登录状态：成功为 SUCCESS，失败为负数
	 */
	public interface Status {
		/**
		 * Interface fields are implicitly public static final. Only success has a constant;
		 * failures are written as negative numbers, such as -1, chosen by the code that records
		 * them.
		 */
		int SUCCESS = 1;
	}

	/**
	 * No id type is given, so the id strategy falls back to the MyBatis-Plus global setting.
	 */
	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("用户账号")
	@TableField("ACCOUNT_")
	private String account;

	@ApiModelProperty("登录IP")
	@TableField("IP_")
	private String ip;

	/**
	 * Uses java.util.Date, whereas most entities here use LocalDateTime.
	 */
	@ApiModelProperty("登录时间")
	@TableField("LOGINTIME_")
	private Date loginTime;

	@ApiModelProperty("登录状态")
	@TableField("STATUS_")
	private Integer status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
