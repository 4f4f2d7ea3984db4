/*
 * Describes a reusable announcement template. It carries the same kind of notice fields as
 * DgNotice (visibility range, document number, start and end time, content) plus a name, a
 * description, a dictionary key for its type and an enabled flag. Persisted fields map to columns
 * through @TableField and to JSON keys through @JsonProperty. dicName is the one field marked
 * exist = false: it is never read from or written to the table, though Jackson still maps it under
 * the key dicName through its getter and setter.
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
import java.time.LocalDateTime;

/**
 * <p>
 * 公告模板
 * </p>
 */
@ApiModel(value = "DgNoticeTemplate对象", description = "公告模板")
public class DgNoticeTemplate extends AutoFillModel<DgNoticeTemplate> {

    /**
     * A fixed serial version keeps serialized forms compatible for as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;


    /**
     * ASSIGN_ID lets MyBatis-Plus generate this String key on insert when it is null.
     */
    @ApiModelProperty(value = "主键")
     @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 租户号
     */
    @ApiModelProperty(value = "租户号")
    @TableField("TENANT_ID_")
    @JsonProperty("tenantId")
    private String tenantId;

    /**
     * 模板创建者名称
     */
    @ApiModelProperty(value = "模板创建者名称")
    @TableField("CREATE_BY_NAME_")
    @JsonProperty("createByName")
    private String createByName;

    /**
     * 更新人名称
     */
    @ApiModelProperty(value = "更新人名称")
    @TableField("UPDATE_BY_NAME_")
    @JsonProperty("updateByName")
    private String updateByName;
    /**
     * 模板名称
     */
    @ApiModelProperty(value = "模板名称")
    @TableField(value = "NAME_")
    @JsonProperty("name")
    private String name;
    /**
     * 模板类型(使用字典)
     */
    @ApiModelProperty(value = "模板类型(使用字典)")
    @TableField(value = "DIC_KEY_")
    @JsonProperty("dicKey")
    private String dicKey;

    /**
     * 公告对象（可见范围）
     */
    @ApiModelProperty(value = "公告对象（可见范围）")
    @TableField(value = "VISIBLE_RANGE_")
    @JsonProperty("visibleRange")
    private String visibleRange;
    /**
     * 公告文号
     */
    @ApiModelProperty(value = "公告文号")
    @TableField(value = "DOC_NUMBER_")
    @JsonProperty("docNumber")
    private String docNumber;

    /**
     * 公告开始时间
     */
    @ApiModelProperty(value = "公告开始时间")
    @TableField(value = "START_TIME_")
    @JsonProperty("startTime")
    private LocalDateTime startTime;

    /**
     * 公告结束时间
     */
    @ApiModelProperty(value = "公告结束时间")
    @TableField(value = "END_TIME_")
    @JsonProperty("endTime")
    private LocalDateTime endTime;
    /**
     * 模板描述
     */
    @ApiModelProperty(value = "模板描述")
    @TableField(value = "DESC_")
    @JsonProperty("desc")
    private String desc;
    /**
     * 状态 有效 无效
     */
    @ApiModelProperty(value = "状态 有效 无效")
    @TableField(value = "STATUS_")
    @JsonProperty("status")
    private String status;
    /**
     * 公告内容
     */
    @ApiModelProperty(value = "公告内容")
    @TableField(value = "CONTENT_")
    @JsonProperty("content")
    private String content;

    /**
     * 字典名称
     */
    @ApiModelProperty(value = "字典名称")
    @TableField(exist = false)
    private String dicName;

    /**
     * Status is an inner, non-static class, but its fields are compile-time constants, so
     * DgNoticeTemplate.Status.ENABLE can be used without any template instance. Compare status
     * with equals, since values loaded from the database are separate String objects.
     */
    public class Status{
        /**
         * Enabled is "1" and disabled is "0". A template whose status is null matches neither, so
         * callers decide how to treat it.
         */
        public static final String ENABLE = "1";
        public static final String DISABLE = "0";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * dicKey is the persisted dictionary key for the template type. The readable label goes in
     * dicName, which has no column.
     */
    public String getDicKey() {
        return dicKey;
    }

    public void setDicKey(String dicKey) {
        this.dicKey = dicKey;
    }

    public String getVisibleRange() {
        return visibleRange;
    }

    public void setVisibleRange(String visibleRange) {
        this.visibleRange = visibleRange;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    /**
     * Returns id as the key that MyBatis-Plus record methods use. It is null until the first
     * insert assigns one.
     */
    @Override
    protected Serializable pkVal() {
        return id;
    }

    @Override
    public String toString() {
        // Builds a debug string from each persisted field in declaration order; null fields appear
        // as null. dicName, which has no column, is not included.
        return "DgNoticeTemplate{" +
        "id=" + id +
        ", tenantId=" + tenantId +
        ", createByName=" + createByName +
        ", updateByName=" + updateByName +
        ", name=" + name +
        ", dicKey=" + dicKey +
        ", visibleRange=" + visibleRange +
        ", docNumber=" + docNumber +
        ", startTime=" + startTime +
        ", endTime=" + endTime +
        ", desc=" + desc +
        ", status=" + status +
        ", content=" + content +
        "}";
    }
}
