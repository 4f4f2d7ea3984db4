/*
 * Exposes REST endpoints for news and notices: listing, paging, reading, marking as read, likes
 * and like statistics, and exporting or importing ZIP archives. Most handlers pass their arguments
 * to the inherited baseService manager and return its result. The paged query adds creators' full
 * names by calling the user-center Feign client once per page. Viewing a single item may merge a
 * Word attachment into its category's template with poi-tl. The merged file is stored under an
 * "M_"-prefixed id, so later views reuse it instead of rebuilding it.
 */
package com.branovik.portal.controller;

import cn.hutool.core.lang.Assert;

import com.deepoove.poi.XWPFTemplate;
import com.deepoove.poi.xwpf.NiceXWPFDocument;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.column.model.NewsNoticeLike;
import com.branovik.column.model.PortalNewsNotice;
import com.branovik.column.model.PortalNewsTree;
import com.branovik.column.persistence.manager.NewsNoticeLikeManager;
import com.branovik.column.persistence.manager.PortalNewsNoticeManager;
import com.branovik.column.persistence.manager.PortalNewsTreeManager;
import com.branovik.column.vo.NoticeNewsStatisticVO;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.file.util.AppFileUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：新闻公告管理Controller
 */
@RestController
@Api(tags = "新闻公告管理")
@ApiGroup(group = {"group_portal"})
@RequestMapping("/portalNewsNotice/v1/")
public class PortalNewsNoticeController extends BaseController<PortalNewsNoticeManager, PortalNewsNotice> {
	// Remote user-center client, used only by query to turn creator ids into full names.
	@Resource
	UCFeignService ucFeignService;
	// Category lookup, giving the Word template that mergeNewsTemplate applies to an item's
	// attachment.
	@Resource
	PortalNewsTreeManager portalNewsTreeManager;
    // Loads and saves attachment records and their bytes, both for the template merge and for the
    // cached merged file.
    @Resource
    FileManager fileManager;
	// Serves the like-record paging and the monthly statistics endpoints.
	@Resource
	NewsNoticeLikeManager newsNoticeLikeManager;
    /**
     * 根据分类id查询实体
     *
     * @param classifyId
     */
    @GetMapping(value = "/getNews")
    @ApiOperation(value = "根据分类id查询实体")
    public List<PortalNewsNotice> getNews(@ApiParam(name = "classifyId", value = "分类id") @RequestParam String classifyId) {
        return baseService.getNews(classifyId);
    }

    /**
     * 分页查询结果
     *
     * @param queryFilter 分页查询信息
     * @return PageList<PortalNewsNotice> 实体列表
     */
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<PortalNewsNotice> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<PortalNewsNotice> queryFilter) {
        // Page the notices first; the names are filled in afterwards, only for the rows on this
        // page.
        PageList<PortalNewsNotice> list = baseService.query(queryFilter);
        // A set holds each creator id once, so ten rows by two authors give two ids in one remote
        // call.
        Set<String> set = new HashSet<>();
        list.getRows().forEach(portalNewsNotice -> {
            set.add(portalNewsNotice.getCreateBy());
        });
        Map<String,String> map = new HashMap<>();
        if (BeanUtils.isNotEmpty(set)) {
            // All ids go in one comma-joined argument, so the user center is called once per page,
            // not once per row.
            ArrayNode users = ucFeignService.getUserByIdsOrAccounts((StringUtil.join(set,",")));
            if (BeanUtils.isNotEmpty(users)){
                // Builds a map from user id to full name, read from each returned node's "id" and
                // "fullname" fields.
                users.forEach(jsonNodes -> map.put(jsonNodes.get("id").asText(),jsonNodes.get("fullname").asText()));
            }
        }
        // Rows whose creator the user center did not return keep an unset createByName.
        if (!map.isEmpty()) {
            list.getRows().forEach(portalNewsNotice -> {
                String createBy = portalNewsNotice.getCreateBy();
                if (map.containsKey(createBy)) {
                    portalNewsNotice.setCreateByName(map.get(createBy));
                }
            });
        }
        return list;
    }

    /**
     * 根据新闻id查询实体
     *
     * @param id
     */
    @GetMapping(value = "/getNewsById")
    @ApiOperation(value = "根据新闻id查询实体")
    public PortalNewsNotice getNewsById(@ApiParam(name = "id", value = "新闻数据id") @RequestParam String id,@RequestParam(required = false) Boolean isRead) throws Exception {
        // The isRead flag is passed on unchanged; the merge step then runs on the loaded entity.
        PortalNewsNotice news = baseService.getNewsById(id,isRead);
        this.mergeNewsTemplate(news);
        return news;
    }

    // Changes only the in-memory news: its contentFile JSON is rewritten to point at a
    // template-merged copy of the attachment.
    private void mergeNewsTemplate(PortalNewsNotice news) throws Exception {
        // Only items whose contentForm is "file" and that have attachment JSON take part; all
        // others are returned as loaded.
        if (!"file".equals(news.getContentForm()) || StringUtil.isEmpty(news.getContentFile())) {
            return;
        }
        // The template comes from the item's category; with no category or no template file,
        // nothing changes.
        PortalNewsTree newsTree = portalNewsTreeManager.get(news.getClassifyId());
        //文件不为空 且 模版不为空，进行替换
        if (!BeanUtils.isEmpty(newsTree) && !StringUtil.isEmpty(newsTree.getTemplateFile())) {
            ArrayNode contentFiles = (ArrayNode) JsonUtil.toJsonNode(news.getContentFile());
            // Only the first attachment in the JSON array is merged and repointed.
            ObjectNode fileObj = (ObjectNode) contentFiles.get(0);
            String fileType = fileObj.get("type").asText();
            // Only doc and docx attachments are merged; any other type is left as it is.
            if (!("doc".equals(fileType) || "docx".equals(fileType))) {
                return;
            }

            String contentFileId = fileManager.parseFileId(fileObj);
            // A merged copy is saved with the attachment id prefixed by "M_". If it already exists
            // it is reused, and the template is not rendered again.
            DefaultFile mergeFile = fileManager.get("M_" + contentFileId);
            String mergeFileId = "";
            if (mergeFile != null) {
                mergeFileId = mergeFile.getId();
            } else {
                // The template JSON is a single object, unlike contentFile, which is an array.
                ObjectNode tempFile = (ObjectNode) JsonUtil.toJsonNode(newsTree.getTemplateFile());
                DefaultFile templateFile = fileManager.get(fileManager.parseFileId(tempFile));
                // Hutool Assert throws IllegalArgumentException with this message if the template
                // record is missing; the next check does the same for the attachment.
                Assert.notNull(templateFile, "找不到模板，请检查模板是否正常");
                DefaultFile mergedFile = fileManager.get(contentFileId);
                Assert.notNull(mergedFile, "找不到附件，请检查附件id是否正确");
                DefaultFile printFile = new DefaultFile();
                printFile.setId("M_" + contentFileId);
                // The output name uses the merged id and the template's extension, so attachment
                // "abc" with a docx template gives "M_abc.docx" under the current user's
                // attachment path.
                String fullPath = AppFileUtil.getAttachPath() + File.separator + AppFileUtil.createFilePath(AuthenticationUtil.getCurrentUsername(), printFile.getId() + "." + (templateFile.getExtensionName()));
                FileUtil.createFolderFile(fullPath);
                // The file must be written before saveFile registers it under the same path.
                mergeTemplate(fullPath, templateFile, mergedFile, news);
                printFile.setFileName(mergedFile.getFileName());
                // The merged record keeps the attachment's display name, so users see the original
                // file name.
                mergeFileId = fileManager.saveFile(printFile, fullPath);
            }
            // Both fileId fields point at the merged file, so clients reading either one open the
            // merged copy.
            fileObj.put("fileId", mergeFileId);
            if (fileObj.hasNonNull("response")) {
                ObjectNode jsonNode = (ObjectNode) fileObj.get("response");
                jsonNode.put("fileId", mergeFileId);

            }
            // Serialises the changed array back into contentFile, so the caller gets the merged
            // reference.
            news.setContentFile(JsonUtil.toJsonString(contentFiles));
        }
    }

    // Renders the template with the item's fields, appends the attachment document after it and
    // writes the result to filePath. Download failures become BaseExceptions that name the file.
    private void mergeTemplate(String filePath, DefaultFile templateFile, DefaultFile mergedFile, PortalNewsNotice news) throws Exception {
        byte[] templateBytes = null;
        try {
            templateBytes = fileManager.getFileBytesById(templateFile.getId());
        }catch (Exception e){
            throw new BaseException("下载新闻模板["+templateFile.getFileName()+"]失败，请检查模板附件");
        }
        // An empty template is rejected here, since it has nothing to render or merge into.
        if (templateBytes.length==0){
            throw new BaseException("新闻模板["+templateFile.getFileName()+"]内容为空，请联系管理员");
        }
        byte[] mergedBytes = null;
        try {
            mergedBytes = fileManager.getFileBytesById(mergedFile.getId());
        }catch (Exception e){
            throw new BaseException("下载新闻正文["+mergedFile.getFileName()+"]失败，请检查附件");
        }
        // Values for the template's tags. endTime is added only when set, and both times go
        // through TimeUtil.getDateString.
        Map<String, Object> data = new HashMap<>();
        data.put("title", news.getTitle());
        data.put("code", news.getCode());
        data.put("publishTime", TimeUtil.getDateString(news.getPublishTime()));
        if (news.getEndTime() != null) {
            data.put("endTime", TimeUtil.getDateString(news.getEndTime()));
        }
        data.put("drafter", news.getDrafter());
        data.put("department", news.getDepartment());
        // poi-tl compiles the template bytes and fills its tags from the data map; the attachment
        // is compiled without rendering.
        XWPFTemplate template = XWPFTemplate.compile(new ByteArrayInputStream(templateBytes)).render(data);
        XWPFTemplate mergedTemplate = XWPFTemplate.compile(new ByteArrayInputStream(mergedBytes));
        NiceXWPFDocument main = template.getXWPFDocument();
        NiceXWPFDocument sub = mergedTemplate.getXWPFDocument();
        // The attachment's body is appended after the rendered template's content, making a new
        // document.
        NiceXWPFDocument newDoc = main.merge(sub);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            newDoc.write(out);
        }

        // The output stream is already closed by try-with-resources; these calls close the three
        // in-memory documents.
        newDoc.close();
        main.close();
        sub.close();

    }

    /***
     * 设置新闻公告为已读
     * @param ids
     */
    @PostMapping("read")
    @ApiOperation("设置新闻公告为已读")
    public void setReadByIds(@RequestBody List<String> ids){
        // Marks each id in the list as read through the manager.
        baseService.setReadByIds(ids);
    }

    /***
     * 导出新闻
     * @param response
     * @param ids
     * @throws Exception
     */
    @PostMapping("exportNews")
    @ApiOperation(value = "根据id集合导出新闻公告", httpMethod = "POST", notes = "根据id集合导出新闻公告")
    public void exportNews(HttpServletResponse response,HttpServletRequest request,@RequestBody List<String> ids) throws Exception {
        // The download name carries the current time as year_MMdd_HHmm, so repeated exports get
        // different names.
        String fileName = "newsNotice_"+ DateFormatUtil.format(LocalDateTime.now(),"yyyy_MMdd_HHmm");
        // 获取导出的文件路径
        String zipPath = baseService.export(ids);
        // The manager returns a path without its extension, so ".zip" is added both to download
        // and to delete the archive. The finally block removes the archive even if streaming to
        // the client fails.
        try {
            // 下载zip
            HttpUtil.downLoadFile(response, zipPath + ".zip", fileName + ".zip");
        } finally {
            // 删除zip压缩包
            FileUtil.deleteFile(zipPath + ".zip");
        }
    }

    /***
     * 导入新闻
     * @param response
     * @param request
     * @param classifyId
     * @return
     * @throws Exception
     */
    @PostMapping("importNews")
    @ApiOperation(value = "导入新闻公告", httpMethod = "POST", notes = "导入新闻公告")
    public CommonResult importNews(MultipartHttpServletRequest request, HttpServletResponse response,@RequestParam String classifyId) throws Exception {
        // The archive must come in the multipart field "file"; operate "check" asks for validation
        // only.
        MultipartFile file = request.getFile("file");
        String operate = request.getParameter("operate");
        // 解压后的目录
        String uzPath = "";
        try {
            // Every import unpacks under one shared temp folder, with separators switched to the
            // platform's own.
            String rootRealPath = (FileUtil.getIoTmpdir() + "/attachFiles/unZip/").replace("/", File.separator);
            // 创建导入及解压附件存放文件夹
            FileUtil.createFolder(rootRealPath, true);

            // 解压Zip文件
            String name = file.getOriginalFilename();
            // The archive's name up to its last dot is taken as the folder it unpacks into, so
            // "news.zip" gives "news".
            String fileDir = StringUtil.substringBeforeLast(name, ".");
            File rootDir = new File(rootRealPath).getCanonicalFile();
            File targetDir = new File(rootRealPath + File.separator + fileDir).getCanonicalFile();
            // Both paths are made canonical, so a name such as "../x.zip" that leaves the unpack
            // root is refused before anything is extracted.
            if (!targetDir.toPath().startsWith(rootDir.toPath())) {
                throw new BaseException("导入文件名不合法：" + name);
            }
            // uzPath is set only after extraction returns, so the cleanup below runs only for a
            // finished unpack.
            ZipUtil.unZipFile(file, rootRealPath);
            uzPath = rootRealPath + File.separator + fileDir;

            // A check run returns the manager's validation result and imports nothing; any other
            // operate value performs the import.
            if (StringUtils.equals(operate, "check")) {
                return baseService.importCheck(uzPath,classifyId);
            } else {
                baseService.importFile(uzPath,classifyId);
                return new CommonResult(true, "导入成功");
            }
        } catch (Exception e) {
            // Any failure, including the name check above, is returned as an unsuccessful
            // CommonResult that carries the message, not thrown.
            return new CommonResult(false, "导入失败：" + e.getMessage());
        } finally {
            // The unpacked folder is deleted after both check and import runs, whether they
            // succeed or fail.
            if (StringUtil.isNotEmpty(uzPath)) {
                File uzDir = new File(uzPath);
                if (uzDir.exists()) {
                    FileUtil.deleteFile(uzPath);
                }
            }
        }
    }

    /**
    * 分页查询当前用户有权限的新闻公告/轮播图
    *
    * @param queryFilter 分页查询信息
    * @return PageList<PortalNewsNotice> 实体列表
    */
	@PostMapping(value = "/listNewsCurrentUserAuth", produces = "application/json; charset=utf-8")
	@ApiOperation(value = "分页查询当前用户有权限的新闻公告/轮播图")
	public PageList<PortalNewsNotice> listNewsCurrentUserAuth(
			@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<PortalNewsNotice> queryFilter) {
		// Access filtering for the current user is done entirely by the manager.
		return baseService.listNewsCurrentUserAuth(queryFilter);
	}

	/**
	 * 点赞
	 *
	 * @param id  新闻公告id
	 */
	@GetMapping("/like")
	@ApiOperation("点赞")
	public CommonResult<String> like(@RequestParam String id) {
		// Records a like for the current request's item; any error from the manager propagates,
		// and otherwise the fixed success message is returned.
		baseService.like(id);
		return CommonResult.success("点赞成功");
	}

	/**
	 * 取消点赞
	 *
	 */
	@GetMapping("/unlike")
	@ApiOperation("取消点赞")
	public CommonResult<String> unlike(@RequestParam String id) {
		baseService.unlike(id);
		return CommonResult.success("已取消点赞");
	}


	/**
	 * 查询新闻点赞详情
	 *
	 * @param queryFilter
	 * @return
	 */
	@PostMapping(value = "like/detail")
	@ApiOperation(value = "新闻点赞记录")
	public PageList<NewsNoticeLike> queryLikeDetail(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<NewsNoticeLike> queryFilter) {
		// Pages the like records using the caller's filter.
		return newsNoticeLikeManager.queryLikeDetail(queryFilter);
	}

	/**
	 * 查询新闻公告统计信息
	 *
	 * @param yearMonth 年月信息
	 */
	@GetMapping(value = "like/statistic")
	@ApiOperation(value = "新闻公告统计信息")
	public Map<String, List<NoticeNewsStatisticVO>> queryLikeDetail(@ApiParam(name = "yearMonth", value = "年月信息") @RequestParam(required = false) String yearMonth) {
		// yearMonth is optional and passed through as given, null when it is omitted.
		return newsNoticeLikeManager.getStatistic(yearMonth);
	}




}
