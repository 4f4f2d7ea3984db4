/*
 * Represents one numbering configuration record as a MyBatis-Plus entity; with no TableName
 * annotation, the table name comes from the class name under MyBatis-Plus naming settings. The
 * persisted columns are id, parent id, organization code, name, description and creation time. Two
 * unpersisted lists carry related OaSeqInfo and OaSeqInfoItem objects that callers put together in
 * memory. pkVal hands id to the BaseModel parent.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：OaSeqInfo实体对象
 * </pre>
 */
@ApiModel(value = "OaSeqInfo对象", description = "编号生成配置表")
public class OaSeqInfo extends BaseModel<OaSeqInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty(value = "id")
    private String id;

    /**
     * 父级ID
     */
    @TableField(value = "PARENT_ID_")
    @JsonProperty(value = "parentId")
    private String parentId;

    /**
     * 组织编码
     */
    @TableField(value = "ORG_CODE_")
    @JsonProperty(value = "orgCode")
    private String orgCode;

    /**
     * 名称
     */
    @TableField(value = "NAME_")
    @JsonProperty(value = "name")
    private String name;

    /**
     * 描述
     */
    @TableField(value = "DESC_")
    @JsonProperty(value = "desc")
    private String desc;

    /**
     * 创建时间
     */
    @TableField(value = "create_time_", fill = FieldFill.INSERT,select = true, updateStrategy = FieldStrategy.NOT_NULL)
    @JsonProperty(value = "createTime")
    private LocalDateTime createTime;

    /**
     * orgList and seqInfoItem are exist=false, so no SQL reads or writes them. Each starts as an
     * empty ArrayList, so the getters return a non-null list unless a setter stored null.
     */
    @TableField(exist = false)
    private List<OaSeqInfo> orgList = new ArrayList<>();

    @TableField(exist = false)
    private List<OaSeqInfoItem> seqInfoItem = new ArrayList<>();

    public List<OaSeqInfo> getOrgList() {
        return orgList;
    }

    /**
     * Stores the caller's list reference itself rather than copying it, so later changes to that
     * list show up here; setSeqInfoItem works the same way.
     */
    public void setOrgList(List<OaSeqInfo> orgList) {
        this.orgList = orgList;
    }

    public List<OaSeqInfoItem> getSeqInfoItem() {
        return seqInfoItem;
    }

    public void setSeqInfoItem(List<OaSeqInfoItem> seqInfoItem) {
        this.seqInfoItem = seqInfoItem;
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId( String parentId ) {
        this.parentId = parentId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode( String orgCode ) {
        this.orgCode = orgCode;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc( String desc ) {
        this.desc = desc;
    }

    /**
     * createTime is filled on insert (FieldFill.INSERT) by the configured MyBatis-Plus fill
     * handler. An update writes it only when it is non-null (FieldStrategy.NOT_NULL), so an update
     * with it unset keeps the stored time.
     */
    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime( LocalDateTime createTime ) {
        this.createTime = createTime;
    }

    /**
     * Returns id as the key BaseModel needs; with IdType.ASSIGN_ID, MyBatis-Plus generates one on
     * insert when it is null.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Prints only the six column fields; orgList and seqInfoItem are left out, so nested
        // records never appear in the output.
        return "OaSeqInfo{" +
            "id=" + id +
            ", parentId=" + parentId +
            ", orgCode=" + orgCode +
            ", name=" + name +
            ", desc=" + desc +
            ", createTime=" + createTime +
        "}";
    }
}
