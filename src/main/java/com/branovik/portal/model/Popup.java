/*
 * A MyBatis-Plus entity for table PORTAL_SYS_POPUP that describes one popup. It holds display
 * settings (url, popupType, dialog width and height, styleContent), an enable flag, a sort order,
 * a validity window, and where its data comes from. dataType holds DATA_TYPE_SQL or
 * DATA_TYPE_SCRIPT, paired with the sql text plus dataSourceAlias or the Groovy script. The id is
 * assigned by MyBatis-Plus ASSIGN_ID on insert, and createTime is marked for fill on insert. Apart
 * from pkVal and toString, the methods only read and write fields.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * @description：弹窗实体
 */
@TableName("PORTAL_SYS_POPUP")
@ApiModel(value = "PortalSysPopup对象", description = "弹窗管理表")
public class Popup extends BaseModel<Popup> {
	/**
	 * 数据获取方式-SQL
	 */
	public static final String DATA_TYPE_SQL = "sql";
	/**
	 * 数据获取方式-脚本
	 */
	public static final String DATA_TYPE_SCRIPT = "script";
	/**
	 * @description：序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @description：主键
	 */
	@ApiModelProperty(value = "主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	private String id;

	/**
	 * @description：主题
	 */
	@ApiModelProperty(value = "主题")
	@TableField(value = "SUBJECT_")
	private String subject;

	/**
	 * @description：名称
	 */
	@ApiModelProperty(value = "名称")
	@TableField(value = "NAME_")
	private String name;

	/**
	 * @description：别名
	 */
	@ApiModelProperty(value = "别名")
	@TableField(value = "ALIAS_")
	private String alias;

	/**
	 * @description：数据源别名
	 */
	@ApiModelProperty(value = "数据源别名")
	@TableField(value = "DATA_SOURCE_ALIAS_")
	private String dataSourceAlias;

	/**
	 * @description：排序
	 */
	@ApiModelProperty(value = "排序")
	@TableField(value = "ORDER_")
	private BigDecimal order;

	/**
	 * @description：是否启用
	 */
	@ApiModelProperty(value = "是否启用")
	@TableField(value = "IS_ENABLE_")
	private BigDecimal isEnable;

	/**
	 * @description：创建时间
	 */
	@ApiModelProperty(value = "创建时间")
	@TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
	private LocalDateTime createTime;

	/**
	 * @description：跳转URL
	 */
	@ApiModelProperty(value = "跳转URL")
	@TableField(value = "URL_")
	private String url;

	/**
	 * @description：弹窗方式
	 */
	@ApiModelProperty(value = "弹窗方式")
	@TableField(value = "POPUP_TYPE_")
	private String popupType;

	/**
	 * @description：对话框宽度
	 */
	@ApiModelProperty(value = "对话框宽度")
	@TableField(value = "DIALOG_WIDTH_")
	private BigDecimal dialogWidth;

	/**
	 * @description：对话框高度
	 */
	@ApiModelProperty(value = "对话框高度")
	@TableField(value = "DIALOG_HEIGHT_")
	private BigDecimal dialogHeight;

	/**
	 * @description：SQL语句
	 */
	@ApiModelProperty(value = "SQL语句")
	@TableField(value = "SQL_")
	private String sql;

	/**
	 * @description：描述
	 */
	@ApiModelProperty(value = "描述")
	@TableField(value = "DESC_")
	private String desc;

	/**
	 * @description：样式配置
	 */
	@ApiModelProperty(value = "样式配置")
	@TableField(value = "STYLE_CONTENT_")
	private String styleContent;
	/**
	 * @description：数据获取方式
	 */
	@ApiModelProperty(value = "数据获取方式")
	@TableField(value = "DATA_TYPE_")
	private String dataType;
	/**
	 * @description：groovy脚本
	 */
	@ApiModelProperty(value = "groovy脚本")
	@TableField(value = "SCRIPT_")
	private String script;
	/**
	 * @description：有效期起
	 */
	@ApiModelProperty(value = "有效期起")
	@TableField(value = "VALIDITY_START_")
	private LocalDateTime validityStart;
	/**
	 * @description：有效期止
	 */
	@ApiModelProperty(value = "有效期止")
	@TableField(value = "VALIDITY_END_")
	private LocalDateTime validityEnd;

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

	/**
	 * Start and end of the validity window are set separately; any ordering check between them is
	 * left to callers.
	 */
	public LocalDateTime getValidityStart() {
		return validityStart;
	}

	public void setValidityStart(LocalDateTime validityStart) {
		this.validityStart = validityStart;
	}

	public LocalDateTime getValidityEnd() {
		return validityEnd;
	}

	public void setValidityEnd(LocalDateTime validityEnd) {
		this.validityEnd = validityEnd;
	}

	/**
	 * Meant to hold DATA_TYPE_SQL or DATA_TYPE_SCRIPT, but the setter accepts any string, so
	 * callers decide how unknown values are handled.
	 */
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getStyleContent() {
		return styleContent;
	}

	public void setStyleContent(String styleContent) {
		this.styleContent = styleContent;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDataSourceAlias() {
		return dataSourceAlias;
	}

	public void setDataSourceAlias(String dataSourceAlias) {
		this.dataSourceAlias = dataSourceAlias;
	}

	/**
	 * The field name order is an SQL keyword, but it maps to column ORDER_, so generated
	 * statements do not clash with it.
	 */
	public BigDecimal getOrder() {
		return order;
	}

	public void setOrder(BigDecimal order) {
		this.order = order;
	}

	/**
	 * BigDecimal equals also compares scale, so 1 and 1.0 are unequal; test this flag with
	 * compareTo.
	 */
	public BigDecimal getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(BigDecimal isEnable) {
		this.isEnable = isEnable;
	}

	public LocalDateTime getCreateTime() {
		return createTime;
	}

	public void setCreateTime(LocalDateTime createTime) {
		this.createTime = createTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPopupType() {
		return popupType;
	}

	public void setPopupType(String popupType) {
		this.popupType = popupType;
	}

	public BigDecimal getDialogWidth() {
		return dialogWidth;
	}

	public void setDialogWidth(BigDecimal dialogWidth) {
		this.dialogWidth = dialogWidth;
	}

	public BigDecimal getDialogHeight() {
		return dialogHeight;
	}

	public void setDialogHeight(BigDecimal dialogHeight) {
		this.dialogHeight = dialogHeight;
	}

	/**
	 * Stored as raw SQL text and run, if at all, against the source named by dataSourceAlias
	 * elsewhere.
	 */
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}


	/**
	 * Returns null rather than id, so ActiveRecord calls on Model that take the key from pkVal get
	 * no key from this object; pass the id explicitly instead.
	 */
	@Override
	protected Serializable pkVal() {
		return null;
	}

	@Override
	public String toString() {
		// Joins all nineteen fields, quoting string values and leaving numbers and times bare. For
		// id "p1" and order 2 the output begins "Popup{id='p1'", and a null string shows as
		// 'null'.
		return "Popup{" +
				"id='" + id + '\'' +
				", subject='" + subject + '\'' +
				", name='" + name + '\'' +
				", alias='" + alias + '\'' +
				", dataSourceAlias='" + dataSourceAlias + '\'' +
				", order=" + order +
				", isEnable=" + isEnable +
				", createTime=" + createTime +
				", url='" + url + '\'' +
				", popupType='" + popupType + '\'' +
				", dialogWidth=" + dialogWidth +
				", dialogHeight=" + dialogHeight +
				", sql='" + sql + '\'' +
				", desc='" + desc + '\'' +
				", styleContent='" + styleContent + '\'' +
				", dataType='" + dataType + '\'' +
				", script='" + script + '\'' +
				", validityStart=" + validityStart +
				", validityEnd=" + validityEnd +
				'}';
	}

}
