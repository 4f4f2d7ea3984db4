/*
 * Holds one record of a call to an open API endpoint: module and operation names, the requesting
 * IP, the full URL, request and response bodies, start and end times with a duration in
 * milliseconds, the source system's code and name, the executor, a status code and any exception
 * text. Field annotations bind each value to its database column for MyBatis-Plus, to its JSON
 * name for Jackson and to its Swagger description. Values are stored exactly as set, and nothing
 * is derived or checked between fields.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 描述：Open接口调用日志对象
 *
 */
@ApiModel(value = "PortalOpenApiLog对象", description = "openApi接口调用日志")
public class PortalOpenApiLog extends BaseModel<PortalOpenApiLog> {
    /**
     * Fixed at 1, so serialized instances stay readable after field changes until this number is
     * changed by hand.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 模块名称
     */
    @ApiModelProperty(value = "模块名称")
    @TableField("MODULE_NAME_")
    @JsonProperty("moduleName")
    private String moduleName;

    /**
     * 模块描述
     */
    @ApiModelProperty(value = "模块描述")
    @TableField("MODULE_DESC_")
    @JsonProperty("moduleDesc")
    private String moduleDesc;

    /**
     * 操作名称
     */
    @ApiModelProperty(value = "操作名称")
    @TableField("OPE_NAME_")
    @JsonProperty("opeName")
    private String opeName;

    /**
     * ip地址
     */
    @ApiModelProperty(value = "请求IP")
    @TableField("IP_ADDRESS_")
    @JsonProperty("ipAddress")
    private String ipAddress;

    /**
     * 接口地址
     */
    @ApiModelProperty(value = "接口地址")
    @TableField("FULL_URL_")
    @JsonProperty("fullUrl")
    private String fullUrl;

    /**
     * 开始时间
     */
    @ApiModelProperty(value = "开始时间")
    @TableField("START_TIME_")
    @JsonProperty("startTime")
    private LocalDateTime startTime;

    /**
     * 结束时间
     */
    @ApiModelProperty(value = "结束时间")
    @TableField("END_TIME_")
    @JsonProperty("endTime")
    private LocalDateTime endTime;

    /**
     * 持续时间(ms)
     */
    @ApiModelProperty(value = "持续时间(ms)")
    @TableField("DURATION_")
    @JsonProperty("duration")
    private Long duration;

    /**
     * 请求参数body
     */
    @ApiModelProperty(value = "请求参数body")
    @TableField("REQUEST_BODY_")
    @JsonProperty("requestBody")
    private String requestBody;

    /**
     * 返回值body
     */
    @ApiModelProperty(value = "返回值body")
    @TableField("RESPONSE_BODY_")
    @JsonProperty("responseBody")
    private String responseBody;

    /**
     * 外部系统来源编码
     */
    @ApiModelProperty(value = "外部系统来源编码")
    @TableField("SYSTEM_TYPE_")
    @JsonProperty("systemType")
    private String systemType;

    /**
     * 外部系统来源名称
     */
    @ApiModelProperty(value = "外部系统来源名称")
    @TableField("SYSTEM_TYPE_NAME_")
    @JsonProperty("systemTypeName")
    private String systemTypeName;

    /**
     * 执行人
     */
    @ApiModelProperty(value = "执行人")
    @TableField("EXECUTOR_")
    @JsonProperty("executor")
    private String executor;

    /**
     * 调用状态
     */
    @ApiModelProperty(value = "调用状态")
    @TableField("STATUS_")
    @JsonProperty("status")
    private int status;

    /**
     * 异常信息
     */
    @ApiModelProperty(value = "异常信息")
    @TableField("EXCEPTION_")
    @JsonProperty("exception")
    private String exception;

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus assigns a generated string id on insert only while id is
     * still null; a caller-set id is kept.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleDesc() {
        return moduleDesc;
    }

    public void setModuleDesc(String moduleDesc) {
        this.moduleDesc = moduleDesc;
    }

    public String getOpeName() {
        return opeName;
    }

    public void setOpeName(String opeName) {
        this.opeName = opeName;
    }

    /**
     * Holds whatever string the caller supplies; no IPv4 or IPv6 format check is made here.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public LocalDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(LocalDateTime startTime) {
        this.startTime = startTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    /**
     * Not computed from startTime and endTime; a call from 10:00:00.000 to 10:00:00.250 reads 250
     * only if the caller stored 250.
     */
    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Code and name of the source system have separate setters, and nothing keeps systemTypeName
     * in step with systemType.
     */
    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * Overrides BaseModel's key hook and returns id, the field bound to ID_, so key-based
     * operations on this model use it.
     */
    @Override
    protected Serializable pkVal() {
        return id;
    }

    /**
     * A primitive int, unlike the Integer status in the external-call log, so an unset status
     * reads 0 and is never null; an unset status cannot be told apart from a stored 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints the fields in declaration order but leaves out systemTypeName; request and response
     * bodies are included in full, so the length follows the payload size.
     */
    @Override
    public String toString() {
        return "PortalOpenApiLog{" +
                "id=" + id +
                ", moduleName=" + moduleName +
                ", moduleDesc=" + moduleDesc +
                ", opeName=" + opeName +
                ", ipAddress=" + ipAddress +
                ", fullUrl=" + fullUrl +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + duration +
                ", requestBody=" + requestBody +
                ", responseBody=" + responseBody +
                ", systemType=" + systemType +
                ", executor=" + executor +
                ", status=" + status +
                ", exception=" + exception +
                "}";
    }

    /**
     * The stored name appears in JSON and in the SYSTEM_TYPE_NAME_ column but not in toString
     * output, so check here when logs seem to lack it.
     */
    public String getSystemTypeName() {
        return systemTypeName;
    }

    public void setSystemTypeName(String systemTypeName) {
        this.systemTypeName = systemTypeName;
    }
}
