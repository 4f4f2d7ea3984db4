/*
 * Holds one external interface setting: a code, the call and home addresses, and an optional
 * ticket check with a prefix and token. It extends BaseModel rather than AutoFillModel, and pkVal
 * returns id.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：外部接口配置
 */
@ApiModel(value = "ExternalApiConfig对象", description = "外部接口配置")
public class ExternalApiConfig extends BaseModel<ExternalApiConfig> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	/**
	 * Plain string; nothing in this class makes it unique.
	 */
	@ApiModelProperty("接口编码")
	@TableField("API_CODE_")
	private String apiCode;

	@ApiModelProperty("接口地址")
	@TableField("API_URL_")
	private String apiUrl;

	@ApiModelProperty("首页地址")
	@TableField("HOME_URL_")
	private String homeUrl;

	/**
	 * Integer, so it can be null. The description gives 1 as the value that turns checking on, and
	 * nothing here gives other values, such as 0 or null, a meaning.
	 */
	@ApiModelProperty("是否校验票据，1：校验")
	@TableField("IS_VALIDATE_")
	private Integer isValidate;

	/**
	 * Prefix and token are separate columns; how they are combined, if at all, is left to the code
	 * that reads them.
	 */
	@ApiModelProperty("票据前缀")
	@TableField("API_TOKEN_PREFIX_")
	private String apiTokenPrefix;

	/**
	 * Held as plain text in the entity and returned as is by getApiToken.
	 */
	@ApiModelProperty("票据")
	@TableField("API_TOKEN_")
	private String apiToken;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiCode() {
		return apiCode;
	}

	public void setApiCode(String apiCode) {
		this.apiCode = apiCode;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public Integer getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(Integer isValidate) {
		this.isValidate = isValidate;
	}

	public String getApiTokenPrefix() {
		return apiTokenPrefix;
	}

	public void setApiTokenPrefix(String apiTokenPrefix) {
		this.apiTokenPrefix = apiTokenPrefix;
	}

	public String getApiToken() {
		return apiToken;
	}

	public void setApiToken(String apiToken) {
		this.apiToken = apiToken;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
