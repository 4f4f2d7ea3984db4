/*
 * Holds one request to distribute applications to tenants: a comma-separated string of application
 * ids, an optional server, an install mode, a list of InstallTenantParam entries and a rollback
 * flag. The two constants give the mode values named in the installType notes. The class stores
 * installType exactly as given and does not compare it against them.
 */
package com.branovik.portal.params;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 分发应用参数
 *
 */
public class InstallToTenantParam {

    public final static String INSTALL_TYPE_MANUAL = "manual";
    public final static String INSTALL_TYPE_AUTO = "auto";

    /**
     * Kept as one string, and any splitting on commas happens where it is read, so "a1,a2" names
     * two applications.
     */
    @ApiModelProperty(name = "appIds", notes = "应用id（多个用逗号分隔）", required = true)
    private String appIds;

    @ApiModelProperty(name = "server", notes = "服务器", required = false)
    private String server;

    @ApiModelProperty(name = "installType", notes = "下发方式（manual：手动，auto：自动）", required = false)
    private String installType;

    @ApiModelProperty(name = "tenantList", notes = "下发租户列表", required = true)
    private List<InstallTenantParam> tenantList;

    /**
     * A primitive with a false default, so a request that omits it never asks for rollback; the
     * four-argument constructor leaves it untouched.
     */
    @ApiModelProperty(name = "rollBack", notes = "是否回滚", required = false)
    private boolean rollBack = false;

    public InstallToTenantParam() {
    }

    public InstallToTenantParam(String appIds, String server, String installType, List<InstallTenantParam> tenantList) {
        this.appIds = appIds;
        this.server = server;
        this.installType = installType;
        this.tenantList = tenantList;
    }

    public String getAppIds() {
        return appIds;
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public List<InstallTenantParam> getTenantList() {
        return tenantList;
    }

    public void setTenantList(List<InstallTenantParam> tenantList) {
        this.tenantList = tenantList;
    }

    public boolean isRollBack() {
        return rollBack;
    }

    public void setRollBack(boolean rollBack) {
        this.rollBack = rollBack;
    }
}
