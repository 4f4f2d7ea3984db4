/*
 * Maps every inherited DgDevelopDoc field and its pkVal onto the dg_develop_doc table, which is
 * named explicitly here, and adds no fields.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

/**
 * 描述：开发文档管理（与 DgDevelopDoc 同一数据表）
 */
@ApiModel(value = "DgDevelopDocTwo对象", description = "开发文档管理（与 DgDevelopDoc 同一数据表）")
@TableName("dg_develop_doc")
public class DgDevelopDocTwo extends DgDevelopDoc {
	private static final long serialVersionUID = 1L;
}
