/*
 * Describes one tenant that is to receive an installation. It holds the tenant's code and name and
 * an application port. It also holds optional values for either picking an existing data source
 * alias or naming a data source and database to create. It is a plain bean, filled by setters or
 * by the five-argument constructor, and it sits in the tenant list of InstallToTenantParam.
 */
package com.branovik.portal.params;

import io.swagger.annotations.ApiModelProperty;

/**
 * 下发租户参数
 *
 */
public class InstallTenantParam {
    @ApiModelProperty(name = "tenantCode", notes = "租户编码", required = true)
    private String tenantCode;

    @ApiModelProperty(name = "tenantName", notes = "租户名称", required = true)
    private String tenantName;

    @ApiModelProperty(name = "dsName", notes = "租户数据源别名（选择数据源）", required = false)
    private String dsName;

    @ApiModelProperty(name = "dataSource", notes = "数据源别名（创建数据库）", required = false)
    private String dataSource;

    @ApiModelProperty(name = "dbName", notes = "数据库名称（创建数据库）", required = false)
    private String dbName;

    /**
     * Boxed, so an omitted port stays null instead of becoming 0.
     */
    @ApiModelProperty(name = "port", notes = "应用端口", required = false)
    private Integer port;

    public InstallTenantParam() {
    }

    /**
     * Sets every field except tenantName, which stays null until setTenantName is called, so
     * callers that build tenants this way must set the name separately.
     */
    public InstallTenantParam(String tenantCode, String dsName, String dataSource, String dbName, Integer port) {
        this.tenantCode = tenantCode;
        this.dsName = dsName;
        this.dataSource = dataSource;
        this.dbName = dbName;
        this.port = port;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getDsName() {
        return dsName;
    }

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
}
