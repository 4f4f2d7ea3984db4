/*
 * Maps one row of the i18n_message_error table through MyBatis-Plus, recording a resource key, a
 * language type and the time the row was written. The creation time is declared for automatic fill
 * on insert, and pkVal tells the inherited model methods which field is the primary key.
 */
package com.branovik.i18n.persistence.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 描述：国际化资源异常日志
 */
@TableName("i18n_message_error")
@ApiModel(value = "I18nMessageError", description = "国际化资源异常日志")
public class I18nMessageError extends BaseModel<I18nMessageError> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("资源key")
	@TableField("KEY_")
	private String key;

	@ApiModelProperty("语种")
	@TableField("TYPE_")
	private String type;

	/**
	 * Marked for fill on insert, so the value is supplied by MyBatis-Plus's meta object handling
	 * when the row is first saved, not on later updates.
	 */
	@ApiModelProperty("记录时间")
	@TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
	private LocalDateTime createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public LocalDateTime getCreateTime() {
		return createTime;
	}

	public void setCreateTime(LocalDateTime createTime) {
		this.createTime = createTime;
	}

	/**
	 * Gives the inherited model methods the id, so their by-key operations target this row.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
