/*
 * Holds one exception log entry as a MyBatis-Plus entity bound to table portal_exception_log, with
 * each field mapped to its column through @TableField and described for Swagger through
 * @ApiModelProperty. Callers fill it through one of two constructors or through the setters, and
 * the inherited BaseModel supplies the persistence side. No field is checked or defaulted here, so
 * any of them may be null.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import org.apache.commons.lang.builder.ToStringBuilder;

@SuppressWarnings("serial")
@TableName("portal_exception_log")
@ApiModel(value = "ExceptionLog", description = "异常日志")
public class ExceptionLog extends BaseModel<ExceptionLog>{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Neither constructor that takes arguments sets this key, so it stays null unless setId is
	 * called or something outside this class assigns it.
	 */
	@ApiModelProperty(name = "id", notes = "主键")
    @TableId("id_")
	protected String id;
	
	@ApiModelProperty("操作名称")
	@TableField("ope_name_")
	protected String opeName;
	
	@ApiModelProperty("执行时间")
	@TableField("execution_time_")
	protected LocalDateTime executionTime;
	
	@ApiModelProperty("执行人")
	@TableField("executor_")
	protected String executor;
	
	@ApiModelProperty("ip地址")
	@TableField("ip_")
	protected String ip;
	
	@ApiModelProperty("日志类型")
	@TableField("log_type_")
	protected String logType;
	
	@ApiModelProperty("模块")
	@TableField("module_type_")
	protected String moduleType;
	
	@ApiModelProperty("请求url地址")
	@TableField("req_url_")
	protected String reqUrl;
	
	@ApiModelProperty("操作内容")
	@TableField("ope_content_")
	protected String opeContent;

	/**
	 * Holds the calling system's code; only the ten-argument constructor or setSystemType sets it.
	 */
	@ApiModelProperty("外部系统来源，即sysCode")
	@TableField(value="SYSTEM_TYPE_")
	protected String systemType;
	
	/**
	 * Kept in seconds as a nullable Double, so an entry built with the eight-argument constructor
	 * carries null rather than zero.
	 */
	@ApiModelProperty("接口耗时（单位：秒）")
	@TableField("elapsed_time_")
	protected Double elapsedTime;
	
	/**
	 * Leaves every field null, for callers that fill the entry through setters.
	 */
	public ExceptionLog() {
		
	}
	/**
	 * Sets the eight descriptive fields, while id, systemType and elapsedTime stay null; use the
	 * ten-argument form when the timing or source system is known.
	 */
	public ExceptionLog(String opeName, LocalDateTime executionTime, String executor, String ip, String logType,
			String moduleType, String reqUrl, String opeContent) {
		super();
		this.opeName = opeName;
		this.executionTime = executionTime;
		this.executor = executor;
		this.ip = ip;
		this.logType = logType;
		this.moduleType = moduleType;
		this.reqUrl = reqUrl;
		this.opeContent = opeContent;
	}
	/**
	 * Adds elapsedTime and systemType to the eight-argument form, taken in that order after
	 * opeContent, so swapping them is a compile error only because their types differ.
	 */
	public ExceptionLog(String opeName, LocalDateTime executionTime, String executor, String ip, String logType,
			String moduleType, String reqUrl, String opeContent, Double elapsedTime, String systemType) {
		super();
		this.opeName = opeName;
		this.executionTime = executionTime;
		this.executor = executor;
		this.ip = ip;
		this.logType = logType;
		this.moduleType = moduleType;
		this.reqUrl = reqUrl;
		this.opeContent = opeContent;
		this.elapsedTime = elapsedTime;
		this.systemType = systemType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setOpeName(String opeName) {
		this.opeName = opeName;
	}
	public String getOpeName() {
		return opeName;
	}
	public void setExecutionTime(LocalDateTime executionTime) {
		this.executionTime = executionTime;
	}
	public LocalDateTime getExecutionTime() {
		return executionTime;
	}
	public void setExecutor(String executor) {
		this.executor = executor;
	}
	public String getExecutor() {
		return executor;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getIp() {
		return ip;
	}
	public void setLogType(String logType) {
		this.logType = logType;
	}
	public String getLogType() {
		return logType;
	}
	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}
	public String getModuleType() {
		return moduleType;
	}
	public String getReqUrl() {
		return reqUrl;
	}
	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}
	public void setOpeContent(String opeContent) {
		this.opeContent = opeContent;
	}

	public String getSystemType() {
		return systemType;
	}
	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getOpeContent() {
		return opeContent;
	}

	public Double getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(Double elapsedTime) {
		this.elapsedTime = elapsedTime;
	}


	/**
	 * Uses commons-lang ToStringBuilder in its default style, which gives the class name and
	 * identity hash followed by name=value pairs in brackets, with null fields printed as <null>.
	 */
	@Override
	public String toString() {
        return new ToStringBuilder(this)
				.append("id", this.id)
				.append("opeName", this.opeName)
				.append("executionTime", this.executionTime)
				.append("executor", this.executor)
				.append("ip", this.ip)
				.append("logType", this.logType)
				.append("moduleType", this.moduleType)
				.append("opeContent", this.opeContent)
				.append("systemType",this.systemType)
				.append("elapsedTime",this.elapsedTime)
				.toString();
    }
	
	

}
