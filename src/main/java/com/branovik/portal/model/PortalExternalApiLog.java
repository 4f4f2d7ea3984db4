/*
 * Holds one record of an outbound call made through a Feign client: the calling module and client
 * method, the HTTP method and URL, the request and response bodies with their byte sizes, the
 * status and reason, start and end times, elapsed milliseconds, any exception text and who ran it.
 * MyBatis-Plus maps each field to the upper-case, underscore-suffixed column named in its TableId
 * or TableField annotation. Jackson reads and writes the JsonProperty names, and Swagger shows the
 * ApiModelProperty text. The class only stores values; callers fill it through the setters, and no
 * field is computed from another.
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
 * 描述：外部接口调用日志对象
 *
 */
@ApiModel(value = "PortalExternalApiLog对象", description = "外部接口调用日志")
public class PortalExternalApiLog extends BaseModel<PortalExternalApiLog> {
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
     * 调用的Feign类及方法,格式如:
     * [GdnrUsrcFeignClient#userPage]
     */
    @ApiModelProperty(value = "调用的Feign类及方法,格式如: [GdnrUsrcFeignClient#userPage]")
    @TableField("METHOD_TAG_")
    @JsonProperty("methodTag")
    private String methodTag;

    /**
     * 接口描述
     */
    @ApiModelProperty(value = "接口描述")
    @TableField("METHOD_DESC_")
    @JsonProperty("methodDesc")
    private String methodDesc;

    /**
     * 请求方式，POST/GET等
     */
    @ApiModelProperty(value = "请求方式，POST/GET等")
    @TableField("HTTP_METHOD_")
    @JsonProperty("httpMethod")
    private String httpMethod;

    /**
     * 请求URL
     */
    @ApiModelProperty(value = "请求URL")
    @TableField("URL_")
    @JsonProperty("url")
    private String url;

    /**
     * 响应状态
     */
    @ApiModelProperty(value = "响应状态")
    @TableField("STATUS_")
    @JsonProperty("status")
    private Integer status;

    /**
     * 请求体
     */
    @ApiModelProperty(value = "请求体")
    @TableField("REQ_BODY_")
    @JsonProperty("reqBody")
    private String reqBody;

    /**
     * 请求体长度 bytes
     */
    @ApiModelProperty(value = "请求体长度 bytes")
    @TableField("REQ_BODY_BYTES_")
    @JsonProperty("reqBodyBytes")
    private Integer reqBodyBytes;

    /**
     * 响应体
     */
    @ApiModelProperty(value = "响应体")
    @TableField("RES_BODY_")
    @JsonProperty("resBody")
    private String resBody;

    /**
     * 响应体长度 bytes
     */
    @ApiModelProperty(value = "响应体长度 bytes")
    @TableField("RES_BODY_BYTES_")
    @JsonProperty("resBodyBytes")
    private Integer resBodyBytes;

    /**
     * 响应原因，如:OK
     */
    @ApiModelProperty(value = "响应原因，如:OK")
    @TableField("REASON_")
    @JsonProperty("reason")
    private String reason;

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
     * 响应时间（毫秒），如:100
     */
    @ApiModelProperty(value = "响应时间（毫秒），如:100")
    @TableField("ELAPSED_TIME_")
    @JsonProperty("elapsedTime")
    private Long elapsedTime;

    /**
     * 异常信息
     */
    @ApiModelProperty(value = "异常信息")
    @TableField("EXCEPTION_")
    @JsonProperty("exception")
    private String exception;

    /**
     * Unlike the fields above it has no Javadoc; it maps to EXECUTOR_, and its accessors sit after
     * pkVal rather than in declaration order.
     */
    @ApiModelProperty(value = "执行人")
    @TableField("EXECUTOR_")
    @JsonProperty("executor")
    private String executor;

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus fills id with a generated string on insert only while it
     * is still null, so a value set beforehand is kept as the key.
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

    public String getMethodTag() {
        return methodTag;
    }

    public void setMethodTag(String methodTag) {
        this.methodTag = methodTag;
    }

    public String getMethodDesc() {
        return methodDesc;
    }

    public void setMethodDesc(String methodDesc) {
        this.methodDesc = methodDesc;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Integer rather than int, so this returns null until setStatus is called; check for null
     * before unboxing or comparing with ==.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReqBody() {
        return reqBody;
    }

    public void setReqBody(String reqBody) {
        this.reqBody = reqBody;
    }

    /**
     * Stored as given and not measured from reqBody; a byte count differs from String.length() for
     * multibyte text, e.g. "日志" is 2 chars but 6 bytes in UTF-8.
     */
    public Integer getReqBodyBytes() {
        return reqBodyBytes;
    }

    public void setReqBodyBytes(Integer reqBodyBytes) {
        this.reqBodyBytes = reqBodyBytes;
    }

    public String getResBody() {
        return resBody;
    }

    public void setResBody(String resBody) {
        this.resBody = resBody;
    }

    /**
     * Like reqBodyBytes, this is whatever the caller sets and may not match resBody's actual
     * encoded size.
     */
    public Integer getResBodyBytes() {
        return resBodyBytes;
    }

    public void setResBodyBytes(Integer resBodyBytes) {
        this.resBodyBytes = resBodyBytes;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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
     * Nothing here derives it from startTime and endTime; a call from 10:00:00.000 to 10:00:00.100
     * reads 100 only if the caller stored 100.
     */
    public Long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * Exception details are kept as plain text rather than a Throwable, so the record can be
     * stored in a column and serialized as JSON.
     */
    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * Overrides BaseModel's key hook and returns id, the field bound to ID_ by TableId, so
     * key-based operations on this model use it.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    /**
     * Concatenates every field in declaration order, including the full request and response
     * bodies, so output grows with payload size; unset fields print as null.
     */
    @Override
    public String toString() {
        return "PortalExternalApiLog{" +
                "id=" + id +
                ", moduleName=" + moduleName +
                ", methodTag=" + methodTag +
                ", methodDesc=" + methodDesc +
                ", httpMethod=" + httpMethod +
                ", url=" + url +
                ", status=" + status +
                ", reqBody=" + reqBody +
                ", reqBodyBytes=" + reqBodyBytes +
                ", resBody=" + resBody +
                ", resBodyBytes=" + resBodyBytes +
                ", reason=" + reason +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", elapsedTime=" + elapsedTime +
                ", exception=" + exception +
                ", executor=" + executor +
                "}";
    }
}
