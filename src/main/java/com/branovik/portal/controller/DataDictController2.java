/*
 * Serves data-dictionary maintenance over HTTP: edit-page data, lookups by category id or key,
 * tree-shaped combo lists, save, delete, reorder, Excel import and Excel export. Handlers that
 * take a category id or key first resolve a SysType through SysTypeManager. They then hand it to
 * DataDictManager for the entries, and the combo lookups and getDataDictByType nest the flat list
 * with BeanUtils.listToTree. Save, sort and delete-by-category pass the manager's own CommonResult
 * through CommonResultUtil. The two injected managers are the only state and are shared by every
 * request.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController2;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.CommonResultUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.i18n.util.I18nUtil;
import com.branovik.portal.params.dataDict.DictEditVo;
import com.branovik.portal.params.dataDict.MoibleComBoVo;
import com.branovik.sys.constants.CategoryConstants;
import com.branovik.sys.persistence.manager.DataDictManager;
import com.branovik.sys.persistence.manager.SysTypeManager;
import com.branovik.sys.persistence.model.DataDict;
import com.branovik.sys.persistence.model.SysType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

@RestController
@RequestMapping("/sys/dataDict/v2")
@Api(tags = "数据字典2")
@ApiGroup(group = "group_portal")
public class DataDictController2 extends BaseController2<DataDictManager, DataDict> {

    /**
     * Loads dictionary entries and performs every write. BaseController2 is parameterised with
     * this same manager type.
     */
    @Resource
    DataDictManager dataDictManager;
    /**
     * Resolves categories (SysType) by id, by key alone, or by group key plus type key.
     */
    @Resource
    SysTypeManager sysTypeManager;

    /**
     * 编辑数据字典信息.
     */
    @RequestMapping(value = "dataDictEdit", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "编辑数据字典信息页面", httpMethod = "GET", notes = "编辑数据字典信息页面")
    public CommonResult<DictEditVo> edit(@ApiParam(name = "id", value = "主键") @RequestParam String id,
                                         @ApiParam(name = "isAdd", value = "是否是添加") @RequestParam Integer isAdd,
                                         @ApiParam(name = "isRoot", value = "是否是根节点", required = false) @RequestParam(required = false) Integer isRoot) throws Exception {
        // The manager returns an untyped map. The casts below expect isAdd, typeId, parentId and
        // dataDict to hold those exact types; a value of another type throws ClassCastException
        // here.
        Map<String, Object> map = dataDictManager.edit(id, isAdd, isRoot);
        DictEditVo dictEditVo = new DictEditVo();
        dictEditVo.setIsAdd((Integer) map.get("isAdd"));
        dictEditVo.setTypeId((String) map.get("typeId"));
        dictEditVo.setParentId((String) map.get("parentId"));
        dictEditVo.setDataDict((DataDict) map.get("dataDict"));
        return CommonResult.ok().value(dictEditVo);
    }

    /**
     * 根据分类id获取字典
     */
    @RequestMapping(value = "getByTypeId", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据分类id获取字典", httpMethod = "POST", notes = "根据分类id获取字典")
    public @ResponseBody
    CommonResult<List<DataDict>> getByTypeId(@ApiParam(name = "typeId", value = "分类id", required = true) @RequestBody String typeId) throws Exception {
        // An empty typeId makes the handler return null rather than a CommonResult, so the client
        // gets an empty body instead of an error result.
        if (StringUtil.isEmpty(typeId)) {
            return null;
        }
        SysType dictType = sysTypeManager.get(typeId);
        // Passes true here, while the key-based lookups pass false; what the flag changes is
        // decided inside DataDictManager.
        List<DataDict> dictList = dataDictManager.getDataDict(dictType, true);
        return CommonResult.ok().value(dictList);
    }

    /**
     * 根据分类key获取字典
     */
    @RequestMapping(value = "getByTypeKey", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据分类key获取字典", httpMethod = "GET", notes = "根据分类key获取字典")
    public CommonResult<List<DataDict>> getByTypeKey(@ApiParam(name = "typeKey", value = "分类id", required = true) @RequestParam String typeKey) throws Exception {
        if (StringUtil.isEmpty(typeKey)) {
            return null;
        }
        // The category is found by key alone, with no group restriction, unlike
        // getByTypeKeyForComBo.
        SysType dictType = sysTypeManager.getByKey(typeKey);
        List<DataDict> dictList = dataDictManager.getDataDict(dictType, false);
        return CommonResult.ok().value(dictList);
    }

    @RequestMapping(value = "getByTypeIdForComBo", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据分类id获取字典(ComBo)", httpMethod = "POST", notes = "根据分类id获取字典(ComBo)")
    public CommonResult<List<DataDict>> getByTypeIdForComBo(@ApiParam(name = "typeId", value = "分类id", required = true) @RequestBody String typeId) throws Exception {
        if (StringUtil.isEmpty(typeId)) {
            return null;
        }
        SysType dictType = sysTypeManager.get(typeId);
        List<DataDict> list = dataDictManager.getDataDict(dictType, false);
        // Entries come back nested under their parents for combo widgets, not as the flat list.
        List<DataDict> rtnList = BeanUtils.listToTree(list);
        return CommonResult.ok().value(rtnList);
    }

    @RequestMapping(value = "getByTypeKeyForComBo", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "通过groupKey、typeKey获取数据字典", httpMethod = "POST", notes = "通过groupKey、typeKey获取数据字典")
    public CommonResult<List<DataDict>> getByTypeKeyForComBo(@ApiParam(name = "typeKey", value = "分类key", required = true) @RequestParam String typeKey) throws Exception {
        if (StringUtil.isEmpty(typeKey)) {
            return null;
        }
        // The key is matched only within the dictionary category group, so a category with the
        // same typeKey in another group is not found.
        SysType dictType = sysTypeManager.getByTypeKeyAndGroupKey(CategoryConstants.CAT_DIC.key(), typeKey);
        List<DataDict> list = dataDictManager.getDataDict(dictType, false);
        List<DataDict> rtnList = BeanUtils.listToTree(list);
        Locale locale = LocaleContextHolder.getLocale();
        // For zh_CN the stored names are kept; any other locale triggers a per-entry message
        // lookup.
        if (!locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            // The loop renames the entries of the flat list that was passed to listToTree above.
            for (DataDict dataDict : list) {
                // Keys have the form dictionary.<typeId>.<entry key>. For example, typeId 12 and
                // key male give dictionary.12.male.
                String key = "dictionary." + dataDict.getTypeId() + "." + dataDict.getKey();
                String message = I18nUtil.getMessage(key, locale);
                // A lookup result equal to the key itself is treated as no translation, and the
                // stored name stays.
                if (!key.equals(message)) {
                    dataDict.setName(message);
                }
            }
        }
        return CommonResult.ok().value(rtnList);
    }

    @RequestMapping(value = "getMoibleComBoByTypeKey", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "通过typeKey获取数据字典", httpMethod = "GET", notes = "通过typeKey获取数据字典")
    public CommonResult<MoibleComBoVo> getMoibleComBoByTypeKey(@ApiParam(name = "typeKey", value = "分类key", required = true) @RequestParam String typeKey) throws Exception {
        if (StringUtil.isEmpty(typeKey)) {
            // An empty key gives an ok result carrying a no-data message. The other lookups return
            // null in that case.
            return CommonResult.ok().message("暂无数据！");
        }
        SysType dictType = sysTypeManager.getByTypeKeyAndGroupKey(CategoryConstants.CAT_DIC.key(), typeKey);
        List<DataDict> list = dataDictManager.getDataDict(dictType, false);
        List<DataDict> rtnList = BeanUtils.listToTree(list);
        MoibleComBoVo moibleComBoVo = new MoibleComBoVo();
        // The resolved category is returned beside the entry tree, so one response carries both.
        moibleComBoVo.setDictType(dictType);
        moibleComBoVo.setDataDictList(rtnList);
        return CommonResult.ok().value(moibleComBoVo);
    }

    /**
     * 保存数据字典信息
     */
    @RequestMapping(value = "save", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "保存数据字典信息", httpMethod = "POST", notes = "保存数据字典信息")
    public CommonResult<String> save(@ApiParam(name = "dataDict", value = "字典", required = true) @RequestBody DataDict dataDict) throws Exception {
        // Validation and the choice between create and update stay in the manager. Its result,
        // success or failure, is passed to CommonResultUtil.getResult for the reply.
        CommonResult<String> commonResult = dataDictManager.saveDataDict(dataDict);
        return CommonResultUtil.getResult(commonResult);
    }


    /**
     * 批量删除数据字典
     *
     * @param id 字典
     */
    @RequestMapping(value = "remove", method = RequestMethod.DELETE, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "批量删除数据字典", httpMethod = "DELETE", notes = "删除数据字典")
    public CommonResult<String> remove(@ApiParam(name = "id", value = "字典", required = true) @RequestParam String id) throws Exception {
        // One id string can name several entries. StringUtil.getStringAryByStr splits it, so a
        // single request deletes them all. The success message is sent whenever removeByIds
        // returns without throwing.
        String[] aryIds = StringUtil.getStringAryByStr(id);
        dataDictManager.removeByIds(aryIds);
        return CommonResult.ok().message("删除成功");
    }


    /**
     * 根据分类数据字典
     *
     * @param typeId 字典
     */
    @RequestMapping(value = "getDataDictByTypeId", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据分类数据字典", httpMethod = "GET")
    public CommonResult<List<DataDict>> getDataDictByType(@ApiParam(name = "typeId", value = "字典", required = true) @RequestParam String typeId) throws Exception {
        // Unlike getByTypeId, this queries with the raw id and does not resolve a SysType first.
        // The rows are then nested into a tree.
        List<DataDict> dataDictList = this.dataDictManager.getByTypeId(typeId);
        List<DataDict> rtnList = BeanUtils.listToTree(dataDictList);
        return CommonResult.ok().value(rtnList);
    }

    /**
     * 排序列表页面
     *
     * @param id 字典父Id
     */
    @RequestMapping(value = "sortList", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "排序列表页面", httpMethod = "POST")
    public CommonResult<List<DataDict>> sortList(@ApiParam(name = "id", value = "字典父Id", required = false, defaultValue = "-1") @RequestParam(defaultValue = "-1") String id) throws Exception {
        // Without an id parameter, the default -1 is used as the parent id. Only that parent's
        // first-level children are returned, not deeper descendants.
        List<DataDict> dataDictList = dataDictManager.getFirstChilsByParentId(id);
        return CommonResult.ok().value(dataDictList);
    }

    /**
     * 排序
     */
    @RequestMapping(value = "sort", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "排序", httpMethod = "POST")
    public CommonResult<String> sort(@ApiParam(name = "dicIds", value = "字典", required = true) @RequestBody String[] dicIds) throws Exception {
        // The array is the order the manager applies to the entries; its result is passed through
        // to the reply.
        CommonResult<String> commonResult = dataDictManager.sort(dicIds);
        return CommonResultUtil.getResult(commonResult);
    }

    /**
     * 根据分类id删除分类下的字典
     *
     * @param typeIds 分类id
     */
    @RequestMapping(value = "removeByTypeId", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据分类id删除分类下的字典", httpMethod = "GET")
    public CommonResult<String> removeByTypeIds(@ApiParam(name = "typeIds", value = "分类id", required = true) @RequestParam String typeIds) throws Exception {
        // The raw typeIds string goes to the manager, which does any splitting and builds the
        // result.
        CommonResult<String> commonResult = dataDictManager.removeByTypeIds(typeIds);
        return CommonResultUtil.getResult(commonResult);
    }

    /**
     * 数据字典导入
     */
    @RequestMapping(value = "import", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "数据字典导入", httpMethod = "POST", notes = "数据字典导入")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestParam("files") List<MultipartFile> file,
                                           @ApiParam(name = "typeId", value = "数据字典分类id", required = true) @RequestParam String typeId) throws Exception {
        // All uploaded files go to the manager together with one target category. The success
        // message follows only if importData does not throw.
        dataDictManager.importData(file, typeId);
        return CommonResult.ok().message("导入数据字典成功");
    }

    /**
     * 数据字典导出
     */

    @RequestMapping(value = "export", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "数据字典导出", httpMethod = "GET", notes = "数据字典导出")
    public void export(@ApiParam(name = "typeId", value = "类型ID") @RequestParam String typeId, HttpServletResponse response) throws Exception {

        SysType sysType = sysTypeManager.get(typeId);
        // The true flag matches getByTypeId, so the export is built from the same list that
        // endpoint returns.
        List<DataDict> dataDict = dataDictManager.getDataDict(sysType, true);

        // The LinkedHashMap fixes the column order: parent key, entry key, entry name. Each maps a
        // row field to its header text.
        Map<String, String> exportMap = new LinkedHashMap<>();
        exportMap.put("parentKey", "父节点key");
        exportMap.put("typeKey"  , "分类key" );
        exportMap.put("typeName" , "分类名称");
        List<Map<String, Object>> list = new ArrayList<>();
        for (DataDict dict: dataDict) {
            // Entries with an empty key are left out of the sheet. They can still be found as
            // parents by getKeyFromList, which scans the whole list.
            if (StringUtil.isEmpty(dict.getKey())) {
                continue;
            }
            HashMap<String, Object> map = new HashMap<>();
            // The parent is looked up in the same list by id, so a parent outside this category's
            // list yields an empty cell.
            map.put("parentKey",getKeyFromList(dict.getParentId(),dataDict));
            map.put("typeKey"  ,dict.getKey());
            map.put("typeName" ,dict.getName());
            list.add(map);
        }

        // downloadExcel writes the workbook to the servlet response, which is why the handler
        // returns void. The second argument is the total number of entries loaded, including those
        // skipped above.
        HSSFWorkbook exportFile = ExcelUtil.exportExcel("数据字典", dataDict.size(), exportMap, list);
        ExcelUtil.downloadExcel(exportFile, "字典导出", response);
    }


    /**
     * Returns the key of the first entry whose id equals the given id, found by a linear scan.
     * Export therefore does work proportional to entries times entries. An empty id, or an id with
     * no match, returns an empty string; for example, a top-level entry with no parent id gets an
     * empty parent key.
     */
    private String getKeyFromList(String id, List<DataDict> list) {

        if (StringUtil.isEmpty(id)) {
            return "";
        }
        for (DataDict dataDict: list) {
            if (id.equals(dataDict.getId())) {
                return dataDict.getKey();
            }
        }
        return "";
    }

}
