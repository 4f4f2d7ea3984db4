/*
 * Links one announcement to one recipient. noticeId holds the notice's id, type says what kind of
 * recipient receiverId names, and receiverName keeps a display name next to it. Each row has a
 * single receiverId, so a notice aimed at several recipients needs several rows. The nested Type
 * constants give the string values for type, and the four-argument constructor fills the linking
 * fields in one call.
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
 * <p>
 * 公告接收人
 * </p>
 */
@ApiModel(value = "DgNoticeReceiver对象", description = "公告接收人")
public class DgNoticeReceiver extends AutoFillModel<DgNoticeReceiver> {

    private static final long serialVersionUID = 1L;


    /**
     * Neither constructor sets this field; ASSIGN_ID lets MyBatis-Plus generate it on insert.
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
     * 公告ID
     */
    @ApiModelProperty(value = "公告ID")
    @TableField("NOTICE_ID_")
    @JsonProperty("noticeId")
    private String noticeId;

    /**
     * 类型 用户 user  组织org
     */
    @ApiModelProperty(value = "类型 用户 user  组织org")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;

    /**
     * 接收者id 用户id 组织id
     */
    @ApiModelProperty(value ="接收者id 用户id 组织id")
    @TableField("RECEIVER_ID_")
    @JsonProperty("receiverId")
    private String receiverId;

    /**
     * 接收者名称
     */
    @ApiModelProperty(value ="接收者名称")
    @TableField("RECEIVER_NAME_")
    @JsonProperty("receiverName")
    private String receiverName;

    /**
     * These are the five string values type is expected to hold. They are plain Strings, not an
     * enum, so nothing here rejects other values arriving from JSON or from callers.
     */
    public static class Type{
        /**
         * 公告可见范围-所有人
         */
        public static final String EVERYONE = "everyone";

        /**
         * 公告可见范围-用户
         */
        public static final String USER = "user";

        /**
         * 公告可见范围-组织
         */
        public static final String ORG = "org";

        /**
         * 公告可见范围-角色
         */
        public static final String ROLE = "role";

        /**
         * 公告可见范围-岗位
         */
        public static final String POS = "pos";

    }

    /**
     * Declared explicitly because adding the four-argument constructor removes Java's implicit
     * default one, which Jackson needs to build instances from JSON.
     */
    public DgNoticeReceiver() {
    }

    /**
     * Fills only the four link fields, leaving id and tenantId null, for example new
     * DgNoticeReceiver(noticeId, Type.ORG, orgId, orgName). tenantId must be set separately when
     * the row needs it.
     */
    public DgNoticeReceiver(String noticeId, String type, String receiverId, String receiverName) {
        this.noticeId = noticeId;
        this.type = type;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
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

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * Exposes id as the primary key for MyBatis-Plus record-level operations.
     */
    @Override
    protected Serializable pkVal() {
        return id;
    }

    @Override
    public String toString() {
        return "DgNoticeReceiver{" +
        "id=" + id +
        ", tenantId=" + tenantId +
        ", noticeId=" + noticeId +
        ", type=" + type +
        ", receiverId=" + receiverId +
        ", receiverName=" + receiverName +
        "}";
    }
}
