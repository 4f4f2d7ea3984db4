/*
 * MyBatis-Plus entity for table sys_signet: a seal with a name, an alias and an image. It has
 * hand-written accessors, and pkVal returns id.
 */
package com.branovik.sys.persistence.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * 描述：印章
 */
@TableName("sys_signet")
@ApiModel(value = "SysSignet", description = "印章")
public class SysSignet extends BaseModel<SysSignet> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("印章名称")
	@NotBlank(message = "印章名称不能为空")
	@TableField("NAME_")
	private String name;

	@ApiModelProperty("印章别名")
	@NotBlank(message = "印章别名不能为空")
	@TableField("ALIAS_")
	private String alias;

	/**
	 * The Base64 text of the image is kept whole in the row; nothing here limits its size.
	 */
	@ApiModelProperty("印章图片（base64）")
	@TableField("IMG_")
	private String img;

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

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
