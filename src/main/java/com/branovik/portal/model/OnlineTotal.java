/*
 * Records one sample of the online user count: the counted total and the time it was taken.
 * ASSIGN_ID has MyBatis-Plus generate the id on insert, and pkVal returns it for by-id operations.
 * There is no @TableName, so the table name follows the MyBatis-Plus naming rules.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 描述：在线人数统计
 */
@ApiModel(value = "OnlineTotal对象", description = "在线人数统计")
public class OnlineTotal extends BaseModel<OnlineTotal> {
	private static final long serialVersionUID = 1L;

	/**
	 * When id is still null on insert, MyBatis-Plus fills it, so callers need not set it.
	 */
	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("在线人数")
	@TableField("TOTAL_")
	private Integer total;

	@ApiModelProperty("统计时间")
	@TableField("TIME_")
	private LocalDateTime time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public LocalDateTime getTime() {
		return time;
	}

	public void setTime(LocalDateTime time) {
		this.time = time;
	}

	/**
	 * Returns id as the primary key value for the Model base's by-id operations; it stays null
	 * until an id is set or generated.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
