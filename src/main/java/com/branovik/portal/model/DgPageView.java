/*
 * Holds one row that ties a user and an organisation to a menu entry, recorded by name, router
 * path and menu id, with a time stored in create_time_. Unlike the notice models, it extends
 * BaseModel and maps to lower-case, underscore-suffixed columns. menuAlias has no column and no
 * explicit JSON key, so it lives only on the in-memory object and appears in JSON under its getter
 * name.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 个人常用业务信息 & 机构常用业务信息
 * </p>
 */
@ApiModel(value = "DgPageView对象", description = "个人常用业务信息 & 机构常用业务信息")
public  class DgPageView extends BaseModel<DgPageView> {

    private static final long serialVersionUID = 1L;


    /**
     * ASSIGN_ID makes MyBatis-Plus generate this key on insert when it is null. The column is the
     * lower-case id_, unlike the ID_ used by the notice models.
     */
    @ApiModelProperty(value = "主键")
     @TableId(value = "id_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 菜单名称
     */
    @ApiModelProperty(value = "菜单名称")
    @TableField(value = "name_")
    @JsonProperty("name")
    private String name;

    /**
     * 路由地址
     */
    @ApiModelProperty(value = "路由地址")
    @TableField(value = "router_")
    @JsonProperty("router")
    private String router;

    /**
     * 用户id
     */
    @ApiModelProperty(value = "用户id")
    @TableField(value = "user_id_")
    @JsonProperty("userId")
    private String userId;

    /**
     * 单位id
     */
    @ApiModelProperty(value = "单位id")
    @TableField(value = "org_id_")
    @JsonProperty("orgId")
    private String orgId;

    /**
     * 访问时间
     */
    @ApiModelProperty(value = "访问时间")
    @TableField(value = "create_time_")
    @JsonProperty("createTime")
    private LocalDateTime createTime;

    /**
     * exist = false keeps menuAlias out of every generated insert, update and select, so setting
     * it never changes the table.
     */
    @TableField(exist = false)
    private String menuAlias;

    /**
     * 菜单id
     */
    @ApiModelProperty(value = "菜单id")
    @TableField(value = "menu_id_")
    @JsonProperty("menuId")
    private String menuId;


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

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public String getMenuAlias() {
        return menuAlias;
    }

    public void setMenuAlias(String menuAlias) {
        this.menuAlias = menuAlias;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * Returns id as the primary key for MyBatis-Plus record methods.
     */
    @Override
    protected Serializable pkVal() {
        return id;
    }

    @Override
    public String toString() {
        // Lists id through createTime; menuAlias and menuId are not included in this string.
        return "DgPageView{" +
        "id=" + id +
        ", name=" + name +
        ", router=" + router +
        ", userId=" + userId +
        ", orgId=" + orgId +
        ", createTime=" + createTime +
        "}";
    }
}
