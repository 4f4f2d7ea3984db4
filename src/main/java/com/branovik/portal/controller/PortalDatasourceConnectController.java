/*
 * Serves REST endpoints under /datasourceConnect/v1/ for data source connection records, each
 * handing off to the inherited baseService manager. Saving passes three gates in order before
 * anything is written: the code must be present, it must not clash with another stored record, and
 * the connection must pass a live check. Status is stored as 1 when enabled and 0 otherwise, and a
 * delete batch is refused if any record in it has status 1. Export and import move records as a
 * JSON file through the manager.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.exception.BaseException;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.portal.manager.PortalDatasourceConnectManager;
import com.branovik.portal.model.PortalDatasourceConnect;
import com.branovik.portal.params.DatasourceConnectVo;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <p>
 * 数据源连接表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/datasourceConnect/v1/")
public class PortalDatasourceConnectController extends BaseController<PortalDatasourceConnectManager, PortalDatasourceConnect> {

    /***
     * @title 根据id获取数据源连接数据详情
     * @description 根据id获取数据源连接数据详情
     * @param id
     * @return com.branovik.base.model.CommonResult<com.branovik.portal.model.PortalDatasourceConnect>
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取数据源连接数据详情", httpMethod = "GET", notes = "根据id获取数据源连接数据详情")
    public CommonResult<PortalDatasourceConnect> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true)
                                                           @RequestParam(required = true) String id) throws Exception {

        return CommonResult.ok().value(baseService.getDetail(id));

    }

    /***
     * @title 新增,更新数据源连接数据
     * @description 新增,更新数据源连接数据
     * @param portalDatasourceConnect
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新数据源连接数据", httpMethod = "POST", notes = "新增,更新数据源连接数据")
    public CommonResult<String> save(@ApiParam(name = "PortalDatasourceConnect", value = "数据源连接对象", required = true)
                                     @RequestBody PortalDatasourceConnect portalDatasourceConnect) throws Exception {

        // The code is required because the duplicate lookup just below is keyed on it.
        if (StringUtil.isEmpty(portalDatasourceConnect.getCode())){
            return new CommonResult<>(false,"编码必填");
        }

        PortalDatasourceConnect dbConnect = baseService.getByCode(portalDatasourceConnect.getCode());

        // A new record (empty id) clashes with any stored record that has the same code. An
        // existing record clashes only when the stored holder of that code has a different id. For
        // example, saving id "a" with code "X" passes when the stored "X" also has id "a", which
        // is a self-update, but is rejected when the stored "X" has id "b".
        if ((StringUtil.isEmpty(portalDatasourceConnect.getId()) && BeanUtils.isNotEmpty(dbConnect))
                || (StringUtil.isNotEmpty(portalDatasourceConnect.getId()) && BeanUtils.isNotEmpty(dbConnect) && !dbConnect.getId().equals(portalDatasourceConnect.getId()))){

            return new CommonResult<>(false,String.format("编码【%s】存在，请重新输入。",portalDatasourceConnect.getCode()));

        }

        // The connection is tested before it is persisted, so a connection that fails the check is
        // never saved. The manager's failure message is passed back to the caller.
        CommonResult<String> checkResult = baseService.checkConnection(portalDatasourceConnect);

        if (!checkResult.getState()){
            return new CommonResult<>(false,checkResult.getMessage());
        }

        // An empty id means an add and any other id means an update; the same test picks the
        // create path in createOrUpdate.
        String msg = StringUtil.isEmpty(portalDatasourceConnect.getId()) ?  "添加数据源连接成功" : "更新数据源连接成功";

        baseService.createOrUpdate(portalDatasourceConnect);

        return CommonResult.ok().message(msg);

    }

    /***
     * @title 根据id更新数据源连接状态
     * @description 根据id更新数据源连接状态
     * @param id 业务对象主键
     * @param status 状态：enable（启用）、disable（禁用）
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @PostMapping("/updateStatus")
    @ApiOperation(value = "根据id更新数据源连接状态", httpMethod = "POST", notes = "根据id更新数据源连接状态")
    public CommonResult<String> updateStatus(@ApiParam(name = "id", value = "业务对象主键", required = true)
                                               @RequestParam(required = true) String id,@ApiParam(name = "status", value = "状态：enable（启用）、disable（禁用）", required = true)
                                               @RequestParam(required = true) String status) throws Exception {

        PortalDatasourceConnect connect = baseService.getDetail(id);

        // An unknown id returns a failure result and nothing is updated.
        if (BeanUtils.isEmpty(connect)){
            return new CommonResult<>(false,String.format("ID为%s的数据源连接不存在。",id));
        }

        // Only the exact, case-sensitive string "enable" sets 1. Any other value, such as "Enable"
        // or "on", sets 0.
        connect.setStatus("enable".equals(status) ? 1 : 0);

        baseService.update(connect);

        // The reported action uses the same "enable" test, so the message always matches the
        // status that was stored.
        return CommonResult.ok().message(String.format("数据源连接%s成功。","enable".equals(status) ? "启用" : "禁用"));

    }

    /***
     * @title 获取所有数据源连接列表
     * @description 获取所有数据源连接列表（有效）
     * @return java.util.List<com.branovik.portal.params.DatasourceConnectVo>
     */
    @GetMapping("/getAllConnets")
    @ApiOperation(value = "获取所有数据源连接列表", httpMethod = "GET", notes = "获取所有数据源连接列表（有效）")
    public List<DatasourceConnectVo> getAllConnets(@ApiParam(name = "tenantCode", value = "租户编码", required = true)
                                               @RequestParam Optional<String> tenantCode) throws Exception {

        // Binding to Optional lets a request omit tenantCode even though the API doc marks it
        // required. A missing value reaches the manager as an empty string.
        return baseService.getAllConnets(tenantCode.orElse(""));

    }

    /***
     * @title 测试数据源连接状态
     * @description 测试数据源连接状态
     * @param datasourceConnect
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @PostMapping("/checkConnection")
    @ApiOperation(value = "测试数据源连接状态", httpMethod = "POST", notes = "测试数据源连接状态")
    public CommonResult<String> checkConnection(@ApiParam(name = "datasourceConnect", value = "数据源连接对象", required = true)
                                     @RequestBody PortalDatasourceConnect datasourceConnect) throws Exception {

        // Runs the same check that save applies, so a client can test a connection without storing
        // it.
        return baseService.checkConnection(datasourceConnect);

    }


    @RequestMapping(value = "export", method = {RequestMethod.GET}, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导出数据源", httpMethod = "GET", notes = "导出数据源")
    public void export(HttpServletResponse response,
                       HttpServletRequest request,
                       @ApiParam(name = "ids", value = "ids", required = true)
                       @RequestParam String ids) throws Exception {
        // The ids arrive as one comma-separated string, so "a,b" becomes ["a","b"].
        String[] idList = ids.split(",");
        // The download name carries the current time down to the minute, so exports made in
        // different minutes get distinct names.
        String fileName = "dataSourceConnect_" + DateFormatUtil.format(LocalDateTime.now(), "yyyy_MMdd_HHmm");
        //调用导出方法
        String json = baseService.export(idList);
        // Both the JSON text from the manager and the two names are handed to
        // HttpUtil.downLoadFile, which writes the response.
        HttpUtil.downLoadFile(request, response, json, "dataSourceConnect.json", fileName);
    }

    @RequestMapping(value = "importDatasourceConnect", method = {RequestMethod.POST}, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据源", httpMethod = "POST", notes = "导入数据源")
    public CommonResult<String> importDatasourceConnect(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception {

        // Reading the uploaded file and saving records are left entirely to the manager, whose
        // result is returned unchanged.
        CommonResult<String> res = this.baseService.importIdentity(request, response);
        return res;

    }

    /***
     * @title 根据id集合批量删除
     * @description 根据id集合批量删除
     * @param ids
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @DeleteMapping("/")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids) {

        List<String> list = Arrays.asList(ids);
        // 删除前判断删除的记录中是否有已启用的数据，有则提示不可删除！
        List<PortalDatasourceConnect> portalDatasourceConnects = baseService.listByIds(list);
        // One enabled record (status 1) in the batch blocks the whole delete, so nothing is
        // removed. Ids with no stored record simply do not appear in the loaded list.
        if (portalDatasourceConnects.stream().anyMatch(connect -> connect.getStatus() == 1)) {
            return new CommonResult(false,"所选数据有启用数据，不可删除");
        }

        boolean result = baseService.removeByIds(list);
        // A false result from removeByIds is raised as a FAIL_DELETE exception rather than
        // returned as a failed result.
        if (!result) {
            throw new BaseException(ResponseErrorEnums.FAIL_DELETE);
        }
        return new CommonResult();
    }
}
