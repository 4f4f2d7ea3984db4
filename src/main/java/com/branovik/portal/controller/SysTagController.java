/*
 * Exposes REST endpoints under /portal/sysTag/v1 for tags grouped by type: saving, deleting by ids
 * or by type, reading by type id, type alias or type key, and several import and export routes.
 * Export reads the tags of one type, serialises them to JSON and streams them back as a download.
 * Import comes in several forms: a multipart upload bound to a type id, a file path with status
 * and type id, and a list of SysType objects in the body, which can first be checked through
 * importCheck and then written with importData1. Some methods call the injected sysTagManager and
 * others the inherited baseService.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.sys.persistence.manager.SysTagManager;
import com.branovik.sys.persistence.model.SysTag;
import com.branovik.sys.persistence.model.SysType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <pre>
 * 功能说明:
 * 系统标签管理
 * </pre>
 */
@RestController
@RequestMapping("/portal/sysTag/v1")
@Api(tags = "sysTagController")
public class SysTagController extends BaseController<SysTagManager, SysTag> {
    @Resource
	SysTagManager sysTagManager;

	/**
	 * <h2>提交数据</h2>
	 * @param sysTag sysTag
	 * @return CommonResult<String>
	 * @throws Exception
	 */
	@PostMapping("save")
	@ApiOperation(value = "新增,更新系统标签数据", httpMethod = "POST",notes = "新增,更新系统标签数据")
	public CommonResult<String> save(@ApiParam(name = "sysTag", value = "系统标签业务对象", required = true) @RequestBody SysTag sysTag) throws Exception {
		// The message defaults to the insert text and is replaced only on the update branch.
		String msg = "添加系统标签成功";
		if (StringUtil.isEmpty(sysTag.getId())) {
			// The body carries no @Valid, so no bean validation runs before this insert.
			sysTagManager.createWithCheck(sysTag);
	    } else {
			sysTagManager.update(sysTag);
	        msg="更新系统标签成功";
	    }
	    return new CommonResult<String>(msg);
	}

	@DeleteMapping("/remove")
	@ApiOperation(value = "批量删除系统标签记录", httpMethod = "DELETE", notes = "批量删除系统标签记录")
	public CommonResult<String> removes(@ApiParam(name = "ids", value = "业务主键数组,多个业务主键之间用逗号分隔", required = true) @RequestParam String... ids) throws Exception {
		// Spring binds a comma-separated value to the String array, so ids=a,b becomes ["a","b"];
		// repeating the parameter gives the same result.
		sysTagManager.removeByIds(ids);
		return new CommonResult<String>(true, "批量删除成功");
	}

	@DeleteMapping("/removeByTypeId")
	@ApiOperation(value = "批量删除系统标签记录", httpMethod = "DELETE", notes = "根据分类ID删除系统标签记录")
	public CommonResult<String> removeByTypeId(@ApiParam(name = "id", value = "分类ID", required = true) @RequestParam String id) throws Exception {
		// The value is a type id, and all tags under that type are removed in one call.
		sysTagManager.removeByTypeId(id);
		return new CommonResult<String>(true, "删除成功");
	}

	@GetMapping("/tags")
	@ApiOperation(value = "根据分类ID获取系统标签记录", httpMethod = "GET", notes = "根据分类ID获取系统标签记录")
	public List<SysTag> getTagsByTypeId(@ApiParam(name = "id", value = "分类ID", required = true) @RequestParam String typeId) throws Exception {
		// Returns the tags of the one type named by typeId.
		return sysTagManager.getTagsByTypeId(typeId);
	}

	@RequestMapping("/export")
	@ApiOperation(value = "导出系统标签", httpMethod = "GET", notes = "根据分类ID导出系统标签")
	public void export(@ApiParam(name = "typeId", value = "分类ID", required = true) @RequestParam String typeId,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The list is serialised whole with JsonUtil, so the download is a JSON array of the
		// type's tags.
		List<SysTag> tagsByTypeId = baseService.getTagsByTypeId(typeId);
		String json= JsonUtil.toJson(tagsByTypeId);
		// Same timestamp pattern as the signet export, with the prefix sysTags_.
		String fileName="sysTags_"+DateFormatUtil.format(LocalDateTime.now(),"yyyy_MMdd_HHmm");
		// 下载文件
		HttpUtil.downLoadFile(request, response, json, "sysTags.json", fileName);
	}

	/**
	 * This mapping names no HTTP method, so any method is accepted, but reading a multipart upload
	 * needs a request with a multipart body.
	 */
	@RequestMapping("/import")
	@ApiOperation(value = "根据分类ID导入系统标签", httpMethod = "GET", notes = "根据分类ID导入系统标签")
	public CommonResult<String> importSysTag(@ApiParam(name = "typeId", value = "分类ID", required = true) String typeId,MultipartHttpServletRequest request) throws Exception {
		// typeId has no @RequestParam, so Spring binds it from the parameter of that name as
		// optional and passes null when it is absent.
		return sysTagManager.importSysTag(typeId,request);
	}
	//---------------------------- 导入导出-------------------------------------------------------------

    /**
     * 导入自定义查询
     */
    @RequestMapping(value = "importData", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入自定义查询", httpMethod = "POST", notes = "导入自定义查询")
    public CommonResult<String> importData(@ApiParam(name = "unZipFilePath", value = "unZipFilePath", required = true) @RequestParam String unZipFilePath
    		,@ApiParam(name = "status", value = "status", required = true) @RequestParam String status
    		,@ApiParam(name = "typeId", value = "typeId", required = true) @RequestParam String typeId) throws Exception {
    	// The unzip path, status and target type id all go to the manager unchanged, and its
    	// result is returned as it is.
    	CommonResult<String> res=sysTagManager.importFileData(unZipFilePath,status,typeId);
        return res;
    }

    @RequestMapping(value = "/type-alias", method = RequestMethod.GET)
	public List<SysType> getTagByTypeAlias(@RequestParam("typeAlias") String... typeAlias) {

		// Repeated or comma-separated typeAlias values arrive as an array and are copied into a
		// List for the manager.
		return baseService.getTagsByTypeAlias(Stream.of(typeAlias).collect(Collectors.toList()));
	}

	@RequestMapping(value = "importCheck", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
	public List<ImportCheckResult> importData(@RequestBody List<SysType> types) throws Exception {
		// The list starts empty and is filled only by the callback below, so it holds one entry
		// per type the manager reports back.
		List<ImportCheckResult> results = new ArrayList<>();
		// Each type passed to the callback adds a success entry labelled 标签 with that type's name,
		// and importCheck decides which types trigger it.
		sysTagManager.importCheck(types, (type) -> results.add(new ImportCheckResult(true, "标签", type.getName())));
		return results;
	}

	@RequestMapping(value = "importData1", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
	public CommonResult<String> importData(@RequestBody List<SysType> types, @RequestParam("status") String status) throws Exception {
		sysTagManager.importData(types, status);
		// Success is reported whenever importData returns, and any failure surfaces only as an
		// exception.
		return new CommonResult<>(true, "导入成功");
	}

	/**
	 * 根据类型key获取类型树
	 *
	 * @param typeKey 类型键
	 * @return 类型树
	 */
	@GetMapping("/{typeKey}/type/tags")
	public List<SysType> getTypeTags(@PathVariable String typeKey) throws Exception {
		// typeKey is taken from the URL path, e.g. /portal/sysTag/v1/abc/type/tags passes abc.
		return sysTagManager.getTypeTags(typeKey);
	}


}
