/*
 * Carries the request that names which layout to cache for a user. The type field tells whether
 * layoutId points to a system or a personal layout, and layoutType picks the management, mobile or
 * application side.
 */
package com.branovik.portal.params;

import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：缓存用户布局对象
 *
 */
public class CacheUserLayoutParam {
    @ApiModelProperty(name = "type", notes = "布局类型：sys（系统），personal（个人）")
    private String type;
    @ApiModelProperty(name = "layoutId", notes = "布局id")
    private String layoutId;
    /**
     * This is a boxed Short, so it is null when the caller leaves it out.
     */
    @ApiModelProperty(name = "layoutType", notes = "布局类型(0:管理端  1:手机端 2:应用端)")
    private Short layoutType;//布局类型

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public Short getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(Short layoutType) {
        this.layoutType = layoutType;
    }
}
