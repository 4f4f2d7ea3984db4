/*
 * Maps one row of the portal_user_layout_config table through MyBatis-Plus and also serves as the
 * JSON and Swagger model, with explicit property names. It stores a layout ID, the layout's
 * configuration content as a string, the creator and a creation time. It also carries an isReset
 * flag that exists only on the object and is never read from or written to the table.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * PortalUserLayoutConfig对象
 * </p>
 *
 */
@ApiModel(value="PortalUserLayoutConfig对象", description="用户布局配置")
@TableName("portal_user_layout_config")
public class PortalUserLayoutConfig extends BaseModel<PortalUserLayoutConfig> {

    /**
     * Fixed serialization version for this Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId("ID_")
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "布局ID")
    @TableField("LAYOUT_ID_")
    @JsonProperty("layoutId")
    private String layoutId;

    @ApiModelProperty(value = "布局配置信息")
    @TableField("CONFIG_CONTENT_")
    @JsonProperty("configContent")
    private String configContent;

    @ApiModelProperty(value = "创建者ID")
    @TableField("CREATOR_")
    @JsonProperty("creator")
    private String creator;

    /**
     * MyBatis-Plus fills this column on insert. Because of the NOT_NULL update strategy, an update
     * leaves it untouched unless the field is non-null.
     */
    @ApiModelProperty(value = "创建时间")
    @TableField(updateStrategy= FieldStrategy.NOT_NULL, value = "create_time_", fill = FieldFill.INSERT, select = true)
    private LocalDateTime createTime;

    /**
     * exist = false keeps this flag out of every generated SQL statement. It starts as false on
     * each new instance and changes only through the setter or JSON binding.
     */
    @ApiModelProperty(name= "isReset", notes= "是否重置布局")
    @TableField(exist = false)
    @JsonProperty("isReset")
    private boolean isReset = false;

    /**
     * Getter and setter for the transient flag; the value never reaches the database.
     */
    public boolean getReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getConfigContent() {
        return configContent;
    }

    public void setConfigContent(String configContent) {
        this.configContent = configContent;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    protected Serializable pkVal() {
        return null;
    }

    @Override
    public String toString() {
        // Includes id, layoutId, configContent and creator only, so createTime and the reset flag
        // are absent from the output.
        return "PortalUserLayoutConfig{" +
            "id=" + id +
            ", layoutId=" + layoutId +
            ", configContent=" + configContent +
            ", creator=" + creator +
        "}";
    }
}
