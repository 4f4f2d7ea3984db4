/*
 * Carries the values a caller submits to authorize an external system: a system code and its
 * secret, both marked required, and an optional tenant code. The Swagger annotations only describe
 * these fields in the generated API docs, and the class itself validates nothing.
 */
package com.branovik.portal.params;

import io.swagger.annotations.ApiModelProperty;

/**
 * 三方应用授权参数对象
 *
 */
public class BizSystemAuthParam {
    @ApiModelProperty(name = "sysCode", notes = "系统编码", required = true)
    private String sysCode;

    @ApiModelProperty(name = "secret", notes = "系统秘钥", required = true)
    private String secret;

    @ApiModelProperty(name = "tenant", notes = "租户编码", required = false)
    private String tenant;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }
}
