/*
 * Plain value object that holds four Swagger-documented fields with a getter and setter each and
 * no other logic; the setters store whatever they are given, so nothing is checked or defaulted.
 */
package com.branovik.portal.model.vo;

import io.swagger.annotations.ApiModelProperty;

public class SeqCodeVo {
    @ApiModelProperty(value = "编号")
    private String wjbh;

    @ApiModelProperty(value = "当前序号")
    private Integer dqxh;

    @ApiModelProperty(value = "规则id")
    private String gzid;

    @ApiModelProperty(value = "规则标识")
    private String gzbs;

    public String getWjbh() {
        return wjbh;
    }

    public void setWjbh(String wjbh) {
        this.wjbh = wjbh;
    }

    /**
     * Returns a boxed Integer that stays null until set, so unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getDqxh() {
        return dqxh;
    }

    public void setDqxh(Integer dqxh) {
        this.dqxh = dqxh;
    }

    public String getGzid() {
        return gzid;
    }

    public void setGzid(String gzid) {
        this.gzid = gzid;
    }

    public String getGzbs() {
        return gzbs;
    }

    public void setGzbs(String gzbs) {
        this.gzbs = gzbs;
    }
}
