/*
 * MyBatis-Plus entity for table sys_data_source, one row per configured database connection,
 * identified by id and by alias.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：数据源
 */
@Getter
@Setter
@TableName("sys_data_source")
@ApiModel(value = "SysDataSource", description = "数据源")
public class SysDataSource extends BaseModel<SysDataSource> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("别名")
	@TableField("ALIAS_")
	private String alias;

	@ApiModelProperty("名称")
	@TableField("NAME_")
	private String name;

	/**
	 * Free text; nothing in this class limits which database types are allowed.
	 */
	@ApiModelProperty("数据库类型")
	@TableField("DB_TYPE_")
	private String dbType;

	/**
	 * JSON array text of name/value pairs. The class keeps it unparsed, so url, username and
	 * password stay in this one column exactly as written.
	 */
	@ApiModelProperty("连接设置（[{name,value}]：url、username、password）")
	@TableField("SETTING_JSON_")
	private String settingJson;
}
