/*
 * Serves REST endpoints for the app market. It covers category removal, filtered and tag-based
 * queries, detail views, save, putting apps on and off the shelf, installing to tenants, setting
 * types and tags, import, export and removal. Most methods pass their input to the inherited
 * service, which builds the CommonResult itself. The controller adds its own logic in a few
 * places. removeType guards deletion with a usage count, getNewDetail swaps in a draft version,
 * queryEnableList builds a filter, and saveAndInstall turns exceptions into failure results. The
 * two injected managers are used only by removeType.
 */
package com.branovik.portal.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.exception.MessagePassingException;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.portal.manager.PortalAppMarketManager;
import com.branovik.portal.model.PortalAppMarket;
import com.branovik.portal.params.InstallTenantParam;
import com.branovik.portal.params.InstallToTenantParam;
import com.branovik.sys.persistence.manager.DataDictManager;
import com.branovik.sys.persistence.manager.SysTypeManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 应用市场控制器
 *
 */
@RestController
@Api(tags = { "应用市场" })
@ApiGroup(group = { "group_portal" })
@RequestMapping("/portalAppMarket/v1/")
public class PortalAppMarketController extends BaseController<PortalAppMarketManager, PortalAppMarket> {

	// Used only by removeType, to delete the data dictionary entries tied to the category id.
	@Resource
	DataDictManager dataDictManager;
	@Resource
	SysTypeManager sysTypeManager;
	
	@RequestMapping(value = "removeType", method = RequestMethod.DELETE, produces = { "application/json; charset=utf-8" })
	@ApiOperation(value="批量删除分类", httpMethod = "DELETE", notes = "批量删除系统分类")
	public CommonResult<String> removeType(@ApiParam(name = "id", value = "主键", required = true) @RequestParam String id) throws Exception {
		// Counts the market apps whose TYPE_ID_ column equals the category id being removed.
		QueryWrapper<PortalAppMarket> queryWrapper=new QueryWrapper();
		queryWrapper.eq("TYPE_ID_", id);
		int count = baseService.count(queryWrapper);
		// Any usage blocks deletion. With 3 apps in the category, the method returns a failure
		// before touching the dictionary or the type.
		if(count>0) {
			return new CommonResult<>(false, "该分类下还有应用，不允许删除分类。");
		}
		// Dictionary entries for the category are deleted first, then the category itself by the
		// same id.
		try {
			dataDictManager.delByDictTypeId(id);
			sysTypeManager.delByIds(id);
			return new CommonResult(true, "删除成功");
		} catch (MessagePassingException e) {
			return new CommonResult(false, e.getMessage());
		} catch (Exception e) {
			return new CommonResult(false, "删除失败");
		}
	}
	
	/**
	 *  查询应用
	 * @param queryFilter
	 * @return
	 * @throws Exception
	 */
	@PostMapping("/queryByFilter")
	@ApiOperation(value="查询应用", httpMethod = "POST", notes = "查询应用")
	public PageList<PortalAppMarket> queryByFilter(@ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody QueryFilter<PortalAppMarket> queryFilter) throws Exception {
		return baseService.queryByFilter(queryFilter);
	}
	
	/**
	 *  根据标签id查询应用
	 * @param maps
	 * @return
	 */
	@PostMapping("/queryByTagIds")
	@ApiOperation(value="根据标签id查询应用", httpMethod = "POST", notes = "根据标签id查询应用")
	public List<PortalAppMarket> queryByTagIds(@ApiParam(name = "maps", value = "通用查询对象") @RequestBody Map<String,String> maps) {
		// The map is passed through untouched; the service alone decides which keys it reads.
		return baseService.queryByTagIds(maps);
	}
	
    @GetMapping("/getDetail")
    @ApiOperation(value="根据id获取应用市场数据详情", httpMethod = "GET", notes = "根据id获取应用市场数据详情")
    public CommonResult<PortalAppMarket> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
    	return CommonResult.ok().value(baseService.getDetail(id));
    }
    
    @GetMapping("/getNewDetail")
    @ApiOperation(value="根据id获取应用市场数据详情", httpMethod = "GET", notes = "根据id获取应用市场数据详情")
    public CommonResult<PortalAppMarket> getNewDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
    	//判断是否需要赋值草稿版本状态
    	PortalAppMarket marketApp = baseService.getDetail(id);
    	// Only a record that is not itself a draft is checked for a pending draft. A request for
    	// the draft's own id returns that draft unchanged.
    	if(!"draft".equals(marketApp.getStatus())) {
    		// The draft is found through the alias that the versions share, not through the
    		// requested id.
    		PortalAppMarket draftVersion = baseService.getDraftByAlias(marketApp.getAlias());
    		if(BeanUtils.isNotEmpty(draftVersion)) {
    			// The response carries the draft's content but keeps the requested record's
    			// status, type id and type name, and is flagged as having a new version. For
    			// example, a listed app with an edited draft comes back with the draft's fields
    			// and the listed app's status.
    			draftVersion.setHasNewVersion(true);
    			draftVersion.setStatus(marketApp.getStatus());
    			draftVersion.setTypeId(marketApp.getTypeId());
    			draftVersion.setTypeName(marketApp.getTypeName());
    			marketApp = draftVersion;
    		}
    	}
    	return CommonResult.ok().value(marketApp);
    }
    
    @PostMapping("/save")
    @ApiOperation(value="新增,更新应用市场数据", httpMethod = "POST", notes = "新增,更新应用市场数据")
    public CommonResult<String> save(@ApiParam(name = "PortalAppMarket", value = "应用市场对象", required = true) @RequestBody PortalAppMarket portalAppMarket,
    									@ApiParam(name = "newVersion", value = "是否新版本") @RequestParam Optional<Boolean> newVersion) throws Exception {
    	// When the newVersion parameter is absent it defaults to false. The third argument is
    	// always false from this endpoint.
    	return baseService.appSave(portalAppMarket,newVersion.orElse(false),false);
    }
    
    @PostMapping("/statusOn")
    @ApiOperation(value="应用上架", httpMethod = "POST", notes = "应用上架")
    public CommonResult<String> statusOn(@ApiParam(name = "PortalAppMarket", value = "应用市场对象", required = true) @RequestBody PortalAppMarket portalAppMarket) throws Exception {
    	return baseService.statusOn(portalAppMarket);
    }
    
    @GetMapping("/statusOff")
    @ApiOperation(value="应用下架", httpMethod = "GET", notes = "应用下架")
    public CommonResult<String> statusOff(@ApiParam(name = "ids", value = "应用id，多个逗号分隔", required = true) @RequestParam String ids) throws Exception {
    	// The comma-separated ids are passed to the service as one unsplit string.
    	return baseService.statusOff(ids);
    }
    
    @PostMapping("/installToTenant")
    @ApiOperation(value="应用下发租户", httpMethod = "POST", notes = "应用下发租户")
    public CommonResult<String> installToTenant(@ApiParam(name = "PortalAppMarket", value = "应用市场对象", required = true) @RequestBody InstallToTenantParam param) throws Exception {
    	return baseService.installToTenant(param);
    }
    
    @PostMapping("/checkInstallToTenant")
    @ApiOperation(value="应用下发租户较验", httpMethod = "POST", notes = "应用下发租户较验")
    public CommonResult<Boolean> checkInstallToTenant(@ApiParam(name = "PortalAppMarket", value = "应用市场对象", required = true) @RequestBody InstallToTenantParam param) throws Exception {
    	return baseService.checkInstallToTenant(param);
    }
    
    @GetMapping("/reInstallToTenant")
    @ApiOperation(value="应用重新下发租户", httpMethod = "GET", notes = "应用重新下发租户")
    public CommonResult<String> reInstallToTenant(@ApiParam(name = "id", value = "下发记录id", required = true) @RequestParam String id) throws Exception {
    	// The id here is an install record id, not a market app id.
    	return baseService.reInstallToTenant(id);
    }
    
    @PostMapping("updateAppMarkeType")
    @ApiOperation(value="设置应用分类", httpMethod = "POST", notes = "设置应用分类")
	public CommonResult updateAppMarkeType(@ApiParam(name = "jsonObject", value = "修改对象", required = true) @RequestBody JSONObject jsonObject) {
    	// Returns a raw CommonResult straight from the service.
    	return baseService.updateAppMarkeType(jsonObject);
	}
    
    @PostMapping("updateAppMarkeTags")
    @ApiOperation(value="设置应用标签", httpMethod = "POST", notes = "设置应用标签")
	public CommonResult<String> updateAppMarkeTags(@ApiParam(name = "jsonObject", value = "修改对象", required = true) @RequestBody JSONObject jsonObject) {
		return baseService.updateAppMarkeTags(jsonObject);
	}
    
    /**
     * 保存并安装
     * @param portalAppMarket
     * @return
     * @throws Exception
     */
    @PostMapping("/saveAndInstall")
    @ApiOperation(value="保存并安装", httpMethod = "POST", notes = "保存并安装")
    public CommonResult<String> saveAndInstall(@ApiParam(name = "PortalAppMarket", value = "应用市场对象", required = true) @RequestBody PortalAppMarket portalAppMarket) throws Exception {
    	try {
			// Unlike the other write endpoints, exceptions are caught here. The stack trace is
			// printed and the exception message is returned in a failure result, so the caller
			// never gets an error status from this path.
			return baseService.saveAndInstall(portalAppMarket);
		} catch (Exception e) {
			e.printStackTrace();
			return new CommonResult(false,e.getMessage());
		}
    }
    
    /**
	 *  查询应用
	 * @param alias
	 * @return
	 * @throws Exception
	 */
	@GetMapping("/queryEnableList")
	@ApiOperation(value="查询应用", httpMethod = "GET", notes = "根据应用别名查询可用应用列表")
	public List<PortalAppMarket> queryEnableList(@ApiParam(name = "alias", value = "应用别名") @RequestParam String alias) throws Exception {
		// Matches every version sharing the alias whose status is not "draft". For example, a
		// listed version and a draft with the same alias yield only the listed one.
		QueryFilter<PortalAppMarket> queryFilter = QueryFilter.build();
		queryFilter.addFilter("alias", alias, QueryOP.EQUAL);
		queryFilter.addFilter("status", "draft", QueryOP.NOT_EQUAL);
		return baseService.queryNoPage(queryFilter);
	}
	
	/**************************************  应用市场导出导入start  ***********************************/
	@GetMapping(value="export",produces = { "application/json; charset=utf-8" })
	@ApiOperation(value="导出应用", httpMethod = "GET", notes = "导出应用")
	public void export(HttpServletResponse response, @ApiParam(name = "ids", value = "应用id", required = true) @RequestParam List<String> ids) throws Exception {
		// Returns nothing because the service writes the exported content straight into the
		// servlet response.
		baseService.exportApp(response, ids);
	}
	
	@RequestMapping(value="import", method=RequestMethod.POST, produces = { "application/json; charset=utf-8" })
    @ApiOperation(value = "应用导入",httpMethod = "POST",notes = "应用导入")	
	public CommonResult<String> importData(MultipartHttpServletRequest request,HttpServletResponse response) throws Exception {
		// The multipart request carries the uploaded file, and the response is handed on alongside
		// it to the service.
		return baseService.importApp(request,response);
	}
	/**************************************  应用市场导出导入end  ***********************************/
	
	
	@RequestMapping(value="appRemove", method = RequestMethod.DELETE,produces = { "application/json; charset=utf-8" })
	@ApiOperation(value="删除应用",httpMethod="DELETE", notes="删除应用")
    public Object appRemove(@ApiParam(name = "id", value = "流程实例id", required = true) @RequestParam String id) throws Exception{
    	// The id is passed to the service as an app id, despite the parameter text, and the
    	// declared return type is Object.
    	return baseService.appRemove(id);
    }
	
	/***
	 * 根据应用和租户查询应用部署信息
	 * @param alias
	 * @param tenantCodes
	 * @return
	 * @throws Exception
	 */
	@GetMapping("/getAppInstallHistory")
	@ApiOperation(value="根据应用和租户查询应用部署信息", httpMethod = "GET", notes = "根据应用和租户查询应用部署信息")
	public List<InstallTenantParam> getAppInstallHistory(
			@ApiParam(name = "alias", value = "app别名") @RequestParam String alias, 
			@ApiParam(name = "tenantCodes", value = "租户别名，多个逗号分隔") @RequestParam String tenantCodes
			) throws Exception {
		// tenantCodes is passed as one comma-separated string; the service does any splitting.
		return baseService.getAppInstallHistory(alias,tenantCodes);
	}
}
