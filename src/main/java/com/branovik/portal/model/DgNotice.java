/*
 * Holds one announcement as a MyBatis-Plus row and as the JSON record the API exchanges: subject,
 * document number, visibility range, start and end time, channel, content, an attachment string,
 * status, message flag and display order. Each field maps to an upper-case, underscore-suffixed
 * column through @TableField and to a camel-case JSON key through @JsonProperty, so renaming a
 * Java field changes neither the column nor the JSON contract. STATUS and NEED_SEND_MSG give the
 * string values that status and needSendMsg are compared against. pkVal exposes id so inherited
 * record-level calls can locate the row.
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

@ApiModel(value = "DgNotice对象", description = "公告")
public class DgNotice extends AutoFillModel<DgNotice> {

    /**
     * A fixed serial version keeps serialized instances readable after recompiles, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the value of needSendMsg that asks for a message. The field starts at "0", so a
     * notice built with new DgNotice() does not match it until setNeedSendMsg("1") is called or
     * incoming JSON supplies "1".
     */
    public static final String NEED_SEND_MSG = "1";


    /**
     * ASSIGN_ID makes MyBatis-Plus generate this String key on insert when it is null, so callers
     * normally leave it unset before saving.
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
     * 公告主题名称
     */
    @ApiModelProperty(value = "公告主题名称")
    @TableField("SUBJECT_")
    @JsonProperty("subject")
    private String subject;
    /**
     * 公告文号
     */
    @ApiModelProperty(value = "公告文号")
    @TableField("DOC_NUMBER_")
    @JsonProperty("docNumber")
    private String docNumber;
    /**
     * 公告对象（可见范围）
     */
    @ApiModelProperty(value = "公告对象（可见范围）")
    @TableField("VISIBLE_RANGE_")
    @JsonProperty("visibleRange")
    private String visibleRange;
    /**
     * 公告开始时间
     */
    @ApiModelProperty(value = "公告开始时间")
    @TableField("START_TIME_")
    @JsonProperty("startTime")
    private LocalDateTime startTime;
    /**
     * 公告结束时间
     */
    @ApiModelProperty(value = "公告结束时间")
    @TableField("END_TIME_")
    @JsonProperty("endTime")
    private LocalDateTime endTime;
    /**
     * 公告渠道
     */
    @ApiModelProperty(value = "公告渠道")
    @TableField("CHANNEL_")
    @JsonProperty("channel")
    private String channel;
    /**
     * 公告内容
     */
    @ApiModelProperty(value = "公告内容")
    @TableField("CONTENT_")
    @JsonProperty("content")
    private String content;
    /**
     * 附件上传
     */
    @ApiModelProperty(value = "附件上传")
    @TableField("FILES_")
    @JsonProperty("files")
    private String files;
    /**
     * 状态
     */
    @ApiModelProperty(value = "状态")
    @TableField("STATUS_")
    @JsonProperty("status")
    private String status;

    /**
     * These status codes are stored as strings in STATUS_. Compare them with equals, not ==,
     * because values loaded from the database are separate String objects. Nothing here stops
     * status from holding a value outside "1" to "4".
     */
    public static final class STATUS{
        public static final String DRAFT = "1";
        public static final String NO_DEPLOY = "2";
        public static final String DEPLOY = "3";
        public static final String DEPLOYING = "4";
    }

    /**
     * 是否需要发送消息
     */
    @ApiModelProperty(value = "是否需要发送信息")
    @TableField("NEED_SEND_MSG_")
    @JsonProperty("needSendMsg")
    private String needSendMsg = "0";

    /**
     * 显示顺序
     */
    @ApiModelProperty(name = "showSn",notes = "显示顺序")
    @TableField(value = "SHOW_SN_")
    @JsonProperty("showSn")
    private Integer showSn;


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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getVisibleRange() {
        return visibleRange;
    }

    public void setVisibleRange(String visibleRange) {
        this.visibleRange = visibleRange;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNeedSendMsg() {
        return needSendMsg;
    }

    public void setNeedSendMsg(String needSendMsg) {
        this.needSendMsg = needSendMsg;
    }

    public Integer getShowSn() {
        return showSn;
    }

    public void setShowSn(Integer showSn) {
        this.showSn = showSn;
    }

    /**
     * Returns id as the primary key that MyBatis-Plus record methods use to find this row. On an
     * unsaved notice it is null until an insert assigns the key.
     */
    @Override
    protected Serializable pkVal() {
        return id;
    }

    @Override
    public String toString() {
        // Concatenates the fields with string conversion, so null fields print as null. The whole
        // content is included, so a long notice body makes this output long.
        return "DgNotice{" +
        "id=" + id +
        ", tenantId=" + tenantId +
        ", createByName=" + createByName +
        ", updateByName=" + updateByName +
        ", subject=" + subject +
        ", docNumber=" + docNumber +
        ", visibleRange=" + visibleRange +
        ", startTime=" + startTime +
        ", endTime=" + endTime +
        ", channel=" + channel +
        ", content=" + content +
        ", files=" + files +
        ", status=" + status +
        ", needSendMsg=" + needSendMsg +
        "}";
    }
}
