/*
 * Null-safe pass-through: a null result becomes a raw FAIL_OPTION result with state false.
 */
package com.branovik.base.util;

import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.model.CommonResult;

/**
 * 描述：管理层返回结果转为接口返回结果
 */
public class CommonResultUtil {

	/**
	 * 原样返回管理层的结果，没有结果时为操作失败
	 */
	@SuppressWarnings("unchecked")
	public static <T> CommonResult<T> getResult(CommonResult<T> result) {
		return result == null ? CommonResult.result(ResponseErrorEnums.FAIL_OPTION) : result;
	}
}
