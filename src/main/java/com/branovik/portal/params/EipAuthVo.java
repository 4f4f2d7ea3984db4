/*
 * Holds one permission type with the IDs and names of its authorized objects, each joined into a
 * single comma-separated string, exposed through plain getters and setters.
 */
package com.branovik.portal.params;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：按类型分组的授权信息
 */
@ApiModel(value = "EipAuthVo", description = "授权信息")
public class EipAuthVo {

    @ApiModelProperty("权限类型")
    private String type;

    @ApiModelProperty("授权对象ID，逗号分隔")
    private String id;

    @ApiModelProperty("授权对象名称，逗号分隔")
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
}
