/*
 * Request body for changing display order: one list of ids plus a single display order value, each
 * checked by bean validation.
 */
package com.branovik.portal.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * 描述：修改显示顺序的视图对象
 */
@ApiModel(value = "DgOrderDto对象", description = "修改显示顺序")
public class DgOrderDto {

    /**
     * Must hold at least one id, since a null or empty list fails the NotEmpty check.
     */
    @ApiModelProperty(value = "id列表")
    @NotEmpty(message = "id列表不能为空")
    private List<String> idList;

    /**
     * Only null is rejected, so zero or negative values still pass validation.
     */
    @ApiModelProperty(value = "显示顺序")
    @NotNull(message = "显示顺序不能为空")
    private Integer showSn;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public Integer getShowSn() {
        return showSn;
    }

    public void setShowSn(Integer showSn) {
        this.showSn = showSn;
    }
}
