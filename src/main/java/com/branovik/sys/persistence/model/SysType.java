/*
 * MyBatis-Plus entity for table sys_type: categories grouped by groupKey and linked into a tree
 * through parentId. It implements the project's Tree interface over itself. The tags and children
 * lists have exist = false, so they are never loaded from or stored to the table. They stay null
 * until a caller fills them, for example when assembling a category tree with its SysTag entries.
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
 * 描述：系统分类
 */
@TableName("sys_type")
@ApiModel(value = "SysType", description = "系统分类")
public class SysType extends BaseModel<SysType> implements Tree<SysType> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("分类组key")
	@TableField("GROUP_KEY_")
	private String groupKey;

	@ApiModelProperty("分类key")
	@TableField("TYPE_KEY_")
	private String typeKey;

	@ApiModelProperty("分类名称")
	@TableField("NAME_")
	private String name;

	/**
	 * Holds the id of the parent SysType row. The children list gives the reverse direction, but
	 * only after it has been filled in memory.
	 */
	@ApiModelProperty("上级分类ID")
	@TableField("PARENT_ID_")
	private String parentId;

	@ApiModelProperty("序号")
	@TableField("SN_")
	private Integer sn;

	@ApiModelProperty("分类下的标签")
	@TableField(exist = false)
	private List<SysTag> tags;

	/**
	 * Filled only in memory; a freshly loaded row has null here rather than an empty list.
	 */
	@ApiModelProperty("下级分类")
	@TableField(exist = false)
	private List<SysType> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupKey() {
		return groupKey;
	}

	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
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

	public List<SysTag> getTags() {
		return tags;
	}

	public void setTags(List<SysTag> tags) {
		this.tags = tags;
	}

	/**
	 * May return null rather than an empty list when no children were assigned.
	 */
	public List<SysType> getChildren() {
		return children;
	}

	public void setChildren(List<SysType> children) {
		this.children = children;
	}

	/**
	 * Returns id as the primary key for the model base class.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
