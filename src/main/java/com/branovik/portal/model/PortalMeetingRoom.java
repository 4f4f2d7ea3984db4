/*
 * Describes one meeting room in portal_meeting_room by name, alias, location and capacity; booking
 * requests in PortalMeetingApply refer to it by id.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：会议室
 */
@TableName("portal_meeting_room")
@ApiModel(value = "PortalMeetingRoom", description = "会议室")
public class PortalMeetingRoom extends BaseModel<PortalMeetingRoom> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	@ApiModelProperty("名称")
	@TableField("NAME_")
	private String name;

	/**
	 * alias is a second identifier alongside name, and this class does not enforce that it is
	 * unique.
	 */
	@ApiModelProperty("别名")
	@TableField("ALIAS_")
	private String alias;

	@ApiModelProperty("位置")
	@TableField("LOCATION_")
	private String location;

	/**
	 * Seat count, e.g. 12; as an Integer, null means not given, and nothing here checks it against
	 * the number of participants in a booking.
	 */
	@ApiModelProperty("容纳人数")
	@TableField("CAPACITY_")
	private Integer capacity;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}
}
