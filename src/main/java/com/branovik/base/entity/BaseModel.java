/*
 * Empty layer over the MyBatis-Plus Model, so entities get active-record methods through one
 * shared base.
 */
package com.branovik.base.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * 描述：实体基类
 */
public abstract class BaseModel<T extends Model<?>> extends Model<T> {
	private static final long serialVersionUID = 1L;
}
