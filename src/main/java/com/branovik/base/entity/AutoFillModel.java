/*
 * Abstract entity base that adds audit columns filled by MyBatis-Plus: creator, creation time and
 * creating org on insert, and updater and update time on both insert and update. The values come
 * from a registered meta-object handler; these annotations only mark which columns take part and
 * when.
 */
package com.branovik.base.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.time.LocalDateTime;

/**
 * 描述：带创建、更新信息自动填充的实体基类
 */
public abstract class AutoFillModel<T extends Model<?>> extends BaseModel<T> {
	private static final long serialVersionUID = 1L;

	/**
	 * Column names end in an underscore, so each field names its column explicitly instead of
	 * relying on default naming.
	 */
	@TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
	protected String createBy;

	@TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
	protected LocalDateTime createTime;

	@TableField(value = "CREATE_ORG_ID_", fill = FieldFill.INSERT)
	protected String createOrgId;

	@TableField(value = "UPDATE_BY_", fill = FieldFill.INSERT_UPDATE)
	protected String updateBy;

	@TableField(value = "UPDATE_TIME_", fill = FieldFill.INSERT_UPDATE)
	protected LocalDateTime updateTime;

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public LocalDateTime getCreateTime() {
		return createTime;
	}

	public void setCreateTime(LocalDateTime createTime) {
		this.createTime = createTime;
	}

	public String getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(String createOrgId) {
		this.createOrgId = createOrgId;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public LocalDateTime getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(LocalDateTime updateTime) {
		this.updateTime = updateTime;
	}
}
