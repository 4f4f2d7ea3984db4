/*
 * Maps one portal_msg_send_log row, a record of one message pushed to MQ when a process action
 * fires. It records which system and process key it came from, which action, node and user
 * triggered it, when it was sent, its title and text, and whether sending worked. All fields have
 * plain getters and setters with no checks.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

@ApiModel(value = "PortalMsgSendLog对象", description = "")
@TableName("portal_msg_send_log")
public class PortalMsgSendLog extends BaseModel<PortalMsgSendLog> {

    private static final long serialVersionUID = 1L;

    /**
     * No id type is given, so the id has to be set before insert unless a global MyBatis-Plus id
     * strategy supplies one.
     */
    @TableId("ID_")
    private String id;

    @ApiModelProperty("系统编码")
    @TableField("SYS_CODE_")
    private String sysCode;

    @ApiModelProperty("触发流程KEY")
    @TableField("FLOW_KEY_")
    private String flowKey;

    /**
     * actionType, trigNodeId and trigUserId together record what fired the message: the process
     * action, the node it happened at and the user who caused it.
     */
    @ApiModelProperty("流程动作类型")
    @TableField("ACTION_TYPE_")
    private String actionType;

    @ApiModelProperty("触发节点")
    @TableField("TRIG_NODE_ID_")
    private String trigNodeId;

    @ApiModelProperty("触发用户")
    @TableField("TRIG_USER_ID_")
    private String trigUserId;
    
    /**
     * Maps to the column SEND_TIME exactly as spelled here.
     */
    @ApiModelProperty("发送时间")
    @TableField("SEND_TIME")
    private LocalDateTime sendTime;

    @ApiModelProperty("消息标题")
    @TableField("TITLE_")
    private String title;

    /**
     * Holds the full MQ text of the message, so its length follows the size of the message sent.
     */
    @ApiModelProperty("MQ文本内容")
    @TableField("CONTENT_")
    private String content;

    /**
     * Held as the text "0" (failed) or "1" (sent), so checks need string equality such as
     * "1".equals(getStatus()).
     */
    @ApiModelProperty("0失败，1成功")
    @TableField("STATUS_")
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getFlowKey() {
        return flowKey;
    }

    public void setFlowKey(String flowKey) {
        this.flowKey = flowKey;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getTrigNodeId() {
        return trigNodeId;
    }

    public void setTrigNodeId(String trigNodeId) {
        this.trigNodeId = trigNodeId;
    }

    public String getTrigUserId() {
        return trigUserId;
    }

    public void setTrigUserId(String trigUserId) {
        this.trigUserId = trigUserId;
    }

    public LocalDateTime getSendTime() {
		return sendTime;
	}

	public void setSendTime(LocalDateTime sendTime) {
		this.sendTime = sendTime;
	}

	public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected Serializable pkVal() {
        return null;
    }

    /**
     * Concatenates every field, including the full content, so the output grows with the message
     * size.
     */
    @Override
    public String toString() {
        return "PortalMsgSendLog{" +
        "id=" + id +
        ", sysCode=" + sysCode +
        ", flowKey=" + flowKey +
        ", actionType=" + actionType +
        ", trigNodeId=" + trigNodeId +
        ", trigUserId=" + trigUserId +
        ", sendTime=" + sendTime +
        ", title=" + title +
        ", content=" + content +
        ", status=" + status +
        "}";
    }
}
