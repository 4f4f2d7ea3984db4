/*
 * Maps a development document with a name, category, content, attachments and sort number.
 * DgDevelopDocTwo extends it, so field or mapping changes here reach both classes.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述：开发文档管理
 */
@ApiModel(value = "DgDevelopDoc对象", description = "开发文档管理")
public class DgDevelopDoc extends AutoFillModel<DgDevelopDoc> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("文档名称")
	@TableField("NAME_")
	private String name;

	/**
	 * Category is a plain string; this class defines and checks no values for it.
	 */
	@ApiModelProperty("文档分类")
	@TableField("TYPE_")
	private String type;

	@ApiModelProperty("文档内容")
	@TableField("CONTENT_")
	private String content;

	/**
	 * Attachments are stored as one raw string and are not parsed here.
	 */
	@ApiModelProperty("附件")
	@TableField("FILES_")
	private String files;

	/**
	 * Nullable Integer. Any ordering by it happens in queries, so documents without a value sort
	 * wherever the database places nulls.
	 */
	@ApiModelProperty("排序号")
	@TableField("SN_")
	private Integer sn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	/**
	 * Returns id for MyBatis-Plus; DgDevelopDocTwo inherits this unchanged.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
