/*
 * Exposes REST endpoints under /sys/sysSignet/v1 that list, fetch, save, delete, export and import
 * signet records, passing each request to the injected SysSignetManager. save picks between insert
 * and update by whether the incoming id is empty, and refuses an insert whose alias already
 * belongs to a stored record. Export turns the chosen records into one JSON string and sends it to
 * the client as a file download. Import is split across two endpoints: an upload handled by
 * importIdentity, and a confirmation that passes an unzip path and a status to
 * confirmImportIdentity.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.sys.persistence.manager.SysSignetManager;
import com.branovik.sys.persistence.model.SysSignet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 类SysSignetController.java的实现描述：印章
 */
@RestController
@RequestMapping("/sys/sysSignet/v1")
@Api(tags = "印章管理")
@ApiGroup(group = {"group_portal"})
public class SysSignetController extends BaseController<SysSignetManager, SysSignet> {
    @Resource
    SysSignetManager sysSignetManager;

    /**
     * 印章列表
     * @param queryFilter
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "listJson", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "印章列表", httpMethod = "POST", notes = "印章列表")
    public PageList<SysSignet> listJson(@ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody QueryFilter<SysSignet> queryFilter) throws Exception {
        // Paging, sorting and filter conditions all travel in the QueryFilter body, and the
        // manager's page result is returned as it is.
        return sysSignetManager.query(queryFilter);
    }

    /**
     * 印章明细页面
     */
    @RequestMapping(value = "getJson", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "印章明细页面", httpMethod = "GET", notes = "印章明细页面")
    @ResponseBody
    public SysSignet getJson( @ApiParam(name = "id", value = "主键", required = true)  @RequestParam String id) throws Exception {
        // Starting from a blank object means an empty id returns an empty SysSignet instead of
        // running a lookup.
        SysSignet sysSignet = new SysSignet();
        // The parameter is required, so a missing id fails at binding; only an empty value such as
        // id= reaches this check and skips the lookup.
        if (StringUtil.isNotEmpty(id)) {
            sysSignet = sysSignetManager.get(id);
        }
        return sysSignet;
    }

    /**
	 * 保存印章信息
	 * @param sysSignet
	 * @return
	 */
    @RequestMapping(value = "save", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "保存印章信息", httpMethod = "POST", notes = "保存印章信息")
	public CommonResult<String> save(@ApiParam(name = "sysSignet", value = "印章", required = true) @RequestBody @Valid SysSignet sysSignet) throws Exception {
		String resultMsg="";
		// An empty id marks a new record, and any other id is treated as the key of an existing
		// row to update.
		if (StringUtil.isEmpty(sysSignet.getId())) {
			// The alias lookup runs only on this insert branch; the update branch below saves
			// without it.
			if(BeanUtils.isNotEmpty(sysSignetManager.getByAlias(sysSignet.getAlias()))) {
				return new CommonResult<String>(false,"别名【"+sysSignet.getAlias()+"】已存在，请输入其他别名。");
			}
			// The id is generated on the server just before the insert, so a new record always
			// gets a fresh key.
			sysSignet.setId(UniqueIdUtil.getSuid());
			sysSignetManager.create(sysSignet);
			resultMsg="添加印章成功";
		}else{
			sysSignetManager.update(sysSignet);
			resultMsg="更新印章成功";
		}
		// Both branches report success, so a failure inside create or update reaches the caller
		// only as a thrown exception.
		return new CommonResult<String>(true, resultMsg);
	}

	/**
     * 批量删除印章记录
     *
     * @param ids 主键
     */
    @RequestMapping(value = "remove", method = RequestMethod.DELETE, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "批量删除印章记录", httpMethod = "DELETE", notes = "批量删除印章记录1,2,3")
	@CacheEvict(value = "eip:sys:props", allEntries = true)
	public CommonResult<String> remove(@ApiParam(name = "id", value = "主键", required = true)@RequestParam String ids) throws Exception {
		// The API notes give ids as a comma-joined list such as 1,2,3, which is turned into an
		// array for a single removeByIds call.
		String[] aryIds=StringUtil.getStringAryByStr(ids);
		sysSignetManager.removeByIds(aryIds);
    	return new CommonResult<String>(true, "删除印章成功");
    }

	/**
	 * 根据别名获取印章信息。
	 * @param alias
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "getByAlias", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "根据别名获取印章信息。", httpMethod = "GET", notes = "根据别名获取印章信息")
	public SysSignet getByAlias(@ApiParam(name = "alias", value = "印章别名", required = true) @RequestParam String alias) throws Exception{
		// This is the same manager lookup that save uses for its duplicate-alias check.
		return sysSignetManager.getByAlias(alias);
	}

	/**
	 * 导出数据
	 * @param response
	 * @param request
	 * @param ids
	 */
	@RequestMapping(value = "export", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导出数据", httpMethod = "GET", notes = "导出数据")
	public void export(HttpServletResponse response, HttpServletRequest request,@ApiParam(name = "ids", value = "ids", required = true) @RequestParam String ids) throws Exception {
		// String.split does not trim, so "1, 2" yields the ids "1" and " 2", the second with a
		// leading space.
		String[] idList = ids.split(",");
		// The download name is signet_ followed by the current time as four-digit year, then month
		// and day run together, then hour and minute.
		String fileName = "signet_"+ DateFormatUtil.format(LocalDateTime.now(), "yyyy_MMdd_HHmm");
		String json=sysSignetManager.export(idList);
		// The whole export is built in memory as one string before any of it is written to the
		// response.
		HttpUtil.downLoadFile(request, response,json, "signet.json",fileName);
	}

	/**
	 * 导入印章
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "import", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导入印章", httpMethod = "POST", notes = "导入印章")
	public CommonResult<String> importIdentity(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception{
		// Both the multipart request and the response are handed to the manager, which builds the
		// result returned here.
		CommonResult<String> res=sysSignetManager.importIdentity(request,response);
		return res;
	}

	/**
	 * 确认导入
	 * @param unZipFilePath
	 * @param status
	 * @return
	 */
	@RequestMapping(value = "confirmImport", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "导入印章", httpMethod = "POST", notes = "确认导入印章的行为")
	public CommonResult<String> confirmImportIdentity(@RequestParam String unZipFilePath,@RequestParam String status) throws Exception{
		// The unzip path and status are passed through unchanged; how status is interpreted is
		// left to the manager.
		CommonResult<String> res=sysSignetManager.confirmImportIdentity(unZipFilePath,status);
		return res;
	}

}
