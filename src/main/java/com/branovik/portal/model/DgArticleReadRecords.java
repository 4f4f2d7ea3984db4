/*
 * Maps one read of an article, storing the reader's name and organization name as text, plus a
 * readCount that is not a table column.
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
 * 描述：文章的阅读记录
 */
@ApiModel(value = "DgArticleReadRecords对象", description = "文章的阅读记录")
public class DgArticleReadRecords extends AutoFillModel<DgArticleReadRecords> {
	private static final long serialVersionUID = 1L;

	/**
	 * MyBatis-Plus assigns this on insert when it is null.
	 */
	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	@ApiModelProperty("文章id")
	@TableField("ARTICLE_ID_")
	private String articleId;

	@ApiModelProperty("阅读人名称")
	@TableField("CREATE_BY_NAME_")
	private String createByName;

	@ApiModelProperty("阅读人组织名称")
	@TableField("CREATE_ORG_NAME_")
	private String createOrgName;

	/**
	 * exist = false keeps readCount out of inserts, updates and generated selects. It holds a
	 * value only when code, or a custom query with a matching column, sets it; for example, a
	 * count of 3 for one article and organization.
	 */
	@ApiModelProperty("阅读次数（按文章和组织统计）")
	@TableField(exist = false)
	private Integer readCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public String getCreateOrgName() {
		return createOrgName;
	}

	public void setCreateOrgName(String createOrgName) {
		this.createOrgName = createOrgName;
	}

	public Integer getReadCount() {
		return readCount;
	}

	public void setReadCount(Integer readCount) {
		this.readCount = readCount;
	}

	/**
	 * Returns id for MyBatis-Plus; it is null until assigned.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}
}
