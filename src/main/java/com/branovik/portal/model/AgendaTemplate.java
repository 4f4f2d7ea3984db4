/*
 * Maps the portal_agenda_template table of agenda templates, each with a key, name, content and
 * enable flag. Fields map to columns through MyBatis-Plus annotations and are exposed by plain
 * getters and setters.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：日程模板
 */
@TableName("portal_agenda_template")
@ApiModel(value = "AgendaTemplate", description = "日程模板")
public class AgendaTemplate extends BaseModel<AgendaTemplate> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Columns carry a trailing underscore, e.g. key is stored in KEY_, so string-based query
	 * wrappers must use the column form.
	 */
	@ApiModelProperty("编码")
	@TableField("KEY_")
	private String key;

	@ApiModelProperty("名称")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("模板内容")
	@TableField("CONTENT_")
	private String content;

	/**
	 * A boxed Short, so it stays null until set.
	 */
	@ApiModelProperty("是否启用：1启用，0停用")
	@TableField("ENABLE_")
	private Short enable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Short getEnable() {
		return enable;
	}

	public void setEnable(Short enable) {
		this.enable = enable;
	}
}
