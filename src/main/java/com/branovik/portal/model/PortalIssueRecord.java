package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <pre>
 * 描述：PortalIssueRecord实体对象
 * </pre>
 */
@ApiModel(value = "PortalIssueRecord对象", description = "下发记录")
public class PortalIssueRecord extends AutoFillModel<PortalIssueRecord> {
    /**
     * Fixed at 1L. Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty(value = "id")
    private String id;
    /**
     * 租户编码
     */
    @ApiModelProperty(value = "租户编码")
    @TableField(value = "TENANT_CODE_")
    @JsonProperty(value = "tenantCode")
    private String tenantCode;
    /**
     * 租户名称
     */
    @ApiModelProperty(value = "租户名称")
    @TableField(value = "TENANT_NAME_")
    @JsonProperty(value = "tenantName")
    private String tenantName;
    /**
     * 版本ID
     */
    @ApiModelProperty(value = "版本ID")
    @TableField(value = "VERSION_ID_")
    @JsonProperty(value = "versionId")
    private String versionId;
    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "VERSION")
    @JsonProperty(value = "version")
    private String version;
    /**
     * 状态（成功：1，失败：0）
     */
    @ApiModelProperty(value = "状态（成功：1，失败：0）")
    @TableField(value = "STATUS_")
    @JsonProperty(value = "status")
    private Integer status;
    /**
     * 下发sql附件ID
     */
    @ApiModelProperty(value = "下发sql附件ID")
    @TableField(value = "FILE_ID_")
    @JsonProperty(value = "fileId")
    private String fileId;
    /**
     * 异常信息
     */
    @ApiModelProperty(value = "异常信息")
    @TableField(value = "EXCEPTION_")
    @JsonProperty(value = "exception")
    private String exception;
    /**
     * 操作人
     */
    @ApiModelProperty(value = "操作人")
    @TableField(value = "CREATOR_")
    @JsonProperty(value = "creator")
    private String creator;

    /**
     * 获取 主键
     * 
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * 设置 主键
     * 
     * @param id 主键
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取 租户编码
     * 
     * @return String
     */
    public String getTenantCode() {
        return tenantCode;
    }

    /**
     * 设置 租户编码
     * 
     * @param tenantCode 租户编码
     */
    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * 获取 租户名称
     * 
     * @return String
     */
    public String getTenantName() {
        return tenantName;
    }

    /**
     * 设置 租户名称
     * 
     * @param tenantName 租户名称
     */
    public void setTenantName(String tenantName) {
        // tenantName is a stored copy next to tenantCode. Nothing here refreshes it if the
        // tenant's name changes later.
        this.tenantName = tenantName;
    }

    /**
     * 获取 版本ID
     * 
     * @return String
     */
    public String getVersionId() {
        return versionId;
    }

    /**
     * 设置 版本ID
     * 
     * @param versionId 版本ID
     */
    public void setVersionId(String versionId) {
        // versionId and version are stored side by side. Nothing here keeps version in step with
        // the version row that versionId refers to.
        this.versionId = versionId;
    }

    /**
     * 获取 版本号
     * 
     * @return String
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置 版本号
     * 
     * @param version 版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 获取 状态（成功：1，失败：0）
     * 
     * @return Integer
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 设置 状态（成功：1，失败：0）
     * 
     * @param status 状态（成功：1，失败：0）
     */
    public void setStatus(Integer status) {
        // 1 means success and 0 means failure. The field is an Integer, so it is null until set,
        // and any other number is stored as given.
        this.status = status;
    }

    /**
     * 获取 下发sql附件ID
     * 
     * @return String
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * 设置 下发sql附件ID
     * 
     * @param fileId 下发sql附件ID
     */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * 获取 异常信息
     * 
     * @return String
     */
    public String getException() {
        return exception;
    }

    /**
     * 设置 异常信息
     * 
     * @param exception 异常信息
     */
    public void setException(String exception) {
        // No length limit is applied here. How much failure text fits depends on the EXCEPTION_
        // column.
        this.exception = exception;
    }

    /**
     * 获取 操作人
     * 
     * @return String
     */
    public String getCreator() {
        return creator;
    }

    /**
     * 设置 操作人
     * 
     * @param creator 操作人
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Supplies id as the primary key. ASSIGN_ID lets MyBatis-Plus generate it on insert when id is
     * null.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // The full exception text is included and can make this string long. fileId is not
        // printed.
        return "PortalIssueRecord{" + "id=" + id + ", tenantCode=" + tenantCode + ", tenantName=" + tenantName
                + ", versionId=" + versionId + ", version=" + version + ", status=" + status + ", exception="
                + exception + ", creator=" + creator + "}";
    }
}
