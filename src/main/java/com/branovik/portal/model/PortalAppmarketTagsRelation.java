/*
 * Maps one row linking an application to a tag. Each instance carries its own key plus the appId
 * and tagId it pairs. MyBatis-Plus annotations bind the three fields to the ID_, APP_ID_ and
 * TAG_ID_ columns, and Jackson annotations fix their JSON names. The class holds no logic beyond
 * accessors, and nothing here checks whether the same appId and tagId pair is already stored.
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

/**
 * <pre>
 * 描述：PortalAppmarketTagsRelation实体对象
 * </pre>
 */
@ApiModel(value = "PortalAppmarketTagsRelation对象", description = "应用市场标签关系表")
public class PortalAppmarketTagsRelation extends AutoFillModel<PortalAppmarketTagsRelation> {
    /**
     * Fixed serial version for Java serialization; changing it makes instances serialized earlier
     * unreadable.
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
     * 应用ID
     */
    @ApiModelProperty(value = "应用ID")
    @TableField(value = "APP_ID_")
    @JsonProperty(value = "appId")
    private String appId;
    /**
     * 标签ID
     */
    @ApiModelProperty(value = "标签ID")
    @TableField(value = "TAG_ID_")
    @JsonProperty(value = "tagId")
    private String tagId;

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
     * 获取 应用ID
     * 
     * @return String
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 设置 应用ID
     * 
     * @param appId 应用ID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取 标签ID
     * 
     * @return String
     */
    public String getTagId() {
        return tagId;
    }

    /**
     * 设置 标签ID
     * 
     * @param tagId 标签ID
     */
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Supplies id as the primary-key value for any inherited code that calls pkVal; it is null
     * until id is set by a caller or generated by MyBatis-Plus on insert under ASSIGN_ID.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Builds a one-line text form of all three fields; a null field prints as the word null.
        return "PortalAppmarketTagsRelation{" + "id=" + id + ", appId=" + appId + ", tagId=" + tagId + "}";
    }
}
