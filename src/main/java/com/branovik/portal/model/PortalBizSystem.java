/*
 * Maps one row of portal_biz_system, the register of external systems joined to the portal,
 * through MyBatis-Plus annotations, and exposes each column through a plain getter and setter with
 * no checks or conversion. The value ranges below are conventions that the writing code keeps, not
 * rules enforced here. Three fields marked exist = false sit beside the columns. MyBatis-Plus
 * leaves them out of generated SQL, so callers fill them after a query and they are never saved.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * <pre> 
 * 描述：portal_biz_system 实体对象
 * </pre>
 */
@ApiModel(value = "外部系统管理对象", description = "")
@TableName("portal_biz_system")
public class PortalBizSystem extends BaseModel<PortalBizSystem> {
    private static final long serialVersionUID = 1L;
    /**
     * The mapping gives no id type, so the id has to be set before insert unless a global
     * MyBatis-Plus id strategy supplies one.
     */
    @ApiModelProperty(name = "ID_", notes = "主键")
    @TableId("ID_")
    private String id;
    @ApiModelProperty("系统编码")
    @TableField("SYS_CODE_")
    private String sysCode;
    @ApiModelProperty("系统名称")
    @TableField("SYS_NAME_")
    private String sysName;
    /**
     * Held as the text "0" (disabled) or "1" (enabled), not a boolean, so checks need string
     * equality, such as "1".equals(getEnabled()).
     */
    @ApiModelProperty("是否启用，可用 0：禁用，1：启用")
    @TableField("ENABLED_")
    private String enabled;
    @ApiModelProperty("系统密匙，用于鉴权")
    @TableField("SECRET_KEY_")
    private String secretKey;
    @ApiModelProperty("管理员ID")
    @TableField("MANAGER_ID_")
    private String managerId;
    @ApiModelProperty("管理员名称")
    @TableField("MANAGER_NAME_")
    private String managerName;
    /**
     * This is the base that other code joins paths onto. homeAddress, by contrast, is the system's
     * full home page address.
     */
    @ApiModelProperty("用于其他地方拼接地址")
    @TableField("ROOT_ADDRESS_")
    private String rootAddress;
    @ApiModelProperty("系统首页地址")
    @TableField("HOME_ADDRESS_")
    private String homeAddress;
    @ApiModelProperty("流程消息队列")
    @TableField("BPM_MSG_QUEUE_")
    private String bpmMsgQueue;
    @ApiModelProperty("系统描述")
    @TableField("DESCRIPTION_")
    private String description;
    /**
     * robotId and robotName together describe the account this system acts through. robotName is
     * that account's name.
     */
    @ApiModelProperty("机器人ID")
    @TableField("ROBOT_ID_")
    private String robotId;
    /**
     * FieldFill.INSERT asks a registered MyBatis-Plus MetaObjectHandler to supply this value when
     * a row is inserted, and not on update.
     */
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;
    @ApiModelProperty("创建人")
    @TableField("CREATE_BY_")
    private String createBy;
    @ApiModelProperty("创建人组织ID")
    @TableField("CREATE_ORG_ID_")
    private String createOrgId;
    /**
     * Soft-delete marker held as the text "0" (kept) or "1" (deleted), in the same text style as
     * enabled.
     */
    @ApiModelProperty("是否删除，0未删，1已删")
    @TableField("IS_DELE_")
    private String isDele;

    /**
     * FieldFill.UPDATE lets the MetaObjectHandler set this only on update, so it stays null after
     * an insert unless set by hand.
     */
    @ApiModelProperty("更新时间")
    @TableField(value = "UPDATE_TIME_", fill = FieldFill.UPDATE)
    private LocalDateTime updateTime;
    @ApiModelProperty("更新人")
    @TableField("UPDATE_BY_")
    private String updateBy;
    @ApiModelProperty("机器人姓名（授权账号）")
    @TableField("ROBOT_NAME_")
    private String robotName;
    
    /**
     * The code 0 means the ticket travels in a request header and 1 means it travels as a URL
     * parameter. In both cases the key name comes from tokenKey. This is an Integer, so it is null
     * until set.
     */
    @ApiModelProperty("票据入参方式，0-头部参数；1-url参数")
    @TableField("TOKEN_TYPE_")
    private Integer tokenType;
    
    @ApiModelProperty("票据入参KEY")
    @TableField("TOKEN_KEY_")
    private String tokenKey;
    
    /**
     * Ticket lifetime in seconds, so 7200 gives a ticket of two hours. It is an Integer and may be
     * null.
     */
    @ApiModelProperty("票据过期时间，单位秒")
    @TableField("TOKEN_EXPIRE_")
    private Integer tokenExpire;
    
    /**
     * The authentication interface description is kept as raw JSON text and is not parsed here, so
     * readers must parse it themselves.
     */
    @ApiModelProperty("认证接口信息Json")
    @TableField("TOKEN_API_INFO")
    private String tokenApiInfo;
    
    @ApiModelProperty("接入服务（包含：todo(统一待办)、bpm(统一流程)、uc（统一用户）、cas（统一认证））")
    @TableField("ACCESS_SERVICES_")
    private String accessServices;
    
    @ApiModelProperty("待办消息队列")
    @TableField("TODO_MSG_QUEUE_")
    private String todoMsgQueue;
    
    /**
     * Not a column: a working value that is not persisted.
     */
    @TableField(exist = false)
    private String account;
    
    /**
     * Not a column: the system's PortalBizSystemAuth entries, loaded separately and null until
     * someone sets them.
     */
    @TableField(exist = false)
    private List<PortalBizSystemAuth> managerList;
    
    /**
     * Not a column: a display name for createBy, filled after a query.
     */
    @TableField(exist = false)
    private String creatorName;

    public Integer getTokenExpire() {
		return tokenExpire;
	}

	public void setTokenExpire(Integer tokenExpire) {
		this.tokenExpire = tokenExpire;
	}

	public Integer getTokenType() {
		return tokenType;
	}

	public void setTokenType(Integer tokenType) {
		this.tokenType = tokenType;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public String getTokenApiInfo() {
		return tokenApiInfo;
	}

	public void setTokenApiInfo(String tokenApiInfo) {
		this.tokenApiInfo = tokenApiInfo;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getRobotName() {
		return robotName;
	}

	public void setRobotName(String robotName) {
		this.robotName = robotName;
	}

	public List<PortalBizSystemAuth> getManagerList() {
		return managerList;
	}

	public void setManagerList(List<PortalBizSystemAuth> managerList) {
		this.managerList = managerList;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysCode() {
        return this.sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysName() {
        return this.sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getEnabled() {
        return this.enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getManagerId() {
        return this.managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return this.managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getRootAddress() {
        return this.rootAddress;
    }

    public void setRootAddress(String rootAddress) {
        this.rootAddress = rootAddress;
    }

    public String getHomeAddress() {
        return this.homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getBpmMsgQueue() {
        return this.bpmMsgQueue;
    }

    public void setBpmMsgQueue(String bpmMsgQueue) {
        this.bpmMsgQueue = bpmMsgQueue;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRobotId() {
        return this.robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public LocalDateTime getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateOrgId() {
        return this.createOrgId;
    }

    public void setCreateOrgId(String createOrgId) {
        this.createOrgId = createOrgId;
    }

    public String getIsDele() {
        return this.isDele;
    }

    public void setIsDele(String isDele) {
        this.isDele = isDele;
    }

    public LocalDateTime getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }
    
    
    public String getAccessServices() {
		return accessServices;
	}

	public void setAccessServices(String accessServices) {
		this.accessServices = accessServices;
	}

	public String getTodoMsgQueue() {
		return todoMsgQueue;
	}

	public void setTodoMsgQueue(String todoMsgQueue) {
		this.todoMsgQueue = todoMsgQueue;
	}

	@Override
    protected Serializable pkVal() {
        return null;
    }

    /**
     * Builds the text with commons-lang3 ToStringBuilder from every field, including the three
     * non-column ones. managerList appears through its own toString.
     */
    @Override
	public String toString() {
		return new ToStringBuilder(this).append("id", id)
				.append("sysCode", sysCode).append("sysName", sysName)
				.append("enabled", enabled).append("secretKey", secretKey)
				.append("managerId", managerId).append("managerName", managerName)
				.append("rootAddress", rootAddress)
				.append("homeAddress", homeAddress)
				.append("bpmMsgQueue", bpmMsgQueue)
				.append("description", description).append("robotId", robotId)
				.append("createTime", createTime).append("createBy", createBy)
				.append("createOrgId", createOrgId).append("isDele", isDele)
				.append("updateTime", updateTime).append("updateBy", updateBy)
				.append("robotName", robotName)
				.append("tokenType", tokenType).append("tokenKey", tokenKey)
				.append("tokenExpire", tokenExpire)
                .append("tokenApiInfo", tokenApiInfo)
				.append("accessServices", accessServices)
				.append("todoMsgQueue", todoMsgQueue).append("account", account)
				.append("managerList", managerList)
				.append("creatorName", creatorName)
				.toString();
	}
}
