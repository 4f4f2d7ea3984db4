/*
 * Installs market apps into the platform or into a tenant, choosing the work by the app's classify
 * value. Config apps come from a package file that is downloaded into a temp zip. Mobile apps are
 * read as AppModel XML and other apps as a SysAppExportList JSON export, then imported into the
 * target datasource. Mixture apps get a database prepared by running an init or change SQL script,
 * and the resulting DataSourceInfoVo feeds a Kubernetes deployment before the app record is
 * pushed. Hyperlink apps only push a record. Most database work runs inside
 * databaseContext.switchDS callbacks, and the tenant code and thread messages set on the current
 * thread carry context into the managers called there.
 */
package com.branovik.portal.service.impl;

import com.alibaba.druid.pool.DruidDataSource;
import com.amazonaws.services.kms.model.NotFoundException;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.appDeploy.config.VirtualProperties;
import com.branovik.appDeploy.service.K8sApiService;
import com.branovik.appDeploy.vo.DataSourceInfoVo;
import com.branovik.base.dao.CommonDao;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JAXBUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.TenantDatasourceUtil;
import com.branovik.base.util.TenantUtil;
import com.branovik.base.util.ThreadMsgUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.portal.manager.PortalAppMineManager;
import com.branovik.portal.manager.PortalDatasourceConnectManager;
import com.branovik.portal.model.AppModel;
import com.branovik.portal.model.AppModelList;
import com.branovik.portal.model.PortalAppMarket;
import com.branovik.portal.model.PortalAppMine;
import com.branovik.portal.model.PortalDatasourceConnect;
import com.branovik.portal.persistence.manager.AppModelManager;
import com.branovik.portal.service.AppInstallService;
import com.branovik.portal.service.appio.impl.AppIOService;
import com.branovik.service.choreography.manager.PortalConnectionManagerManager;
import com.branovik.service.choreography.model.PortalConnectionManager;
import com.branovik.sys.persistence.manager.SysAppManager;
import com.branovik.sys.persistence.manager.SysDataSourceManager;
import com.branovik.sys.persistence.model.SysApp;
import com.branovik.sys.persistence.model.SysDataSource;
import com.branovik.sys.persistence.param.SysAppExport;
import com.branovik.sys.persistence.param.SysAppExportList;
import com.branovik.table.datasource.DataSourceUtil;
import com.branovik.table.operator.ITableOperator;

import io.kubernetes.client.openapi.ApiException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AppInstallServiceImpl implements AppInstallService {
    Logger logger = LoggerFactory.getLogger(AppInstallServiceImpl.class);
    @Resource
    AppIOService appIOService;
    @Resource
    FileManager fileManager;
    @Resource
    DatabaseContext databaseContext;
    @Resource
    ITableOperator tableOperator;
    @Resource
    PortalAppMineManager portalAppMineManager;
    @Resource
    AppModelManager appModelManager;
    /**
     * Removes old deployments, checks that a node port is free and applies new deployments for
     * mixture apps.
     */
    @Resource
    K8sApiService k8sApiService;
    /**
     * Runs the MySQL create-database statement in createAppDb; its returned count decides whether
     * the database counts as created.
     */
    @Resource
    CommonDao commonDao;
    @Resource
    PortalDatasourceConnectManager portalDatasourceConnectManager;
    /**
     * Registers and removes the temporary connection cache entries that createAppDb needs to reach
     * a new database.
     */
    @Resource
    PortalConnectionManagerManager portalConnectionManagerManager;
    @Resource
    SysDataSourceManager sysDataSourceManager;
    /**
     * Supplies the Kubernetes URL whose host is used when a market app has no host of its own.
     */
    @Resource
    private VirtualProperties virtualProperties;
    @Resource
    SysAppManager sysAppManager;

    /**
     * Tenant-side install entry. It dispatches on classify, and a classify matching none of the
     * three constants does nothing. configAppMap is filled by configAppInstall keyed by market app
     * id, so a package parsed for one tenant is reused when the caller passes the same map for
     * later tenants. The database, port and pod arguments are used only by the mixture path.
     */
    @Override
    public void appToInstall(Map<String, Object> configAppMap, PortalAppMarket marketApp, String dsName, ObjectNode tenantNode, String dataSource, String dbName, Integer port, String selectDsName, String podName, String installType, boolean rollBack) throws Exception {
        // The tenant code later decides platform versus tenant handling and is set as the current
        // tenant inside switched datasources.
        String tenantCode = JsonUtil.getString(tenantNode, "code");
        if (PortalAppMarket.CLASSIFY_CONFIG.equals(marketApp.getClassify())) {
            configAppInstall(tenantCode, configAppMap, marketApp, dsName, tenantNode);
        } else if (PortalAppMarket.CLASSIFY_MIXTURE.equals(marketApp.getClassify())) {
            mixtureAppInstall(tenantCode, marketApp, dsName, tenantNode, dataSource, dbName, port, selectDsName, podName, installType, rollBack);
        } else if (PortalAppMarket.CLASSIFY_HYPER_LINK.equals(marketApp.getClassify())) {
            // Hyperlink apps need no package or database. The market record is pushed into the
            // tenant datasource dsName, and any switch failure comes back as a BaseException.
            databaseContext.switchDS(dsName, () -> {
                portalAppMineManager.appPush(marketApp);
                return null;
            }, e -> {
                throw new BaseException(e.getMessage(), e);
            });
        }

    }

    /**
     * Works in two phases. The package is parsed, and versions are looked up by relAppId, in the
     * datasource current at call time. The import then runs inside dsName. A market app without
     * packageId is rejected before any download.
     */
    private void configAppInstall(String tenantCode, Map<String, Object> configAppMap, PortalAppMarket marketApp, String dsName, ObjectNode tenantNode) throws Exception {
        if (StringUtil.isEmpty(marketApp.getPackageId())) {
            throw new NotFoundException(String.format("应用下发失败，应用【%s】安装包附件信息不存在。", marketApp.getName()));
        }
        SysAppExportList sysAppExportList = null;
        AppModel appModel = null;
        // Mobile apps carry one AppModel parsed from XML, while the other app types carry a
        // SysAppExportList parsed from JSON. The map value is cast to match, so one market id must
        // always map to the same kind of object.
        if (PortalAppMarket.APP_TYPE_MOBILE.equals(marketApp.getAppType())) {
            // A cache hit returns the stored object itself, so the id changes made later in the
            // import also land on the cached instance.
            if (configAppMap.containsKey(marketApp.getId())) {
                appModel = (AppModel) configAppMap.get(marketApp.getId());
            } else {
                // On a cache miss the model is parsed from the package. When a related app exists
                // here, its version is copied in so the distributed model keeps the platform's
                // version number.
                appModel = getImportAppModel(marketApp);
                appModel.setSelectVersion(true);
                if (StringUtil.isNotEmpty(marketApp.getRelAppId())) {
                    AppModel dbAppModel = appModelManager.get(marketApp.getRelAppId());
                    if (BeanUtils.isNotEmpty(dbAppModel)) {
                        appModel.setVersion(dbAppModel.getVersion());
                    }
                }
                configAppMap.put(marketApp.getId(), appModel);
            }
        } else {
            if (configAppMap.containsKey(marketApp.getId())) {
                sysAppExportList = (SysAppExportList) configAppMap.get(marketApp.getId());
            } else {
                List<String> idList = new ArrayList<>();
                idList.add(marketApp.getRelAppId());
                // The file name comes from appIOService for the related app id and names only the
                // temp zip that resolvingSysAppExport writes.
                String zipName = appIOService.getFileName(idList);
                sysAppExportList = resolvingSysAppExport(marketApp, zipName);
                sysAppExportList.getApps().forEach(item -> {
                    item.getApp().setSelectVersion(true);
                    if (StringUtil.isNotEmpty(marketApp.getRelAppId())) {
                        SysApp sysApp = sysAppManager.get(marketApp.getRelAppId());
                        if (BeanUtils.isNotEmpty(sysApp)) {
                            item.getApp().setVersion(sysApp.getVersion());
                        }
                    }
                });
                configAppMap.put(marketApp.getId(), sysAppExportList);
            }
        }
        // These effectively final copies let the lambda below read values that were assigned in
        // branches.
        SysAppExportList finalSysAppExport = sysAppExportList;
        AppModel finalAppModel = appModel;
        databaseContext.switchDS(dsName, () -> {
            try {
                // The tenant code and the APP_DISTRIBUTE thread message are set before any import
                // runs inside the tenant datasource, so the managers called below see them on this
                // thread.
                AuthenticationUtil.setCurrentTenantCode(tenantCode);
                ThreadMsgUtil.addMapMsg("APP_DISTRIBUTE", SysApp.IS_DISTRIBUTE.toString());
                if (PortalAppMarket.APP_TYPE_MOBILE.equals(marketApp.getAppType())) {
                    // The model takes the platform's related app id, so the existence check and
                    // the imported row both use the id the platform knows.
                    finalAppModel.setId(marketApp.getRelAppId());
                    LambdaQueryWrapper<AppModel> lambdaQueryWrapper = Wrappers.lambdaQuery();
                    lambdaQueryWrapper.eq(AppModel::getAlias, marketApp.getAlias());
                    lambdaQueryWrapper.eq(AppModel::getIsMain, "Y");
                    // A main app with the same alias marked NOT_DISTRIBUTE was created by the
                    // tenant itself, so distribution is refused rather than overwriting it.
                    AppModel dbAppModel = appModelManager.getOne(lambdaQueryWrapper);
                    if (BeanUtils.isNotEmpty(dbAppModel) && dbAppModel.getDistribute() == AppModel.NOT_DISTRIBUTE) {
                        throw new BaseException("下发失败，租户已创建应用【" + marketApp.getName() + "】");
                    }
                    LambdaQueryWrapper<AppModel> wrapper = Wrappers.lambdaQuery();
                    wrapper.eq(AppModel::getId, finalAppModel.getId());
                    // The model is imported and pushed only when no row has this id. A repeat
                    // distribution of the same mobile app therefore changes nothing.
                    AppModel one = appModelManager.getOne(wrapper);
                    if (BeanUtils.isEmpty(one)) {
                        appModelManager.importData(finalAppModel);
                        portalAppMineManager.appPush(finalAppModel);
                    }
                } else {
                    marketApp.setSelectVersion(true);
                    // The market id is captured before relAppId is overwritten, because it becomes
                    // the id of every imported app.
                    String id = marketApp.getId();
                    LambdaQueryWrapper<SysApp> lambdaQueryWrapper = Wrappers.lambdaQuery();
                    lambdaQueryWrapper.eq(SysApp::getAlias, marketApp.getAlias());
                    lambdaQueryWrapper.eq(SysApp::getIsMain, "Y");
                    SysApp dbSysApp = sysAppManager.getOne(lambdaQueryWrapper);
                    if (BeanUtils.isNotEmpty(dbSysApp)) {
                        // A distribute value of 0 marks an app the tenant created itself, and
                        // installing over it is refused. Any other value lets the install
                        // continue.
                        if (dbSysApp.getDistribute() == 0) {
                            throw new BaseException("下发失败，租户已创建应用【" + marketApp.getName() + "】");
                        }
                    }
                    // After this assignment relAppId equals id. The two loops below both leave
                    // each exported app with the market app id, and that id matches the relAppId
                    // of the pushed mine record.
                    marketApp.setRelAppId(id);
                    portalAppMineManager.appPush(marketApp);
                    finalSysAppExport.getApps().forEach(item -> item.getApp().setId(marketApp.getRelAppId()));
                    finalSysAppExport.getApps().forEach(item -> {
                        item.getApp().setSelectVersion(true);
                        item.getApp().setId(id);
                    });
                    // The export is imported into the tenant datasource that is current inside
                    // this callback.
                    appIOService.importApp(finalSysAppExport, null, true, true);
                }
                return null;
            } catch (Exception e) {
                // On failure, the tables recorded under createTables in the thread message map are
                // dropped to undo a partial import. The first drop that throws SQLException ends
                // the loop with its own BaseException, and later tables stay in place.
                LinkedHashSet<String> createTables = ThreadMsgUtil.getMapMsg2("createTables", true);
                if (BeanUtils.isNotEmpty(createTables)) {
                    for (String tableName : createTables) {
                        try {
                            tableOperator.dropTable(tableName);
                        } catch (SQLException e1) {
                            throw new BaseException("创建表失败,表" + tableName + "已存在", e1);
                        }
                    }
                }
                // When cleanup finishes, the original failure is wrapped and rethrown. switchDS's
                // error handler then wraps it once more.
                throw new BaseException(e);
            }
        }, e -> {
            throw new BaseException(e.getMessage(), e);
        });

    }

    /**
     * Only the AUTO install type creates infrastructure. With an existing mine record it becomes
     * an update: the old pod is removed and the stored database settings are reused. Without one,
     * the node port is checked and an init script is required. Either way SQL runs, a deployment
     * is applied, and the record is pushed. Any other install type only pushes the record and is
     * treated as an update. When rollBack is true, the stored record is redeployed without running
     * SQL.
     */
    private void mixtureAppInstall(String tenantCode, PortalAppMarket marketApp, String dsName, ObjectNode tenantNode, String dataSource, String dbName, Integer port, String selectDsName, String podName, String installType, boolean rollBack) throws ApiException, IOException {
        // connectionAlias selects the tenant's own datasource. The platform path and
        // getTenantAppMine fall back to the current datasource when it is empty.
        String tenantConnectAlias = JsonUtil.getString(tenantNode, "connectionAlias");
        DataSourceInfoVo vo = null;
        boolean isUpdate = true;
        if (PortalAppMarket.INSTALL_TYPE_AUTO.equals(installType)) {
            // 开启自动下发，自动创建pod，创建租户数据库，并执行初始化语句
            PortalAppMine appMine = getTenantAppMine(tenantConnectAlias, marketApp.getAlias());
            if (!rollBack) {
                if (BeanUtils.isEmpty(appMine)) {
                    isUpdate = false;
                } else {
                    if (StringUtil.isNotEmpty(appMine.getPodName())) {
                        // The previous deployment is removed before a new one is applied under
                        // podName.
                        k8sApiService.removeDeployment(null, appMine.getPodName());
                    }
                    isUpdate = true;
                    // Stored values overwrite the arguments, so an update targets the same
                    // database and datasource as the first install.
                    installType = appMine.getInstallType();
                    selectDsName = appMine.getDsName();
                    dataSource = appMine.getConnectAlias();
                    dbName = appMine.getDbName();
                }
                if (!isUpdate) {
                    // NodePort检测
                    CommonResult<Boolean> result = k8sApiService.k8sNodePortChecker(port);
                    if (!result.getState() || !result.getValue()) {
                        throw new BaseException(result.getMessage());
                    }
                    if (StringUtil.isEmpty(marketApp.getInitSql())) {
                        throw new BaseException("租户数据库初始化失败：初始化sql不存在！");
                    }
                }
                // For updates this is the change script, or null when none is set. For new
                // installs it is the init script, which was just checked to be present.
                InputStream inputStream = getAppInitSqlInputStream(marketApp, isUpdate);
                SysDataSource sysDataSource;
                // The LOCAL type runs the script against the tenant's own datasource, resolved by
                // connection alias. The other types resolve their target inside
                // getAppDataSourceInfo, so null is passed.
                if (PortalAppMarket.DB_TYPE_LOCAL.equals(marketApp.getDbType())) {
                    sysDataSource = sysDataSourceManager.getByAlias(tenantConnectAlias);
                    if (BeanUtils.isEmpty(sysDataSource)) {
                        throw new BaseException(String.format("连接别名【%s】不存在。", tenantConnectAlias));
                    }
                } else {
                    sysDataSource = null;
                }
                // New installs always run their script. Updates run it only when a change script
                // exists.
                if (!isUpdate || !BeanUtils.isEmpty(inputStream)) {
                    try {
                        // The platform tenant stays in the current datasource. Other tenants
                        // switch to their connection alias, so the SysDataSource lookups inside
                        // getAppDataSourceInfo read the tenant's own tables.
                        if (TenantUtil.isPlatform(tenantCode)) {
                            vo = getAppDataSourceInfo(inputStream, marketApp, tenantCode, dataSource, dbName, dsName, sysDataSource, selectDsName, isUpdate);
                        } else {
                            // The variables were reassigned above, so effectively final copies are
                            // needed for the lambda.
                            boolean finalIsUpdate1 = isUpdate;
                            String finaldataSource = dataSource;
                            String finaldbName = dbName;
                            String finalselectDsName = selectDsName;
                            vo = databaseContext.switchDS(tenantConnectAlias, () -> {
                                try {
                                    return getAppDataSourceInfo(inputStream, marketApp, tenantCode, finaldataSource, finaldbName, dsName, sysDataSource, finalselectDsName, finalIsUpdate1);
                                } catch (IOException e) {
                                    // The checked IOException is wrapped so it can leave the
                                    // lambda.
                                    throw new RuntimeException(e);
                                }
                            }, e -> {
                                throw new BaseException(e.getMessage(), e);
                            });
                        }
                    } catch (Exception e) {
                        // Any failure while preparing the database becomes a BaseException whose
                        // message has the text prefixed.
                        throw new BaseException(String.format("初始化应用数据库失败：%s", e.getMessage()));
                    } finally {
                        // The in-memory script stream is closed whether or not preparation
                        // succeeded. It is null when an update has no change script.
                        if (BeanUtils.isNotEmpty(inputStream)) {
                            inputStream.close();
                        }
                    }
                }
            } else {
                // 回滚服务
                if (BeanUtils.isEmpty(appMine)) {
                    // A rollback with no stored record falls back to a normal install with
                    // rollBack false. The return stops this call from deploying a second time.
                    mixtureAppInstall(tenantCode, marketApp, dsName, tenantNode, dataSource, dbName, port, selectDsName, podName, installType, false);
                    return;
                } else {
                    if (BeanUtils.isEmpty(port)) {
                        // A rollback reuses the stored node port unless the caller supplied one.
                        port = appMine.getNodePort();
                    }
                }
            }
            // For updates and rollbacks, the stored connection details replace any vo computed
            // from running the script. On the rollback path appMine is not null here, because the
            // empty case returned earlier.
            if (isUpdate || rollBack) {
                vo = new DataSourceInfoVo(appMine.getDbUsername(), appMine.getDbPassword(), appMine.getDbDriver(), appMine.getDbUrl());
            }
            // A new install whose DB type matches none of the three known types leaves vo null,
            // and this check stops it before deployment.
            if (BeanUtils.isEmpty(vo) || StringUtil.isEmpty(vo.getUrl())) {
                throw new BaseException("初始化应用数据库失败。");
            }
            // 创建Pod
            CommonResult<String> result = k8sApiService.applyDeployment(podName, marketApp.getImageAddress(), marketApp.getPodPort(), port, vo);
            if (!result.getState()) {
                throw new BaseException(result.getMessage());
            }
            if (StringUtil.isEmpty(marketApp.getHost())) {
                // The host is derived from the configured Kubernetes URL only when the market app
                // has none.
                marketApp.setHost(HttpUtil.getHost(virtualProperties.getK8sUrl()));
            }
            marketApp.setNodePort(port);
        } else {
            // 关闭自动下发，直接添加数据
            isUpdate = true;
        }
        // podName is stored even for manual installs, where no deployment was created.
        marketApp.setPodName(podName);

        if (TenantUtil.isPlatform(tenantCode)) {
            if (isUpdate) {
                // Updates push only the market app. A first install also records vo, install type
                // and datasource settings, which later updates read back through appMine.
                portalAppMineManager.appPush(marketApp);
            } else {
                portalAppMineManager.appPush(marketApp, vo, installType, selectDsName, dataSource, dbName, marketApp.getDbType(), podName);
            }
        } else {
            // Port and effective install type are set on the market app before the tenant push, so
            // the stored record carries them.
            marketApp.setNodePort(port);
            marketApp.setInstallType(installType);
            DataSourceInfoVo finalVo = vo;
            boolean finalIsUpdate = isUpdate;
            String finalInstallType = installType;
            String finaldataSource = dataSource;
            String finaldbName = dbName;
            String finalselectDsName = selectDsName;

            databaseContext.switchDS(tenantConnectAlias, () -> {
                // The tenant code is set inside the switched context, because this callback runs
                // in the tenant datasource.
                AuthenticationUtil.setCurrentTenantCode(tenantCode);
                if (finalIsUpdate) {
                    portalAppMineManager.appPush(marketApp);
                } else {
                    portalAppMineManager.appPush(marketApp, finalVo, finalInstallType, finalselectDsName,
                            finaldataSource, finaldbName, marketApp.getDbType(), podName);
                }

                return null;
            }, e -> {
                throw new BaseException(e.getMessage(), e);
            });
        }
    }

    /**
     * Looks the app up by alias in the tenant datasource when a connection alias is given, or in
     * the current datasource otherwise. Empty results come back as null so callers can test them
     * directly.
     */
    private PortalAppMine getTenantAppMine(String tenantConnectAlias, String appAlias) {
        PortalAppMine appMine = null;
        if (StringUtil.isNotEmpty(tenantConnectAlias)) {
            appMine = databaseContext.switchDS(tenantConnectAlias, () -> portalAppMineManager.getByInfoAlias(appAlias), e -> {
                throw new BaseException(e.getMessage(), e);
            });
        } else {
            appMine = portalAppMineManager.getByInfoAlias(appAlias);
        }
        if (BeanUtils.isNotEmpty(appMine)) {
            return appMine;
        } else {
            return null;
        }
    }

    /**
     * Resolves connection info according to the DB type. NEW creates a database on connectAlias
     * and runs the script there. DSNAME runs the script on the chosen existing datasource and
     * returns its stored settings. LOCAL runs it on dsName using the type of the given
     * sysDataSource. Any other type returns null.
     */
    private DataSourceInfoVo getAppDataSourceInfo(InputStream inputStream, PortalAppMarket marketApp, String tenantCode, String connectAlias, String dbName, String dsName, SysDataSource sysDataSource, String selectDsName, boolean isUpdate) throws IOException {
        DataSourceInfoVo vo = null;
        if (PortalAppMarket.DB_TYPE_NEW.equals(marketApp.getDbType())) {
            // 创建临时数据库连接，并创建数据库执行sql
            vo = createAppDb(inputStream, marketApp, tenantCode, connectAlias, dbName, isUpdate);
        } else if (PortalAppMarket.DB_TYPE_DSNAME.equals(marketApp.getDbType())) {
            SysDataSource selectSysDataSource = sysDataSourceManager.getByAlias(selectDsName);
            if (BeanUtils.isEmpty(selectSysDataSource)) {
                throw new BaseException(String.format("连接别名【%s】不存在。", selectDsName));
            }
            // The tenant code is set for the script run on a chosen datasource and cleared right
            // after the script returns.
            if (!TenantUtil.isPlatform(tenantCode)) {
                AuthenticationUtil.setCurrentTenantCode(tenantCode);
            }
            // 执行sql
            initAppSql(inputStream, selectDsName, selectSysDataSource.getDbType(), null);
            AuthenticationUtil.removeTenantThreadLocal();
            vo = getDataSourceInfoBySettingJson(selectSysDataSource.getSettingJson(), selectSysDataSource.getDbType());
        } else if (PortalAppMarket.DB_TYPE_LOCAL.equals(marketApp.getDbType())) {
            // 执行sql
            initAppSql(inputStream, dsName, sysDataSource.getDbType(), null);
            vo = getDataSourceInfoBySettingJson(sysDataSource.getSettingJson(), sysDataSource.getDbType());
        }
        return vo;
    }

    /**
     * Downloads the package to tempZip/<alias>.zip and unzips it under attachFiles/unZip. It reads
     * appModels.portal.xml from the folder named after the zip's base name, unmarshals the
     * AppModelList, deletes the temp files and returns the first model. An empty list returns
     * null.
     */
    @Override
    public AppModel getImportAppModel(PortalAppMarket marketApp) throws Exception {
        // The path is built with slashes and then converted to the platform separator. For
        // example, alias crm gives <tmpdir>/attachFiles/tempZip/crm.zip.
        String zipPath = (FileUtil.getIoTmpdir() + "/attachFiles/tempZip/" + marketApp.getAlias()).replace("/", File.separator);
        String filePathName = zipPath + ".zip";
        // 保存下载的附件
        FileUtil.createFolderFile(filePathName);
        FileOutputStream outputStream = new FileOutputStream(filePathName);
        // 查询文件信息
        String fileId = JsonUtil.toJsonNode(marketApp.getPackageId()).get(0).get("id").asText();
        // The file is streamed into the temp zip. An empty result means the stored package is
        // missing, and the stream is closed before throwing.
        DefaultFile defaultFile = fileManager.downloadFile(fileId, outputStream);
        if (BeanUtils.isEmpty(defaultFile)) {
            outputStream.close();
            throw new NotFoundException(String.format("应用下发失败，应用【%s】安装包不存在。", marketApp.getName()));
        }
        // 关闭io流
        outputStream.close();
        // 转zip文件
        File file = new File(filePathName);
        MultipartFile zipFile = FileUtil.fileToMultipartFile(file);
        // 解压
        String rootRealPath = Paths.get(FileUtil.getIoTmpdir(), "/attachFiles/unZip").toString();
        ZipUtil.unZipFile(zipFile, rootRealPath);
        // 获取xml名称
        String name = zipFile.getOriginalFilename();
        // The folder name is the multipart file's original name before the last dot. For example,
        // crm.zip gives crm, so the archive must unpack into a folder of that name.
        String fileDir = StringUtil.substringBeforeLast(name, ".");
        // xml文件基础路径
        String unZipFilePath = Paths.get(rootRealPath, fileDir).toString();
        String xml = FileUtil.readFile(Paths.get(unZipFilePath, "appModels.portal.xml").toString());
        if (StringUtil.isEmpty(xml)) {
            throw new BaseException("导入的xml文件没有内容！");
        }
        // Parsing happens before the temp files are removed, so the XML text is already in memory
        // when they go.
        AppModelList list = (AppModelList) JAXBUtil.unmarshall(xml, AppModelList.class);
        List<AppModel> appModelList = list.getAppModelList();
        // 删除文件
        FileUtil.deleteFile(Paths.get(unZipFilePath, "appModels.portal.xml").toString());
        FileUtil.deleteFile(unZipFilePath);
        FileUtil.deleteFile(filePathName);
        return BeanUtils.isNotEmpty(appModelList) ? appModelList.get(0) : null;
    }

    /**
     * Runs the same download and unzip steps as getImportAppModel but returns the raw XML text
     * without unmarshalling it. Only the unzip folder path and the zip are passed to deleteFile.
     */
    @Override
    public String getImportAppModelStr(PortalAppMarket marketApp) throws Exception {
        String zipPath = (FileUtil.getIoTmpdir() + "/attachFiles/tempZip/" + marketApp.getAlias()).replace("/", File.separator);
        String filePathName = zipPath + ".zip";
        // 保存下载的附件
        FileUtil.createFolderFile(filePathName);
        FileOutputStream outputStream = new FileOutputStream(filePathName);
        // 查询文件信息
        String fileId = JsonUtil.toJsonNode(marketApp.getPackageId()).get(0).get("id").asText();
        DefaultFile defaultFile = fileManager.downloadFile(fileId, outputStream);
        if (BeanUtils.isEmpty(defaultFile)) {
            outputStream.close();
            throw new NotFoundException(String.format("应用下发失败，应用【%s】安装包不存在。", marketApp.getName()));
        }
        // 关闭io流
        outputStream.close();
        // 转zip文件
        File file = new File(filePathName);
        MultipartFile zipFile = FileUtil.fileToMultipartFile(file);
        // 解压
        String rootRealPath = Paths.get(FileUtil.getIoTmpdir(), "/attachFiles/unZip").toString();
        ZipUtil.unZipFile(zipFile, rootRealPath);
        // 获取xml名称
        String name = zipFile.getOriginalFilename();
        String fileDir = StringUtil.substringBeforeLast(name, ".");
        // xml文件基础路径
        String unZipFilePath = Paths.get(rootRealPath, fileDir).toString();
        String xml = FileUtil.readFile(Paths.get(unZipFilePath, "appModels.portal.xml").toString());
        if (StringUtil.isEmpty(xml)) {
            throw new BaseException("导入的xml文件没有内容！");
        }
        // 删除文件
        FileUtil.deleteFile(unZipFilePath);
        FileUtil.deleteFile(filePathName);
        return xml;
    }


    /**
     * Downloads the package to tempZip/<zipName>.zip and wraps it as a multipart file. The zip is
     * deleted right after the wrapper is built and before reading. appIOService then extracts the
     * JSON, which is bound to a SysAppExportList. No unzip step runs here.
     */
    @Override
    public SysAppExportList resolvingSysAppExport(PortalAppMarket marketApp, String zipName) throws Exception {
        String zipPath = (FileUtil.getIoTmpdir() + "/attachFiles/tempZip/" + zipName).replace("/", File.separator);
        String filePathName = zipPath + ".zip";
        // 保存下载的附件
        FileUtil.createFolderFile(filePathName);
        FileOutputStream outputStream = new FileOutputStream(filePathName);
        // 查询文件信息
        String fileId = JsonUtil.toJsonNode(marketApp.getPackageId()).get(0).get("id").asText();
        DefaultFile defaultFile = fileManager.downloadFile(fileId, outputStream);
        if (BeanUtils.isEmpty(defaultFile)) {
            outputStream.close();
            throw new NotFoundException(String.format("应用下发失败，应用【%s】安装包不存在。", marketApp.getName()));
        }
        // 转zip文件
        File file = new File(filePathName);
        // 关闭io流
        outputStream.close();
        MultipartFile zipFile = FileUtil.fileToMultipartFile(file);
        FileUtil.deleteFile(filePathName);
        String json = appIOService.readJsonFromFile(zipFile);
        if (StringUtil.isEmpty(json)) {
            throw new BaseException("导入的xml文件没有内容！");
        }
        return JsonUtil.toBean(json, SysAppExportList.class);
    }

    /**
     * Runs the same steps as resolvingSysAppExport but returns the raw JSON string instead of
     * binding it.
     */
    @Override
    public String resolvingSysAppExportStr(PortalAppMarket marketApp, String zipName) throws Exception {
        String zipPath = (FileUtil.getIoTmpdir() + "/attachFiles/tempZip/" + zipName).replace("/", File.separator);
        String filePathName = zipPath + ".zip";
        // 保存下载的附件
        FileUtil.createFolderFile(filePathName);
        FileOutputStream outputStream = new FileOutputStream(filePathName);
        // 查询文件信息
        String fileId = JsonUtil.toJsonNode(marketApp.getPackageId()).get(0).get("id").asText();
        DefaultFile defaultFile = fileManager.downloadFile(fileId, outputStream);
        if (BeanUtils.isEmpty(defaultFile)) {
            outputStream.close();
            throw new NotFoundException(String.format("应用下发失败，应用【%s】安装包不存在。", marketApp.getName()));
        }
        // 转zip文件
        File file = new File(filePathName);
        // 关闭io流
        outputStream.close();
        MultipartFile zipFile = FileUtil.fileToMultipartFile(file);
        FileUtil.deleteFile(filePathName);
        String json = appIOService.readJsonFromFile(zipFile);
        if (StringUtil.isEmpty(json)) {
            throw new BaseException("导入的xml文件没有内容！");
        }
        return json;
    }


    /**
     * Platform-side database preparation that reads its settings from the market app itself. It
     * returns null for an update with no change script, so callers substitute the stored
     * connection. Any failure is rethrown with a prefixed message, and the script stream is closed
     * in all cases.
     */
    @Override
    public DataSourceInfoVo getPlatformDataSourceInfoVo(PortalAppMarket marketApp, boolean isUpdate) throws Exception {
        InputStream inputStream = getAppInitSqlInputStream(marketApp, isUpdate);
        if (isUpdate && BeanUtils.isEmpty(inputStream)) {
            return null;
        }
        try {
            DataSourceInfoVo vo = null;
            if (PortalAppMarket.DB_TYPE_NEW.equals(marketApp.getDbType())) {
                // 创建临时数据库连接，并创建单独数据库执行sql
                vo = createAppDb(inputStream, marketApp, TenantUtil.PLATFORM_TENANT_CODE, marketApp.getDataSource(), marketApp.getDbName(), isUpdate);
            } else if (PortalAppMarket.DB_TYPE_DSNAME.equals(marketApp.getDbType())) {
                SysDataSource selectSysDataSource = sysDataSourceManager.getByAlias(marketApp.getDsName());
                if (BeanUtils.isEmpty(selectSysDataSource)) {
                    throw new BaseException(String.format("连接别名【%s】不存在。", marketApp.getDsName()));
                }
                // 执行sql
                initAppSql(inputStream, marketApp.getDsName(), selectSysDataSource.getDbType(), null);
                vo = getDataSourceInfoBySettingJson(selectSysDataSource.getSettingJson(), selectSysDataSource.getDbType());
            } else if (PortalAppMarket.DB_TYPE_LOCAL.equals(marketApp.getDbType())) {
                // LOCAL uses the built-in LOCAL pool, which must be a Druid pool for this cast.
                // Its credentials and URL are read from the pool instead of from settings JSON.
                DruidDataSource dataSource = (DruidDataSource) DataSourceUtil.getDataSourceByAlias(DataSourceUtil.LOCAL);
                String dbType = dataSource.getDbType();
                // 执行sql
                initAppSql(inputStream, DataSourceUtil.LOCAL, dbType, null);
                vo = new DataSourceInfoVo(dataSource.getUsername(), dataSource.getPassword(), TenantDatasourceUtil.getDriverClassName(dbType), dataSource.getUrl());
            }
            return vo;
        } catch (Exception e) {
            throw new BaseException(String.format("初始化app数据失败：%s", e.getMessage()));
        } finally {
            if (BeanUtils.isNotEmpty(inputStream)) {
                inputStream.close();
            }
        }
    }

    /**
     * Returns the script as an in-memory stream. Updates use changeSql and new installs use
     * initSql, both JSON arrays of file descriptors whose first id is fetched. An update without
     * changeSql returns null, meaning there is no script to run. Parse errors and download errors
     * both become BaseException naming whether the update or the init script failed.
     */
    private InputStream getAppInitSqlInputStream(PortalAppMarket marketApp, boolean isUpdate) {
        if (isUpdate && StringUtil.isEmpty(marketApp.getChangeSql())) {
            return null;
        }
        String fileId = "";
        byte[] bytes;
        try {
            ArrayNode initSqlNode = (ArrayNode) JsonUtil.toJsonNode(isUpdate ? marketApp.getChangeSql() : marketApp.getInitSql());
            fileId = initSqlNode.get(0).get("id").asText();
        } catch (RuntimeException e) {
            throw new BaseException(String.format("未找到%s脚本，或脚本下载失败，请联系系统管理员！", isUpdate ? "更新" : "初始化"));
        }
        try {
            bytes = fileManager.getFileBytesById(fileId);
        } catch (Exception e2) {
            throw new BaseException(String.format("未找到%s脚本，或脚本下载失败，请联系系统管理员！", isUpdate ? "更新" : "初始化"));
        }
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Platform-side install. Config apps already marked installed Y are skipped. Mixture apps are
     * deployed with the platform tenant code, and hyperlink apps are only pushed. Other classify
     * values do nothing.
     */
    @Override
    public void appToInstall(PortalAppMarket app) throws Exception {
        if (PortalAppMarket.CLASSIFY_CONFIG.equals(app.getClassify())) {
            if (!"Y".equals(app.getInstalled())) {
                if (PortalAppMarket.CLASSIFY_CONFIG.equals(app.getClassify())) {
                    AppModel appModel = null;
                    SysAppExportList sysAppExportList = null;
                    try {
                        if (PortalAppMarket.APP_TYPE_MOBILE.equals(app.getAppType())) {
                            appModel = getImportAppModel(app);
                        } else {
                            // 解析zip文件
                            sysAppExportList = resolvingSysAppExport(app, app.getAlias());
                        }
                    } catch (Exception e) {
                        // Any parse failure is reported as a wrong import file format.
                        e.printStackTrace();
                        throw new BaseException("导入文件格式不正确，请检查是否为应用导入文件！");
                    }
                    if (PortalAppMarket.APP_TYPE_MOBILE.equals(app.getAppType())) {
                        appModel.setType("import");
                        // An import runs when versionType is set or no related app exists.
                        // isNewVersion requires both hasNewVersion and a relAppId. When
                        // isNewVersion is false, a valid app is first checked for duplicate
                        // aliases, then imported, and relAppId is set to the imported id. With a
                        // relAppId and no versionType, only the push happens.
                        if (StringUtil.isNotEmpty(app.getVersionType()) || StringUtils.isEmpty(app.getRelAppId())) {
                            boolean isNewVersion = app.isHasNewVersion() && StringUtil.isNotEmpty(app.getRelAppId());
                            if (!isNewVersion) {
                                if (app.isValid()) {
                                    AppModelManager appModelManager = AppUtil.getBean(AppModelManager.class);
                                    LambdaQueryWrapper<AppModel> lambdaQueryWrapper = new LambdaQueryWrapper<>();
                                    lambdaQueryWrapper.eq(AppModel::getAlias, appModel.getAlias());
                                    List<AppModel> listAppModel = appModelManager.list(lambdaQueryWrapper);
                                    if (BeanUtils.isNotEmpty(listAppModel)) {
                                        throw new BaseException(String.format("上架[%s]失败，系统已存在该应用，无需重复上架安装", appModel.getAlias()));
                                    }
                                }
                            }
                            if (!isNewVersion) {
                                this.appModelManager.importData(appModel);
                                app.setRelAppId(appModel.getId());
                            }
                        }
                        // This fallback gives the pushed record the related app's id when the
                        // parsed model has none.
                        if (StringUtil.isEmpty(appModel.getId()) && StringUtil.isNotEmpty(app.getRelAppId())) {
                            appModel.setId(app.getRelAppId());
                        }
                        portalAppMineManager.appPush(appModel);
                    } else {
                        if (sysAppExportList == null || BeanUtils.isEmpty(sysAppExportList.getApps())) {
                            throw new BaseException("导入文件格式不正确，请检查是否为应用导入文件！");
                        }
                        // Fresh SUIDs are assigned, under the same condition that later triggers
                        // the import, so a new listing gets new ids.
                        if (StringUtil.isNotEmpty(app.getVersionType()) || StringUtils.isEmpty(app.getRelAppId())) {
                            sysAppExportList.getApps().forEach(item -> {
                                item.getApp().setId(UniqueIdUtil.getSuid());
                            });
                        }
                        sysAppExportList.getApps().forEach(item -> {
                            item.getApp().setIsPublish(SysApp.IS_PUBLISH);
                            portalAppMineManager.appPush(item.getApp());
                        });
                        if (StringUtil.isNotEmpty(app.getVersionType()) || StringUtils.isEmpty(app.getRelAppId())) {
                            boolean isNewVersion = app.isHasNewVersion() && StringUtil.isNotEmpty(app.getRelAppId());
                            if (!isNewVersion) {
                                if (app.isValid()) {
                                    // Only the first exported app's alias is checked for
                                    // duplicates.
                                    SysApp valid = sysAppExportList.getApps().get(0).getApp();
                                    SysAppManager sysAppManager = AppUtil.getBean(SysAppManager.class);
                                    LambdaQueryWrapper<SysApp> lambdaQueryWrapper = new LambdaQueryWrapper<>();
                                    lambdaQueryWrapper.eq(SysApp::getAlias, valid.getAlias());
                                    List<SysApp> listSysApp = sysAppManager.list(lambdaQueryWrapper);
                                    if (BeanUtils.isNotEmpty(listSysApp)) {
                                        throw new BaseException("上架失败，系统已存在该应用，无需重复上架安装");
                                    }
                                }
                            }
                            if (!isNewVersion) {
                                appIOService.importApp(sysAppExportList, null, false, true);
                                List<SysAppExport> apps = sysAppExportList.getApps();
                                // The related id becomes the first exported app's id, which is the
                                // SUID assigned above.
                                app.setRelAppId(apps.get(0).getApp().getId());
                            }
                        }
                    }
                }
                // Only the field on app is set; nothing in this method saves it.
                app.setInstalled("Y");
            }
        } else if (PortalAppMarket.CLASSIFY_MIXTURE.equals(app.getClassify())) {
            DataSourceInfoVo vo = null;
            String deploymentName = "";
            boolean isUpdate = true;
            // An existing mine record's install type overrides the one on app, so a reinstall
            // keeps its original mode.
            PortalAppMine appMine = portalAppMineManager.getByInfoAlias(app.getAlias());
            if (BeanUtils.isNotEmpty(appMine)) {
                app.setInstallType(appMine.getInstallType());
            }

            if (PortalAppMarket.INSTALL_TYPE_AUTO.equals(app.getInstallType())) {
                // The port starts from app. When an existing record has a pod, that record's port
                // and datasource settings are reused instead.
                int nodePort = app.getNodePort();

                if (BeanUtils.isEmpty(appMine)) {
                    isUpdate = false;
                } else {
                    if (StringUtil.isNotEmpty(appMine.getPodName())) {
                        k8sApiService.removeDeployment(null, appMine.getPodName());
                        nodePort = appMine.getNodePort();

                        app.setDsName(appMine.getDsName());
                        app.setDataSource(appMine.getConnectAlias());
                        app.setDbName(appMine.getDbName());
                    }
                }
                // Only a new install needs the node-port check.
                if (!isUpdate) {
                    CommonResult<Boolean> result = k8sApiService.k8sNodePortChecker(nodePort);
                    if (!result.getState() || !result.getValue()) {
                        throw new BaseException(result.getMessage());
                    }
                }
                // Runs the init or change script. For updates the result is then replaced by the
                // stored connection details.
                vo = getPlatformDataSourceInfoVo(app, isUpdate);
                if (isUpdate) {
                    vo = new DataSourceInfoVo(appMine.getDbUsername(), appMine.getDbPassword(), appMine.getDbDriver(), appMine.getDbUrl());
                    app.setInstallType(appMine.getInstallType());
                }
                // 创建k8s的deployment的名称
                deploymentName = getMixtureAppDeploymentName(app, TenantUtil.PLATFORM_TENANT_CODE);
                CommonResult<String> result = k8sApiService.applyDeployment(deploymentName, app.getImageAddress(), app.getPodPort(), nodePort, vo);
                if (!result.getState()) {
                    throw new BaseException(result.getMessage());
                }
                if (StringUtil.isEmpty(app.getHost())) {
                    app.setHost(HttpUtil.getHost(virtualProperties.getK8sUrl()));
                }
                app.setNodePort(nodePort);
            }
            // Manual installs store an empty pod name.
            app.setPodName(deploymentName);
            // An AUTO update pushes only the app. First installs and manual installs also store vo
            // and the datasource settings.
            if (PortalAppMarket.INSTALL_TYPE_AUTO.equals(app.getInstallType()) && isUpdate) {
                portalAppMineManager.appPush(app);
            } else {
                portalAppMineManager.appPush(app, vo, app.getInstallType(), app.getDsName(), app.getDataSource(),
                        app.getDbName(), app.getDbType(), deploymentName);
            }
        } else if (PortalAppMarket.CLASSIFY_HYPER_LINK.equals(app.getClassify())) {
            portalAppMineManager.appPush(app);
        }
    }

    /**
     * Builds the deployment name from the lowercased alias, the tenant code, the version and the
     * subVersion. The tenant code is used as given.
     */
    @Override
    public String getMixtureAppDeploymentName(PortalAppMarket app, String tenantCode) {
        return String.format("app-%s-%s-%d-%d-pod", app.getAlias().toLowerCase(), tenantCode, app.getVersion(), app.getSubVersion());
    }


    /**
     * Reads a settings array of name/value objects and keeps username, password and url; other
     * names are ignored. When a name repeats, the last value wins. For example,
     * [{"name":"url","value":"jdbc:x"}] sets only the url. The driver class comes from dbType
     * rather than from the JSON.
     */
    public DataSourceInfoVo getDataSourceInfoBySettingJson(String json, String dbType) throws IOException {
        DataSourceInfoVo vo = new DataSourceInfoVo();
        ArrayNode array = (ArrayNode) JsonUtil.toJsonNode(json);
        for (JsonNode jsonNode : array) {
            if ("username".equals(JsonUtil.getString(jsonNode, "name"))) {
                vo.setUsername(JsonUtil.getString(jsonNode, "value"));
            } else if ("password".equals(JsonUtil.getString(jsonNode, "name"))) {
                vo.setPassword(JsonUtil.getString(jsonNode, "value"));
            } else if ("url".equals(JsonUtil.getString(jsonNode, "name"))) {
                vo.setUrl(JsonUtil.getString(jsonNode, "value"));
            } else if ("url".equals(JsonUtil.getString(jsonNode, "name"))) {
                vo.setUrl(JsonUtil.getString(jsonNode, "value"));
            }
        }
        vo.setDriver(TenantDatasourceUtil.getDriverClassName(dbType));
        return vo;
    }

    /**
     * On a first install, registers a temporary connection to the server's init database, creates
     * dbName there, and checks that it was created. In every case it then registers a second
     * temporary connection to dbName, runs the script through it, and returns credentials with a
     * JDBC URL built from the connect record. Both cache entries are removed by alias in finally.
     */
    private DataSourceInfoVo createAppDb(InputStream inputStream, PortalAppMarket marketApp, String tenantCode, String connectAlias, String dbName, boolean isUpdate) {
        String tempConnectId = "";
        DataSourceInfoVo vo = null;
        // The aliases include app alias, tenant code and the current millis. For example, crm, t1
        // and 123 give temp_crm_t1_main_123 and temp_crm_t1_123.
        String mainDataSourceAlias = "temp_" + String.format("%s_%s_main_%s", marketApp.getAlias(), tenantCode, TimeUtil.getCurrentTimeMillis());
        String dataSourceAlias = "temp_" + String.format("%s_%s_%s", marketApp.getAlias(), tenantCode, TimeUtil.getCurrentTimeMillis());
        try {
            // 获取数据源连接
            PortalDatasourceConnect connect = portalDatasourceConnectManager.getByCode(connectAlias);
            // The connect record is looked up by connectAlias and must exist; its type drives the
            // init database name, the SQL dialect and the driver.
            String dbType = BeanUtils.isEmpty(connect) ? null : connect.getType();
            if (BeanUtils.isEmpty(connect)) {
                throw new BaseException(String.format("数据源连接别名【%s】不存在。", connectAlias));
            }
            if (!isUpdate) {
                // The target database does not exist yet, so the first connection points at the
                // type's init database.
                String mainDbName = TenantDatasourceUtil.getDataSourceInitTableName(dbType);
                ObjectNode mainConnectNode = TenantDatasourceUtil.getConnectObject(mainDataSourceAlias, mainDbName, mainDataSourceAlias, connect.getId(), connect.getType(), connect.getUserName(), connect.getPassword(), connect.getHost(), connect.getPort());
                PortalConnectionManager mainConnection = JsonUtil.toBean(mainConnectNode, PortalConnectionManager.class);
                // 临时数据库连接id
                tempConnectId = UniqueIdUtil.getSuid();
                mainConnection.setId(tempConnectId);
                // 添加连接缓存
                CommonResult<String> mainResult = portalConnectionManagerManager.createOrUpdateCache(mainConnection);
                if (!mainResult.getState()) {
                    throw new BaseException(String.format("应用数据库创建失败：%s", mainResult.getMessage()));
                }
                // 创建数据库
                int initResult = databaseContext.switchDS(mainDataSourceAlias, () -> {
                    // 创建租户数据库
                    String initTenantDatabaseSql = TenantDatasourceUtil.getCreateTableNameSql(dbType, dbName);
                    // 执行sql,创建租户数据库
                    int is = 0;
                    // kingbasees/dm 数据库创建语法
                    if (("kingbasees".equals(dbType)) || "dm".equals(dbType)) {
                        // For kingbasees and dm the statement runs on a raw JDBC connection from
                        // the temporary pool, and success is counted as 1. MySQL returns
                        // commonDao's update count. Any other type leaves 0.
                        try {
                            DataSource dataSource = DataSourceUtil.getDataSourceByAlias(mainDataSourceAlias);
                            try (Connection conn = dataSource.getConnection()) {
                                conn.prepareStatement(initTenantDatabaseSql).execute();
                            }
                            is = 1;
                        } catch (Exception e) {
                            throw new BaseException(String.format("数据库创建失败：%s", e.getMessage()));
                        }
                    } else if ("mysql".equals(dbType)) {
                        // 执行创建数据库sql
                        is = commonDao.documentationUpdate(initTenantDatabaseSql);
                    }
                    return is;
                }, e -> {
                    throw new BaseException(e.getMessage(), e);
                });

                // A zero result means nothing was created and is reported as an existing database.
                // Other types end here as well.
                if (0 == initResult) {
                    // 数据库已经存在则不再创建，返回错误信息
                    throw new BaseException(String.format("租户数据库初始化失败：数据库【%s】已存在！", dbName));
                }
            }
            // The second connection targets the new database and reuses tempConnectId.
            ObjectNode connectionNode = TenantDatasourceUtil.getConnectObject(dataSourceAlias, dbName, dataSourceAlias, connect.getId(), connect.getType(), connect.getUserName(), connect.getPassword(), connect.getHost(), connect.getPort());
            PortalConnectionManager connection = JsonUtil.toBean(connectionNode, PortalConnectionManager.class);
            connection.setId(tempConnectId);
            // 添加连接缓存
            CommonResult<String> result = portalConnectionManagerManager.createOrUpdateCache(connection);
            if (!result.getState()) {
                throw new BaseException(String.format("应用数据库创建失败：%s", result.getMessage()));
            }
            // 执行sql
            initAppSql(inputStream, dataSourceAlias, dbType, dbName);
            // The deployed app gets a URL built from host, port and database name, not the
            // temporary alias, which is removed in finally.
            String jdbcUrl = TenantDatasourceUtil.getJdbcUrl(dbType, connect.getHost(), connect.getPort(), dbName);
            vo = new DataSourceInfoVo(connect.getUserName(), connect.getPassword(), TenantDatasourceUtil.getDriverClassName(dbType), jdbcUrl);
        } catch (Exception e) {
            // Every failure, including those from the steps above, is rewrapped with its message
            // and cause.
            throw new BaseException(e.getMessage(), e);
        } finally {
            try {
                // Cleanup failures are only logged, so they cannot replace the result or the
                // original error.
                portalConnectionManagerManager.removeConnectionCache(mainDataSourceAlias);
                portalConnectionManagerManager.removeConnectionCache(dataSourceAlias);
            } catch (Exception e) {
                logger.error("删除临时数据源失败：{}", e.getMessage());
            }
        }
        return vo;
    }

    /**
     * Runs the script on a connection taken from the datasource registered under dataSourceAlias,
     * inside a switch to that alias. dbName is read only for dm, where the schema is switched
     * first; a failed switch is logged and the script still runs.
     */
    private void initAppSql(InputStream inputStream, String dataSourceAlias, String dbType, String dbName) {
        databaseContext.switchDS(dataSourceAlias, () -> {
            Connection conn = null;
            try {
                DataSource dataSource = DataSourceUtil.getDataSourceByAlias(dataSourceAlias);
                // Per JDBC, 0 means the system default login timeout or none at all.
                dataSource.setLoginTimeout(0);
                conn = dataSource.getConnection();
                if ("dm".equals(dbType)) {
                    try {
                        // 切换模式
                        conn.prepareStatement(String.format("SET SCHEMA %s", dbName.toUpperCase())).execute();
                    } catch (Exception e) {
                        logger.error(String.format("切换模式失败：%s", e.getMessage()));
                    }
                }
                // 执行数据库脚本
                ScriptRunner runner = new ScriptRunner(conn);
                // Auto-commit is off and stopOnError is on, so the first failing statement throws
                // before the commit that ScriptRunner issues after a full run. With sendFullScript
                // false, the script is split and sent statement by statement.
                runner.setAutoCommit(false);
                runner.setStopOnError(true);
                runner.setSendFullScript(false);
                // The script bytes are decoded as UTF-8.
                Reader initReader = new InputStreamReader(inputStream, "UTF-8");
                runner.runScript(initReader);
                logger.info("数据库脚本执行成功");
            } catch (Exception e) {
                // Rollback discards statements run before the failure. A rollback error is only
                // logged, and the original error is then wrapped.
                try {
                    if (conn != null) {
                        conn.rollback();
                        logger.error("数据回滚成功");
                    }
                } catch (Exception e1) {
                    logger.error("数据回滚失败");
                }
                throw new BaseException("租户初始化sql执行失败", e);
            } finally {
                // The connection is closed on both paths, and close failures are only logged.
                if (BeanUtils.isNotEmpty(conn)) {
                    try {
                        conn.close();
                    } catch (SQLException e) {
                        logger.error(String.format("数据源关闭失败：%s", e.getMessage()));
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }, e -> {
            throw new BaseException(e.getMessage(), e);
        });
    }
}
