/*
 * Stores datasource connection records and works with them. Records are saved through the
 * inherited base manager. A connection is tested by building a temporary Druid pool from a
 * record's type, host, port and credentials. Records can be exported as JSON and imported from an
 * uploaded zip, and the enabled records can be listed, optionally from a tenant's own database. On
 * import, importIdentity unpacks the zip into a temp folder, importFile upserts each record from
 * dataSourceConnect.json, and the folder is then deleted. The public checkConnection gets its URL
 * from getJdbcUrl, configures the pool by reflection and delegates to the private checkConnection.
 */
package com.branovik.portal.manager.impl;

import cn.hutool.core.io.IoUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.portal.dao.PortalDatasourceConnectDao;
import com.branovik.portal.manager.PortalDatasourceConnectManager;
import com.branovik.portal.model.PortalDatasourceConnect;
import com.branovik.portal.params.DatasourceConnectVo;

import java.io.Closeable;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 数据源连接配置
 *
 */
@Service
public class PortalDatasourceConnectManagerImpl extends BaseManagerImpl<PortalDatasourceConnectDao, PortalDatasourceConnect> implements PortalDatasourceConnectManager {
    @Resource
    DatabaseContext databaseContext;

    @Resource
    UCFeignService ucFeignService;
    /**
     * Maps each supported type key to a JDBC driver class name; it is filled once in the static
     * block.
     */
    private static Map<String,String> driverClassNameMap = new HashMap<>();
    static {
        driverClassNameMap.put("mysql", "com.mysql.cj.jdbc.Driver");
        driverClassNameMap.put("kingbasees", "oracle.jdbc.OracleDriver");
        driverClassNameMap.put("dm", "dm.jdbc.driver.DmDriver");
    }
    /**
     * 获取数据源连接详情
     * @param id
     * @return
     */
    @Override
    public PortalDatasourceConnect getDetail( String id) {
        return get(id);
    }

    /**
     * 添加或者更新数据源连接配置
     * @param portalDatasourceConnect
     */
    @Transactional
    @Override
    public void createOrUpdate(PortalDatasourceConnect portalDatasourceConnect) {
        saveOrUpdate(portalDatasourceConnect);

    }

    /**
     * 检查数据源连接是否有效
     * @param datasourceConnect
     * @return
     */
    @Override
    public CommonResult<String> checkConnection(PortalDatasourceConnect datasourceConnect) {
        // An unknown or null type gives an empty URL, so the pool cannot connect and the failure
        // text is what the caller gets back.
        String jdbcUrl = getJdbcUrl(datasourceConnect);
        //目前使用的druid连接池
        Class<?> dataSourceClass = null;
        boolean connected=false;
        String errorMsg="";
        DataSource sqldataSource = null;
        try {
            // The pool class is loaded and configured by reflection, so each property is set by
            // name through BeanUtils rather than through typed setters.
            dataSourceClass = Class.forName("com.alibaba.druid.pool.DruidDataSource");
            sqldataSource = (DataSource) dataSourceClass.newInstance();
            BeanUtils.setProperty(sqldataSource, "url", jdbcUrl);
            BeanUtils.setProperty(sqldataSource, "username", datasourceConnect.getUserName());
            BeanUtils.setProperty(sqldataSource, "password", datasourceConnect.getPassword());
            //检查连接是否有效
            BeanUtils.setProperty(sqldataSource, "testOnBorrow", true);
            // Druid's maxWait is in milliseconds, so a borrow waits at most 15 seconds.
            BeanUtils.setProperty(sqldataSource, "maxWait", 15000);
            BeanUtils.setProperty(sqldataSource, "initExceptionThrow", false);
            BeanUtils.setProperty(sqldataSource, "removeAbandoned", true);
            //出现问题时中断循环
            BeanUtils.setProperty(sqldataSource, "breakAfterAcquireFailure", true);
            // Together with breakAfterAcquireFailure, this limits how many times the pool retries
            // an unreachable target before the check gives up.
            BeanUtils.setProperty(sqldataSource, "connectionErrorRetryAttempts",2);
            // The private overload throws a BaseException on failure; the catch below turns its
            // message into errorMsg.
            connected = checkConnection(sqldataSource);
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg=e.getMessage();
        } finally {
            //关闭检查用的连接池
            IoUtil.close((Closeable) sqldataSource);
        }
        String resultMsg="";
        if (connected){
            resultMsg=datasourceConnect.getName()+"连接成功";
        }else{
            resultMsg=datasourceConnect.getName()+"连接失败："+errorMsg;
        }
        // The state carries the outcome and the message holds the record name, e.g. "A连接成功" or
        // "A连接失败：" followed by the error.
        return new CommonResult(connected,resultMsg);
    }
    /**
     * Borrows one connection, reports whether it is open and always closes it. If the check itself
     * throws, an error from close is added as suppressed, just as try-with-resources would do.
     */
    private boolean checkConnection(DataSource dataSource) {
        boolean connected = false;
        try {
            Connection connection = dataSource.getConnection();
            Throwable primaryError = null;
            try {
                connected = !connection.isClosed();
            } catch (Throwable error) {
                primaryError = error;
                throw error;
            } finally {
                if (connection != null) {
                    if (primaryError != null) {
                        try {
                            connection.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        connection.close();
                    }
                }
            }

            return connected;
        } catch (Exception e) {
            // Any failure, including a failure to obtain the connection, is wrapped with the 连接失败
            // prefix and the original cause.
            throw new BaseException("连接失败："+e.getMessage(),e);
        }
    }
    private String getJdbcUrl(PortalDatasourceConnect datasourceConnect){
        String jdbcUrl="";
        try{
            switch (datasourceConnect.getType()){
                case "mysql":
                    //驱动com.mysql.cj.jdbc.Driver
                    jdbcUrl="jdbc:mysql://"+datasourceConnect.getHost()+":"+datasourceConnect.getPort()+"/mysql?autoReconnect=false";
                    break;
                case "kingbasees":
                    //jdbc:kingbase8://<ip>:<port>[/dbname]
                    jdbcUrl=" jdbc:kingbase8://"+datasourceConnect.getHost()+":"+datasourceConnect.getPort()+"/kingbase";
                    break;
                case "dm":
                    jdbcUrl="jdbc:dm://"+datasourceConnect.getHost()+":"+datasourceConnect.getPort();
                    break;

            }
        }catch (Exception e){
        }
        return jdbcUrl;
    }

    @Override
    public String export(String[] idList) throws Exception {
        // A null or empty id array yields an empty string instead of JSON.
        if(BeanUtils.isEmpty(idList)) return "";
        List<PortalDatasourceConnect> list = new ArrayList<PortalDatasourceConnect>();
        for (String id : idList) {
            // The list keeps the order of the ids that were passed in.
            list.add(get(id));
        }
        if(BeanUtils.isEmpty(list)) return "";
        return JsonUtil.toJson(list);
    }

    @Override
    public void importFile(String unZipFilePath) throws Exception {
        try {
            // The JSON file must sit directly inside the given folder, which importIdentity
            // derives from the zip name.
            String json = FileUtil.readFile(unZipFilePath + File.separator + "dataSourceConnect.json");
            List list = JsonUtil.toBean(json, List.class);
            for (Object o : list) {
                // Each element comes back as a generic map, so it is serialised again and read
                // into the entity type.
                PortalDatasourceConnect datasourceConnect = JsonUtil.toBean(JsonUtil.toJson(o), PortalDatasourceConnect.class);
                PortalDatasourceConnect byId = get(datasourceConnect.getId());
                // Records are upserted by id: an existing id is updated, otherwise the row is
                // inserted with the id from the file, so importing the same file twice adds no
                // duplicates.
                if(BeanUtils.isNotEmpty(byId)){
                    baseMapper.updateById(datasourceConnect);
                }else {
                    baseMapper.insert(datasourceConnect);
                }
            }
        } catch (Exception e) {
            // Every failure, including a missing or malformed file, is reported with the 导入失败
            // prefix.
            throw new BaseException("导入失败:" + e.getMessage());
        }

    }

    @Override
    public CommonResult<String> importIdentity(MultipartHttpServletRequest request, HttpServletResponse response){
        MultipartFile file = request.getFile("file");
        String unZipFilePath="";
        try {
            // The folder sits under the IO temp directory; each slash is replaced with the
            // platform separator.
            String rootRealPath = (FileUtil.getIoTmpdir() + "/attachFiles/unZip/").replace("/", File.separator);
            FileUtil.createFolder(rootRealPath, true);
            String name = new File(file.getOriginalFilename()).getName();
            // The expected folder is the upload's file name without its last extension, e.g.
            // "conn.zip" gives "conn". The archive must unpack into a folder of that name.
            String fileDir = StringUtil.substringBeforeLast(name, ".");
            ZipUtil.unZipFile(file, rootRealPath);

            // This path is set only after unzipping succeeds, so the cleanup below runs only when
            // there is something to delete.
            unZipFilePath = rootRealPath + File.separator +fileDir;
            this.importFile(unZipFilePath);
            return new CommonResult<>(true, "导入成功");
        } catch (Exception e) {
            // Errors are returned as a failed result instead of being thrown to the caller.
            return new CommonResult<>(false, "导入失败：" + e.getMessage());
        }finally {
            // The extracted folder is deleted whether the import succeeded or failed.
            if(StringUtil.isNotEmpty(unZipFilePath)){
                File zipFile = new File(unZipFilePath);
                if (zipFile.exists()){
                    FileUtil.deleteDir(zipFile);
                }
            }
        }
    }

    @Override
    public PortalDatasourceConnect getByCode(String code) {
        return baseMapper.getByCode(code);
    }

    @Override
    public List<DatasourceConnectVo> getAllConnets(String tenantCode) {
        QueryFilter queryFilter = QueryFilter.build();
        // Only records whose status is 1 are returned.
        queryFilter.addFilter("status", 1, QueryOP.EQUAL);
        List<PortalDatasourceConnect> list = new ArrayList<>();
        if(StringUtil.isNotEmpty(tenantCode)){
            // The tenant is looked up by its code; a failed lookup raises the message that came
            // back with it.
            CommonResult<ObjectNode> result = ucFeignService.getTenantByCode(tenantCode);
            if (!result.getState()) throw new BaseException(result.getMessage());
            ObjectNode tenantNode = result.getValue();
            // connectionAlias names the tenant's datasource. The query runs inside switchDS so it
            // reads that database, and any error there is rethrown as a BaseException.
            String dsName=JsonUtil.getString(tenantNode,"connectionAlias");
            //切换租户数据源获取
            list = databaseContext.switchDS(dsName, () ->queryNoPage(queryFilter), e -> {throw new BaseException(e.getMessage(),e);});
        }else {
            // Without a tenant code, the query runs against the current datasource.
            list = queryNoPage(queryFilter);
        }
        return DatasourceConnectVo.transList(list);
    }
}
