/*
 * Returns a new primary key as the string form of the numeric ID from MyBatis-Plus IdWorker.
 */
package com.branovik.base.util;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

/**
 * 描述：唯一主键生成
 */
public class UniqueIdUtil {

	public static String getSuid() {
		return IdWorker.getIdStr();
	}
}
