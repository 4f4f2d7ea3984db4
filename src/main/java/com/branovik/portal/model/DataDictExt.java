/*
 * Maps the inherited DataDict fields onto the sys_data_dict table for the portal module and adds
 * no fields of its own.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.sys.persistence.model.DataDict;

import io.swagger.annotations.ApiModel;

/**
 * 描述：数据字典（门户扩展）
 */
@TableName("sys_data_dict")
@ApiModel(value = "DataDictExt", description = "数据字典（门户扩展）")
public class DataDictExt extends DataDict {
	private static final long serialVersionUID = 1L;
}
