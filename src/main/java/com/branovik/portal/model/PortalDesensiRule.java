/*
 * Holds one desensitization rule as a MyBatis-Plus entity, with JSON names fixed by JsonProperty
 * so renaming a Java field leaves the API unchanged. A rule is either a mask over a position range
 * using a pad symbol, or custom logic in a script. It also carries a whitelist, a description and
 * a formula. The key is assigned on insert when left null, and pkVal returns it.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "PortalDesensiRule对象", description = "脱敏规则")
public class PortalDesensiRule extends AutoFillModel<PortalDesensiRule> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * ASSIGN_ID makes MyBatis-Plus generate an id through its IdentifierGenerator when id is null
	 * at insert. An id that is already set is kept.
	 */
	@ApiModelProperty("主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
	private String id;
	
	@ApiModelProperty("标题")
	@TableField("TITLE_")
	@JsonProperty("title")
	private String title;
	
	/**
	 * Held as text: "1" selects the mask rule, which uses startPosition, endPosition and pad,
	 * while "2" selects custom handling through the script fields.
	 */
	@ApiModelProperty("处理方式：1、掩码规则；2、自定义")
	@TableField("TYPE_")
	@JsonProperty("type")
	private String type;
	
	/**
	 * The start and end bounds are Integers, so an unset bound stays null rather than 0.
	 */
	@ApiModelProperty("开始位置")
	@TableField("START_POSITION_")
	@JsonProperty("startPosition")
	private Integer startPosition;
	
	@ApiModelProperty("结束位置")
	@TableField("END_POSITION_")
	@JsonProperty("endPosition")
	private Integer endPosition;
	
	@ApiModelProperty("填充符号")
	@TableField("PAD_")
	@JsonProperty("pad")
	private String pad;
	
	@ApiModelProperty("自定义脚本")
	@TableField("GROOVY_SCRIPT_")
	@JsonProperty("groovyScript")
	private String groovyScript;
	
	/**
	 * Whitelist kept as one string. Its format is set by the code that reads it.
	 */
	@ApiModelProperty("白名单")
	@TableField("RIGHTS_")
	@JsonProperty("rights")
	private String rights;
	
	@ApiModelProperty("描述")
	@TableField("DESC_")
	@JsonProperty("desc")
	private String desc;
	
	/**
	 * The formula script is stored apart from groovyScript, and both are plain text.
	 */
	@ApiModelProperty("公式脚本")
	@TableField("FORMULA_")
	@JsonProperty("formula")
	private String formula;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Integer getStartPosition() {
		return startPosition;
	}
	public void setStartPosition(Integer startPosition) {
		this.startPosition = startPosition;
	}
	public Integer getEndPosition() {
		return endPosition;
	}
	public void setEndPosition(Integer endPosition) {
		this.endPosition = endPosition;
	}
	public String getPad() {
		return pad;
	}
	public void setPad(String pad) {
		this.pad = pad;
	}
	public String getGroovyScript() {
		return groovyScript;
	}
	public void setGroovyScript(String groovyScript) {
		this.groovyScript = groovyScript;
	}
	public String getRights() {
		return rights;
	}
	public void setRights(String rights) {
		this.rights = rights;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getFormula() {
		return formula;
	}
	public void setFormula(String formula) {
		this.formula = formula;
	}
	/**
	 * Returns id, giving the base model this row's key.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}

	@Override
	public String toString() {
		return "PortalDesensiRule{" +
				"id=" + id +
				", title=" + title +
				", type=" + type +
				", startPosition=" + startPosition +
				", endPosition=" + endPosition +
				", pad=" + pad +
				", groovyScript=" + groovyScript +
				", rights=" + rights +
				", desc=" + desc +
				"}";
	}

}
