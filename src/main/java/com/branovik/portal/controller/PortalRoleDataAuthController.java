/*
 * Serves HTTP endpoints under /portalRoleDataAuth/v1/ for role data-permission records: single
 * lookup, save, copy, bulk field update, Excel export and Excel import. Each handler works through
 * baseService, the PortalRoleDataAuthManager provided by BaseController, with MyBatis-Plus
 * UpdateWrapper and ExcelUtil used for the update and file paths. The controller keeps no state
 * between requests.
 */
package com.branovik.portal.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.sys.persistence.manager.PortalRoleDataAuthManager;
import com.branovik.sys.persistence.model.PortalRoleDataAuth;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

@RestController
@RequestMapping("/portalRoleDataAuth/v1/")
public class PortalRoleDataAuthController extends BaseController<PortalRoleDataAuthManager, PortalRoleDataAuth>{

    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取角色菜单数据权限数据详情", httpMethod = "GET", notes = "根据id获取角色菜单数据权限数据详情")
    public CommonResult<PortalRoleDataAuth> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }
    
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新角色菜单数据权限数据", httpMethod = "POST", notes = "新增,更新角色菜单数据权限数据")
    public CommonResult<String> save(@ApiParam(name = "PortalRoleDataAuth", value = "角色菜单数据权限对象", required = true)@RequestBody PortalRoleDataAuth portalRoleDataAuth) throws Exception{
        // The choice between add and update text depends only on whether the incoming id is empty,
        // not on what createOrUpdate does.
        String msg=StringUtil.isEmpty(portalRoleDataAuth.getId())?"添加角色菜单数据权限成功":"更新角色菜单数据权限成功";
        baseService.createOrUpdate(portalRoleDataAuth);
        return CommonResult.ok().message(msg);
    }
    
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "角色菜单数据权限对象主键", required = true)@RequestParam String id,@ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception{
        PortalRoleDataAuth portalRoleDataAuth=baseService.get(id);
        // A missing source record ends the request with an error result before anything is
        // written.
        if(BeanUtils.isEmpty(portalRoleDataAuth)) {
            return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");
        }
        // Clearing the id means the saved copy does not carry the source record's primary key.
        portalRoleDataAuth.setId(null);
        // With ignoreFields absent or empty nothing is cleared; with "a,b" the properties a and b
        // are each set to null before saving.
        if(StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for(String field:ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(portalRoleDataAuth, field, null);
            }
        }
        baseService.save(portalRoleDataAuth);
        return CommonResult.ok().message("复制成功");
    }
    
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, 
            @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, 
            @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // the column name goes into the SQL as is, so only plain identifiers are accepted
        if(!field.matches("[A-Za-z0-9_]+")) {
            // A field such as "name;x" fails the pattern and is rejected here, before any wrapper
            // is built or data touched.
            return CommonResult.error().message("字段名不合法");
        }
        UpdateWrapper<PortalRoleDataAuth> update = new UpdateWrapper<>();
        // The same value is set on every matched row; it arrives as a request parameter, so it is
        // bound as received rather than typed to the column.
        update.set(field, value);
        // ids is split on commas, so "1,2" yields the condition id_ IN ('1','2') and both rows get
        // the new value.
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message("操作成功");
    }
    
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
            @ApiParam(name="filter", value="通用查询参数对象") @RequestBody QueryFilter<PortalRoleDataAuth> filter) throws Exception {
        // queryNoPage fetches every row matching the filter, with no page limit, and all of them
        // go into the export.
        List<PortalRoleDataAuth> queryData = baseService.queryNoPage(filter);
        // The result is written straight to the response as a file, which is why the handler
        // returns nothing; ignoreFields is passed on as one comma-separated string.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, PortalRoleDataAuth.class);
    }
    
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestParam("files") List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; any further files in the list are ignored.
        List<PortalRoleDataAuth> data = ExcelUtil.resolveData(file.get(0), PortalRoleDataAuth.class);
        // All parsed rows are handed to the manager in one batch call.
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<String>(true, "导入成功");
    }


}
