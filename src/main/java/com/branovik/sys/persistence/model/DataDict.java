/*
 * Maps a data dictionary entry to the sys_data_dict table for MyBatis-Plus, with Swagger
 * descriptions. Entries of one category share typeId, link through parentId and are ordered by sn.
 * children is a non-persisted list used to build trees.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;
import com.branovik.base.model.Tree;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：数据字典
 */
@TableName("sys_data_dict")
@ApiModel(value = "DataDict", description = "数据字典")
public class DataDict extends BaseModel<DataDict> implements Tree<DataDict> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("分类ID")
	@TableField("TYPE_ID_")
	private String typeId;

	@ApiModelProperty("字典key")
	@TableField("KEY_")
	private String key;

	@ApiModelProperty("字典名称")
	@TableField("NAME_")
	private String name;

	/**
	 * DataDictManagerImpl sets this to typeId when a new entry gives none.
	 */
	@ApiModelProperty("上级ID（第一级为分类ID）")
	@TableField("PARENT_ID_")
	private String parentId;

	/**
	 * Starts at 1 within a type. New entries get the type's count plus one, and sort rewrites the
	 * value.
	 */
	@ApiModelProperty("序号")
	@TableField("SN_")
	private Integer sn;

	/**
	 * exist = false keeps this field out of every insert, update and select.
	 */
	@ApiModelProperty("下级字典")
	@TableField(exist = false)
	private List<DataDict> children;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public List<DataDict> getChildren() {
		return children;
	}

	public void setChildren(List<DataDict> children) {
		this.children = children;
	}

	/**
	 * Supplies id as the primary key for the base model's active-record operations.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
