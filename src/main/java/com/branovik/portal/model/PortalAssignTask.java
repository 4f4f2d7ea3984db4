/*
 * Holds a task that its creator hands to participants, mapped to portal_assign_task. Participants
 * and share targets are kept as comma-separated id strings. Each participant's own progress lives
 * in PortalUserAssignTask rows linked by assignTaskId. selfCreate and userAssignTasks are marked
 * exist = false, so MyBatis-Plus neither reads nor writes them, and callers fill them after
 * loading to build a view. createComplete tracks only the creator's completion, separately from
 * the participants' states.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 描述：交办任务
 */
@TableName("portal_assign_task")
@ApiModel(value = "PortalAssignTask", description = "交办任务")
public class PortalAssignTask extends AutoFillModel<PortalAssignTask> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("标题")
	@TableField("TITLE_")
	private String title;

	@ApiModelProperty("任务描述")
	@TableField("DESCRIPTION_")
	private String description;

	@ApiModelProperty("开始时间")
	@TableField("START_TIME_")
	private LocalDateTime startTime;

	@ApiModelProperty("结束时间")
	@TableField("END_TIME_")
	private LocalDateTime endTime;

	/**
	 * Comma-separated, e.g. "u1,u2" for two participants; participantName holds the names in the
	 * same comma-separated form.
	 */
	@ApiModelProperty("参与人ID（逗号分隔）")
	@TableField("PARTICIPANT_ID_")
	private String participantId;

	@ApiModelProperty("参与人姓名（逗号分隔）")
	@TableField("PARTICIPANT_NAME_")
	private String participantName;

	/**
	 * Only 2 (superiors), 3 (specified people) and 4 (organization) are described; the kind of ids
	 * in shareId depends on this value.
	 */
	@ApiModelProperty("传阅范围：2上级，3指定人员，4组织")
	@TableField("SHARE_RANGE_")
	private Integer shareRange;

	@ApiModelProperty("传阅对象ID（逗号分隔）")
	@TableField("SHARE_ID_")
	private String shareId;

	/**
	 * String flag where "1" means the creator has completed, so compare it as text, not as a
	 * number.
	 */
	@ApiModelProperty("创建人是否已完成：1是")
	@TableField("CREATE_COMPLETE_")
	private String createComplete;

	/**
	 * Not a column; as a primitive it is false until the caller sets it after loading.
	 */
	@ApiModelProperty("当前用户是否为参与人")
	@TableField(exist = false)
	private boolean selfCreate;

	/**
	 * Not a column; it stays null after a plain load until the caller attaches the matching
	 * PortalUserAssignTask rows.
	 */
	@ApiModelProperty("参与人的任务情况")
	@TableField(exist = false)
	private List<PortalUserAssignTask> userAssignTasks;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getParticipantId() {
		return participantId;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public String getParticipantName() {
		return participantName;
	}

	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}

	public Integer getShareRange() {
		return shareRange;
	}

	public void setShareRange(Integer shareRange) {
		this.shareRange = shareRange;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getCreateComplete() {
		return createComplete;
	}

	public void setCreateComplete(String createComplete) {
		this.createComplete = createComplete;
	}

	/**
	 * Boolean getter named isSelfCreate, so bean-based serializers expose the property as
	 * selfCreate.
	 */
	public boolean isSelfCreate() {
		return selfCreate;
	}

	public void setSelfCreate(boolean selfCreate) {
		this.selfCreate = selfCreate;
	}

	public List<PortalUserAssignTask> getUserAssignTasks() {
		return userAssignTasks;
	}

	public void setUserAssignTasks(List<PortalUserAssignTask> userAssignTasks) {
		this.userAssignTasks = userAssignTasks;
	}
}
