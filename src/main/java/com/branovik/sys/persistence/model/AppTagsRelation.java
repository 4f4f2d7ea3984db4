/*
 * Maps one row of sys_app_tags_relation, pairing an app ID with a tag ID; Lombok supplies the
 * getters and setters, and each field names its column.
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
 * 描述：应用与标签的关系
 */
@Getter
@Setter
@TableName("sys_app_tags_relation")
@ApiModel(value = "AppTagsRelation", description = "应用与标签的关系")
public class AppTagsRelation extends BaseModel<AppTagsRelation> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("应用ID")
	@TableField("APP_ID_")
	private String appId;

	/**
	 * Each row holds one tag, so an app with several tags has several rows sharing APP_ID_.
	 */
	@ApiModelProperty("标签ID")
	@TableField("TAG_ID_")
	private String tagId;
}
