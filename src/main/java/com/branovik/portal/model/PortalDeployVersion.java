/*
 * Describes one released system version: a version number, a status that goes from await to
 * issued, a flag marking the main version, a description, six SQL attachment fields for initial
 * setup and for changes on mysql, dm and kingbase, plus creator and issue time. MyBatis-Plus
 * annotations bind each field to its upper-case column, and Jackson annotations fix its JSON name.
 * A new instance starts with status await and isMain N, so a version created without setting them
 * is pending and not main. Setters store any string as given, and keeping status and isMain within
 * the constants below is left to callers.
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
 * <pre>
 * 描述：PortalDeployVersion实体对象
 * </pre>
 */
@ApiModel(value = "PortalDeployVersion对象", description = "系统发布版本")
public class PortalDeployVersion extends AutoFillModel<PortalDeployVersion> {
    private static final long serialVersionUID = 1L;

    /**
     * Value of status after a version has been issued; status is a plain String, so compare with
     * equals.
     */
    public static final String STATUS_ISSUED = "issued";
    /**
     * Initial status of every new instance, set by the field initializer; when Jackson binds a
     * JSON body with no status, this default stays, while an explicit null replaces it.
     */
    public static final String STATUS_AWAIT = "await";
    /**
     * Flag value for the main version; nothing in this class ensures that only one version carries
     * it.
     */
    public static final String IS_MAIN_Y = "Y";
    /**
     * Default isMain for new instances, so a version is not main unless a caller sets IS_MAIN_Y.
     */
    public static final String IS_MAIN_N = "N";

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty(value = "id")
    private String id;
    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "VERSION_")
    @JsonProperty(value = "version")
    private String version;
    /**
     * 状态（已下发：issued，待下发：await）
     */
    @ApiModelProperty(value = "状态（已下发：issued，待下发：await）")
    @TableField(value = "STATUS_")
    @JsonProperty(value = "status")
    private String status = STATUS_AWAIT;
    /**
     * 是否主版本（是：Y，否：N），创建租户时会找主版本initSql执行
     */
    @ApiModelProperty(value = "是否主版本（是：Y，否：N），创建租户时会找主版本initSql执行")
    @TableField(value = "IS_MAIN_")
    @JsonProperty(value = "isMain")
    private String isMain = IS_MAIN_N;
    /**
     * 版本描述
     */
    @ApiModelProperty(value = "版本描述")
    @TableField(value = "DESC_")
    @JsonProperty(value = "desc")
    private String desc;
    /**
     * 初始化sql附件(mysql)
     */
    @ApiModelProperty(value = "初始化sql附件(mysql)")
    @TableField(value = "INIT_SQL_")
    @JsonProperty(value = "initSql")
    private String initSql;
    /**
     * 更新sql附件(mysql)
     */
    @ApiModelProperty(value = "更新sql附件(mysql)")
    @TableField(value = "CHANGE_SQL_")
    @JsonProperty(value = "changeSql")
    private String changeSql;
    /**
     * 初始化sql附件(dm)
     */
    @ApiModelProperty(value = "初始化sql附件(dm)")
    @TableField(value = "DM_INIT_SQL_")
    @JsonProperty(value = "dmInitSql")
    private String dmInitSql;
    /**
     * 更新sql附件(dm)
     */
    @ApiModelProperty(value = "更新sql附件(dm)")
    @TableField(value = "DM_CHANGE_SQL_")
    @JsonProperty(value = "dmChangeSql")
    private String dmChangeSql;
    /**
     * 初始化sql附件(kingbase)
     */
    @ApiModelProperty(value = "初始化sql附件(kingbase)")
    @TableField(value = "KING_INIT_SQL_")
    @JsonProperty(value = "kingInitSql")
    private String kingInitSql;
    /**
     * 更新sql附件(kingbase)
     */
    @ApiModelProperty(value = "更新sql附件(kingbase)")
    @TableField(value = "KING_CHANGE_SQL_")
    @JsonProperty(value = "kingChangeSql")
    private String kingChangeSql;
    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    @TableField(value = "CREATOR_")
    @JsonProperty(value = "creator")
    private String creator;
    /**
     * 下发时间
     */
    @ApiModelProperty(value = "下发时间")
    @TableField(value = "ISSUE_TIME_")
    @JsonProperty(value = "issueTime")
    private LocalDateTime issueTime;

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
     * 获取 版本号
     * 
     * @return String
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置 版本号
     * 
     * @param version 版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 获取 是否主版本（是：Y，否：N）
     * 
     * @return String
     */
    public String getIsMain() {
        // Returns IS_MAIN_N on a freshly built instance until setIsMain or a mapper changes it.
        return isMain;
    }

    /**
     * 设置 是否主版本（是：Y，否：N）
     * 
     * @param isMain 是否主版本（是：Y，否：N）
     */
    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    /**
     * 获取 状态（已下发，待下发）
     * 
     * @return String
     */
    public String getStatus() {
        // Returns STATUS_AWAIT on a freshly built instance until setStatus or a mapper changes it.
        return status;
    }

    /**
     * 设置 状态（已下发，待下发）
     * 
     * @param status 状态（已下发，待下发）
     */
    public void setStatus(String status) {
        // Stores the value without checking it; null or a string other than issued or await is
        // kept as is.
        this.status = status;
    }

    /**
     * 获取 版本描述
     * 
     * @return String
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置 版本描述
     * 
     * @param desc 版本描述
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 获取 初始化sql附件
     * 
     * @return String
     */
    public String getInitSql() {
        // Returns the mysql init attachment; the dm and kingbase counterparts are held separately
        // in dmInitSql and kingInitSql.
        return initSql;
    }

    /**
     * 设置 初始化sql附件
     * 
     * @param initSql 初始化sql附件
     */
    public void setInitSql(String initSql) {
        this.initSql = initSql;
    }

    /**
     * 获取 更新sql附件
     * 
     * @return String
     */
    public String getChangeSql() {
        // Returns the mysql change attachment, held apart from initSql and from the dm and
        // kingbase change fields.
        return changeSql;
    }

    /**
     * 设置 更新sql附件
     * 
     * @param changeSql 更新sql附件
     */
    public void setChangeSql(String changeSql) {
        this.changeSql = changeSql;
    }

    /**
     * 获取 初始化sql附件(dm)
     * 
     * @return String
     */
    public String getDmInitSql() {
        return dmInitSql;
    }

    /**
     * 设置 初始化sql附件(dm)
     * 
     * @param dmInitSql 初始化sql附件(dm)
     */
    public void setDmInitSql(String dmInitSql) {
        this.dmInitSql = dmInitSql;
    }

    /**
     * 获取 更新sql附件(dm)
     * 
     * @return String
     */
    public String getDmChangeSql() {
        return dmChangeSql;
    }

    /**
     * 设置 更新sql附件(dm)
     * 
     * @param dmChangeSql 更新sql附件(dm)
     */
    public void setDmChangeSql(String dmChangeSql) {
        this.dmChangeSql = dmChangeSql;
    }

    /**
     * 获取 初始化sql附件(kingbase)
     * 
     * @return String
     */
    public String getKingInitSql() {
        return kingInitSql;
    }

    /**
     * 设置 初始化sql附件(kingbase)
     * 
     * @param kingInitSql 初始化sql附件(kingbase)
     */
    public void setKingInitSql(String kingInitSql) {
        this.kingInitSql = kingInitSql;
    }

    /**
     * 获取 更新sql附件(kingbase)
     * 
     * @return String
     */
    public String getKingChangeSql() {
        return kingChangeSql;
    }

    /**
     * 设置 更新sql附件(kingbase)
     * 
     * @param kingChangeSql 更新sql附件(kingbase)
     */
    public void setKingChangeSql(String kingChangeSql) {
        this.kingChangeSql = kingChangeSql;
    }

    /**
     * 获取 创建人
     * 
     * @return String
     */
    public String getCreator() {
        return creator;
    }

    /**
     * 设置 创建人
     * 
     * @param creator 创建人
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Supplies id as the primary-key value for any inherited code that calls pkVal; it is null
     * until id is set or generated on insert.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Issue time as a LocalDateTime, which carries no zone or offset; null until set.
     */
    public LocalDateTime getIssueTime() {
        return issueTime;
    }

    /**
     * Stored independently of status: setting STATUS_ISSUED does not fill this field, and setting
     * this field does not change status.
     */
    public void setIssueTime(LocalDateTime issueTime) {
        this.issueTime = issueTime;
    }

    @Override
    public String toString() {
        // Text form covering id through issueTime, without the four dm and kingbase SQL fields;
        // initSql and changeSql print in full.
        return "PortalDeployVersion{" + "id=" + id + ", version=" + version + ", isMain=" + isMain + ", status="
                + status + ", desc=" + desc + ", initSql=" + initSql + ", changeSql=" + changeSql + ", creator="
                + creator + ", issueTime=" + issueTime + "}";
    }
}
