/*
 * Maps one news notice category row of portal_news_tree, with a name and an optional body template
 * attachment stored as JSON text.
 */
package com.branovik.column.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：新闻公告分类
 */
@TableName("portal_news_tree")
@ApiModel(value = "PortalNewsTree", description = "新闻公告分类")
public class PortalNewsTree extends BaseModel<PortalNewsTree> {
	private static final long serialVersionUID = 1L;

	/**
	 * PortalNewsNotice.classifyId holds this value, and importing into a classifyId with no
	 * matching row fails.
	 */
	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("分类名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("正文模板附件，JSON 对象 {fileId,name}")
	@TableField("TEMPLATE_FILE_")
	private String templateFile;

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

	public String getTemplateFile() {
		return templateFile;
	}

	public void setTemplateFile(String templateFile) {
		this.templateFile = templateFile;
	}
}
