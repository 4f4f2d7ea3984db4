/*
 * Records one on-shelf event in the app market. It links the newly listed application row (appId)
 * to the earlier version's row (oldAppId). It is a MyBatis-Plus entity whose id is assigned on
 * insert when null. Its fields carry Jackson names and, unlike PortalAppMarket, no JAXB
 * annotations.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "PortalAppOnshelfLog对象", description = "应用上架日志")
public class PortalAppOnshelfLog extends AutoFillModel<PortalAppOnshelfLog> {

	private static final long serialVersionUID = 1L;
	/**
	 *主键
	 */
	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
    private String id;
	/**
	 * 上架应用ID
	 */
    @ApiModelProperty("上架应用ID")
    @TableField(value = "APP_ID_")
	@JsonProperty("appId")
    private String appId;
    /**
     * 上一版本应用ID
     */
    @ApiModelProperty("上一版本应用ID")
    @TableField(value = "OLD_APP_ID_")
	@JsonProperty("oldAppId")
    private String oldAppId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getOldAppId() {
		return oldAppId;
	}

	public void setOldAppId(String oldAppId) {
		this.oldAppId = oldAppId;
	}

	/**
	 * Gives id to the base model as the key. toString below prints all three fields.
	 */
	@Override
	protected Serializable pkVal() {
		return id;
	}

	@Override
	public String toString() {
		return "PortalAppOnshelfLog{" +
				"id=" + id +
				", appId=" + appId +
				", oldAppId=" + oldAppId +
				'}';
	}
}
