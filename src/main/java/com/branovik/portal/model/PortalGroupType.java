/*
 * Holds one group definition: a name, an ordering number sn, a group type, a creator id and
 * account, and a business-type key with its display name. It extends BaseModel rather than
 * AutoFillModel and declares createBy and createAccount itself, so both values live in this
 * class's own fields, mapped to lower-case columns such as create_by_. MyBatis-Plus annotations
 * bind each field to its column, and Jackson annotations fix its JSON name. The class has no logic
 * beyond accessors.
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

/**
 * <pre>
 * 描述：PortalGroupType实体对象
 * </pre>
 */
@ApiModel(value = "PortalGroupType对象", description = "")
public class PortalGroupType extends BaseModel<PortalGroupType> {
    /**
     * Fixed serial version for Java serialization; changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    @JsonProperty(value = "id")
    private String id;
    /**
     * 分组名称
     */
    @ApiModelProperty(value = "分组名称")
    @TableField(value = "name_")
    @JsonProperty(value = "name")
    private String name;
    /**
     * 序号
     */
    @ApiModelProperty(value = "序号")
    @TableField(value = "sn_")
    @JsonProperty(value = "sn")
    private Integer sn;
    /**
     * 分组类型
     */
    @ApiModelProperty(value = "分组类型")
    @TableField(value = "type_")
    @JsonProperty(value = "type")
    private String type;
    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    @TableField(value = "create_by_")
    @JsonProperty(value = "createBy")
    private String createBy;
    /**
     * 创建人账号
     */
    @ApiModelProperty(value = "创建人账号")
    @TableField(value = "create_account_")
    @JsonProperty(value = "createAccount")
    private String createAccount;
    /**
     * 业务类型key
     */
    @ApiModelProperty(value = "业务类型key")
    @TableField(value = "service_type_key_")
    @JsonProperty(value = "serviceTypeKey")
    private String serviceTypeKey;
    /**
     * 业务类型名称
     */
    @ApiModelProperty(value = "业务类型名称")
    @TableField(value = "service_type_value_")
    @JsonProperty(value = "serviceTypeValue")
    private String serviceTypeValue;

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
     * 获取 分组名称
     * 
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * 设置 分组名称
     * 
     * @param name 分组名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取 序号
     * 
     * @return Integer
     */
    public Integer getSn() {
        // Returns an Integer that is null when no order number is stored; unboxing it to int, for
        // example during sorting, then throws NullPointerException, so check for null first.
        return sn;
    }

    /**
     * 设置 序号
     * 
     * @param sn 序号
     */
    public void setSn(Integer sn) {
        this.sn = sn;
    }

    /**
     * 获取 分组类型
     * 
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * 设置 分组类型
     * 
     * @param type 分组类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取 创建人
     * 
     * @return String
     */
    public String getCreateBy() {
        // Nothing in this class fills createBy; it holds whatever a caller or mapper last set, and
        // null otherwise.
        return createBy;
    }

    /**
     * 设置 创建人
     * 
     * @param createBy 创建人
     */
    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * 获取 创建人账号
     * 
     * @return String
     */
    public String getCreateAccount() {
        // Account of the creator, kept next to createBy with no check that the two refer to the
        // same user.
        return createAccount;
    }

    /**
     * 设置 创建人账号
     * 
     * @param createAccount 创建人账号
     */
    public void setCreateAccount(String createAccount) {
        this.createAccount = createAccount;
    }

    /**
     * 获取 业务类型key
     * 
     * @return String
     */
    public String getServiceTypeKey() {
        // serviceTypeKey and serviceTypeValue are two independent fields; setting one never
        // updates the other, so a caller that changes the business type must set both.
        return serviceTypeKey;
    }

    /**
     * 设置 业务类型key
     * 
     * @param serviceTypeKey 业务类型key
     */
    public void setServiceTypeKey(String serviceTypeKey) {
        this.serviceTypeKey = serviceTypeKey;
    }

    /**
     * 获取 业务类型名称
     * 
     * @return String
     */
    public String getServiceTypeValue() {
        return serviceTypeValue;
    }

    /**
     * 设置 业务类型名称
     * 
     * @param serviceTypeValue 业务类型名称
     */
    public void setServiceTypeValue(String serviceTypeValue) {
        this.serviceTypeValue = serviceTypeValue;
    }

    /**
     * Supplies id as the primary-key value for any inherited code that calls pkVal; it is null
     * until id is set or generated on insert under ASSIGN_ID.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; a null field shows as the word null.
        return "PortalGroupType{" + "id=" + id + ", name=" + name + ", sn=" + sn + ", type=" + type + ", createBy="
                + createBy + ", createAccount=" + createAccount + ", serviceTypeKey=" + serviceTypeKey
                + ", serviceTypeValue=" + serviceTypeValue + "}";
    }
}
