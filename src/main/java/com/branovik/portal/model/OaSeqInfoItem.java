/*
 * Represents one item under a numbering configuration as a MyBatis-Plus entity, with its table
 * name taken from the class name since no TableName is given. SEQ_INFO_ID_ and PARENT_ID_ are
 * stored as plain strings. The unpersisted items list lets callers attach child items of the same
 * type in memory, and OaSeqInfo keeps a list of this type in its seqInfoItem field.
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
 * 描述：OaSeqInfoItem实体对象
 * </pre>
 */
@ApiModel(value = "OaSeqInfoItem对象", description = "编号生成配置子表")
public class OaSeqInfoItem extends BaseModel<OaSeqInfoItem> {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty(value = "id")
    private String id;

    /**
     * SEQ_INFO_ID_
     */
    @TableField(value = "SEQ_INFO_ID_")
    @JsonProperty(value = "seqInfoId")
    private String seqInfoId;

    /**
     * PARENT_ID_
     */
    @TableField(value = "PARENT_ID_")
    @JsonProperty(value = "parentId")
    private String parentId;

    /**
     * NAME_
     */
    @TableField(value = "NAME_")
    @JsonProperty(value = "name")
    private String name;

    /**
     * DESC_
     */
    @TableField(value = "DESC_")
    @JsonProperty(value = "desc")
    private String desc;

    /**
     * create_time_
     */
    @TableField(value = "create_time_", fill = FieldFill.INSERT,select = true, updateStrategy = FieldStrategy.NOT_NULL)
    @JsonProperty(value = "createTime")
    private LocalDateTime createTime;

    /**
     * items is exist=false and starts empty, so SQL never touches it and getItems returns a
     * non-null list unless setItems was given null.
     */
    @TableField(exist = false)
    private List<OaSeqInfoItem> items = new ArrayList<>();

    public List<OaSeqInfoItem> getItems() {
        return items;
    }

    /**
     * Stores the given list reference itself, so the caller and this object share one list.
     */
    public void setItems(List<OaSeqInfoItem> items) {
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public String getSeqInfoId() {
        return seqInfoId;
    }

    public void setSeqInfoId( String seqInfoId ) {
        this.seqInfoId = seqInfoId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId( String parentId ) {
        this.parentId = parentId;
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
     * create_time_ is filled on insert by the configured MyBatis-Plus fill handler. Updates skip
     * it while it is null, which leaves the stored value unchanged.
     */
    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime( LocalDateTime createTime ) {
        this.createTime = createTime;
    }

    /**
     * Returns id as the key value for BaseModel; IdType.ASSIGN_ID generates one on insert when it
     * is null.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Prints the six column fields only; nested items are not printed.
        return "OaSeqInfoItem{" +
            "id=" + id +
            ", seqInfoId=" + seqInfoId +
            ", parentId=" + parentId +
            ", name=" + name +
            ", desc=" + desc +
            ", createTime=" + createTime +
        "}";
    }
}
