/*
 * MyBatis-Plus entity for table sys_tag: a tag with a key, a name and a sequence number, filed
 * under a category through typeId. SysType.tags can hold these tags in memory.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：系统标签
 */
@TableName("sys_tag")
@ApiModel(value = "SysTag", description = "系统标签")
public class SysTag extends BaseModel<SysTag> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Holds a SysType id; nothing in this class checks that the category exists.
	 */
	@ApiModelProperty("分类ID")
	@TableField("TYPE_ID_")
	private String typeId;

	@ApiModelProperty("标签key")
	@TableField("KEY_")
	private String key;

	@ApiModelProperty("标签名称")
	@TableField("NAME_")
	private String name;

	/**
	 * A nullable Integer, so a tag may have no sequence number.
	 */
	@ApiModelProperty("序号")
	@TableField("SN_")
	private Integer sn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	/**
	 * Returns id so that key-based model operations act on this row.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
