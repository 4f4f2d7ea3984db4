/*
 * Maps one PORTAL_DATA_SENSITIVE row, which binds desensitization rules to a table in a named data
 * source, for both MyBatis-Plus and JAXB. The non-key fields are XML attributes, while the id is
 * left out of XML.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;
import com.branovik.base.util.StringUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 
 * <pre>
 * 描述：PORTAL_DATA_SENSITIVE 实体类定义
 * </pre>
 */

@TableName("PORTAL_DATA_SENSITIVE")
@ApiModel(value="PortalDataSensitive",description="表字段脱敏处理")
public class PortalDataSensitive extends BaseModel<PortalDataSensitive> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * XmlTransient keeps the key out of XML binding, so XML carries only the four attributes.
	 */
	@XmlTransient
	@TableId("ID_")
	@ApiModelProperty("主键")
	protected String id;
	
	@XmlAttribute(name="dataSourceAlias")
	@TableField("DATA_SOURCE_ALIAS_")
	@ApiModelProperty("数据源别名")
	protected String dataSourceAlias;
	
	@XmlAttribute(name="tableName")
	@TableField("TABLE_NAME_")
	@ApiModelProperty("表名")
	protected String tableName;
	
	@XmlAttribute(name="desensitizationRules")
	@TableField("DESENSITIZATION_RULES_")
	@ApiModelProperty("脱敏规则")
	protected String desensitizationRules;
	
	/**
	 * The attribute name reulesRemark and the column REULES_REMARK_ are fixed strings, so renaming
	 * the Java field changes neither mapping. Changing either string would break matching against
	 * existing XML or the table.
	 */
	@XmlAttribute(name="reulesRemark")
	@TableField("REULES_REMARK_")
	@ApiModelProperty("脱敏规则说明")
	protected String reulesRemark;

	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	public void setDataSourceAlias(String dataSourceAlias) {
		this.dataSourceAlias = dataSourceAlias;
	}
	
	public String getDataSourceAlias() {
		return dataSourceAlias;
	}
	
	/**
	 * Non-empty input is lowercased, so "ORDER_INFO" is stored as "order_info". When
	 * StringUtil.isNotEmpty rejects the argument, the field keeps its previous value instead of
	 * being cleared.
	 */
	public void setTableName(String tableName) {
		if(StringUtil.isNotEmpty(tableName)){
			this.tableName = tableName.toLowerCase();
		}
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public void setDesensitizationRules(String desensitizationRules) {
		this.desensitizationRules = desensitizationRules;
	}
	
	public String getDesensitizationRules() {
		return desensitizationRules;
	}

	public String getReulesRemark() {
		return reulesRemark;
	}

	public void setReulesRemark(String reulesRemark) {
		this.reulesRemark = reulesRemark;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
		.append("id", this.id)
		.append("dataSourceAlias", this.dataSourceAlias)
		.append("tableName", this.tableName)
		.append("desensitizationRules", this.desensitizationRules)
		.toString();
	}

}
