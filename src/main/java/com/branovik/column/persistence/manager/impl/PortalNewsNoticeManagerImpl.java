/*
 * Implements news notice operations on MyBatis-Plus: listing by category, reading with read
 * tracking, likes, zip export and import, and a list limited to the publish window and the visible
 * range of the current user. Read records go through the DAO's addRead and getReadNewsIds, likes
 * through NewsNoticeLikeManager, and categories are checked through PortalNewsTreeManager. Export
 * writes the chosen notices as one JSON file in a temp directory and zips it; import reads that
 * same file from an unpacked directory, and importCheck reads it without saving to report title
 * clashes.
 */
package com.branovik.column.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.column.model.NewsNoticeLike;
import com.branovik.column.model.PortalNewsNotice;
import com.branovik.column.persistence.dao.PortalNewsNoticeDao;
import com.branovik.column.persistence.manager.NewsNoticeLikeManager;
import com.branovik.column.persistence.manager.PortalNewsNoticeManager;
import com.branovik.column.persistence.manager.PortalNewsTreeManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PortalNewsNoticeManagerImpl extends BaseManagerImpl<PortalNewsNoticeDao, PortalNewsNotice> implements PortalNewsNoticeManager {
	/** 导出包中存放新闻公告的文件 */
	private static final String NEWS_FILE = "newsNotice.json";

	@Resource
	PortalNewsTreeManager portalNewsTreeManager;
	@Resource
	NewsNoticeLikeManager newsNoticeLikeManager;

	@Override
	public List<PortalNewsNotice> getNews(String classifyId) {
		// Matches the category ID exactly and returns newest published first.
		return list(new QueryWrapper<PortalNewsNotice>().eq("CLASSIFY_ID_", classifyId).orderByDesc("PUBLISH_TIME_"));
	}

	@Override
	public PortalNewsNotice getNewsById(String id, Boolean isRead) {
		// Throws BaseException for a missing notice before any read record is written.
		PortalNewsNotice news = getExisting(id);
		String userId = AuthenticationUtil.getCurrentUserId();
		if (Boolean.TRUE.equals(isRead)) {
			// isRead true records a read for the current user at now; null or false only reports
			// the status.
			baseMapper.addRead(id, userId, LocalDateTime.now());
		}
		// The read flag is looked up after the optional write, so it is true right after a read
		// was recorded.
		news.setIsRead(!baseMapper.getReadNewsIds(userId, Arrays.asList(id)).isEmpty());
		return news;
	}

	@Override
	public void setReadByIds(List<String> ids) {
		String userId = AuthenticationUtil.getCurrentUserId();
		LocalDateTime now = LocalDateTime.now();
		// One addRead call per ID, all stamped with the same time; an empty list writes nothing.
		ids.forEach(id -> baseMapper.addRead(id, userId, now));
	}

	@Override
	public String export(List<String> ids) throws Exception {
		// listByIds skips IDs with no row, so export fails only when none of the IDs match.
		List<PortalNewsNotice> list = BeanUtils.isEmpty(ids) ? new ArrayList<>() : listByIds(ids);
		if (list.isEmpty()) {
			throw new BaseException("请选择要导出的新闻公告");
		}
		// The name carries the current time to the minute, so two exports within one minute use
		// the same path.
		String zipName = "newsNotice_" + DateFormatUtil.format(LocalDateTime.now(), "yyyy_MMdd_HHmm");
		// Forward slashes are swapped for the platform separator so the whole path uses one
		// separator.
		String zipPath = (FileUtil.getIoTmpdir() + "/attachFiles/tempZip/" + zipName).replace("/", File.separator);
		FileUtil.deleteFile(zipPath);
		// The JSON file is written inside the directory, the directory is zipped with its own name
		// as the top folder, and then the directory is removed, leaving only the zip.
		FileUtil.writeFile(zipPath + File.separator + NEWS_FILE, JsonUtil.toJsonString(list));
		ZipUtil.zip(zipPath, true);
		FileUtil.deleteFile(zipPath);
		// Returns the directory path without the extension; the file on disk is zipPath + ".zip",
		// as ZipUtil.zip names it.
		return zipPath;
	}

	@Override
	public CommonResult<List<String>> importCheck(String dir, String classifyId) throws Exception {
		// readImportNews checks the category and the file first, so a missing category, file or
		// notice list fails the check with BaseException.
		List<String> titles = readImportNews(dir, classifyId).stream().map(PortalNewsNotice::getTitle).collect(Collectors.toList());
		// Only titles already present in the target category count as clashes, each listed once;
		// the result is success either way, with any clashes named in the message.
		List<String> existing = list(new QueryWrapper<PortalNewsNotice>().eq("CLASSIFY_ID_", classifyId).in("TITLE_", titles))
				.stream().map(PortalNewsNotice::getTitle).distinct().collect(Collectors.toList());
		String message = existing.isEmpty() ? "检查通过，可导入" + titles.size() + "条新闻公告"
				: "检查通过，分类中已有同名新闻公告：" + StringUtil.join(existing, "，");
		// The data field carries every title from the file, including ones that clash.
		return new CommonResult<>(true, message, titles);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void importFile(String dir, String classifyId) throws Exception {
		List<PortalNewsNotice> list = readImportNews(dir, classifyId);
		for (PortalNewsNotice news : list) {
			// Clearing the ID and the create and update fields keeps the exported key, authorship
			// and times from carrying over into the new rows.
			news.setId(null);
			news.setClassifyId(classifyId);
			news.setCreateBy(null);
			news.setCreateTime(null);
			news.setCreateOrgId(null);
			news.setUpdateBy(null);
			news.setUpdateTime(null);
		}
		// rollbackFor Exception makes any failure, checked or not, undo the whole batch.
		saveBatch(list);
	}

	private List<PortalNewsNotice> readImportNews(String dir, String classifyId) throws Exception {
		// The category must exist before the file is even opened.
		if (BeanUtils.isEmpty(portalNewsTreeManager.get(classifyId))) {
			throw new BaseException("新闻公告分类不存在");
		}
		File file = new File(dir, NEWS_FILE);
		if (!file.isFile()) {
			throw new BaseException("导入文件格式不正确，缺少" + NEWS_FILE);
		}
		// The whole file is bound to a list through the shared mapper, so unknown JSON properties
		// are ignored; malformed JSON throws Jackson's exception unwrapped.
		List<PortalNewsNotice> list = JsonUtil.getMapper().readValue(FileUtil.readFile(file.getPath()), new TypeReference<List<PortalNewsNotice>>() {
		});
		if (BeanUtils.isEmpty(list)) {
			throw new BaseException("导入文件中没有新闻公告");
		}
		return list;
	}

	@Override
	public PageList<PortalNewsNotice> listNewsCurrentUserAuth(QueryFilter<PortalNewsNotice> queryFilter) {
		LocalDateTime now = LocalDateTime.now();
		// The caller's filter conditions become the wrapper, and the publish window is added on
		// top: published at or before now, and end time null or not earlier than now.
		QueryWrapper<PortalNewsNotice> wrapper = convert2Wrapper(queryFilter, PortalNewsNotice.class);
		wrapper.le("PUBLISH_TIME_", now).and(w -> w.isNull("END_TIME_").or().ge("END_TIME_", now));
		if (queryFilter.getSorter().isEmpty()) {
			wrapper.orderByDesc("PUBLISH_TIME_");
		}
		String userId = AuthenticationUtil.getCurrentUserId();
		String orgId = AuthenticationUtil.getCurrentUserMainOrgId();
		// Visibility is decided in Java from the JSON column, so every row in the window is loaded
		// and paging is done in memory below.
		List<PortalNewsNotice> visible = list(wrapper).stream().filter(n -> isVisible(n, userId, orgId)).collect(Collectors.toList());

		PageBean pageBean = queryFilter.getPageBean();
		// A missing or non-positive page size means one page holding every visible row, at least 1
		// so the arithmetic holds; a page below 1 is treated as page 1.
		int pageSize = pageBean == null || pageBean.getPageSize() <= 0 ? Math.max(visible.size(), 1) : pageBean.getPageSize();
		int page = pageBean == null || pageBean.getPage() < 1 ? 1 : pageBean.getPage();
		// from is capped at the list size, so a page past the end yields empty rows; 25 visible
		// rows, page 3, size 10 give from 20 and rows 20 to 24.
		int from = Math.min((page - 1) * pageSize, visible.size());
		List<PortalNewsNotice> rows = new ArrayList<>(visible.subList(from, Math.min(from + pageSize, visible.size())));
		if (!rows.isEmpty()) {
			// Read status is fetched for this page's IDs only, in one query.
			Set<String> readIds = new HashSet<>(baseMapper.getReadNewsIds(userId, rows.stream().map(PortalNewsNotice::getId).collect(Collectors.toList())));
			rows.forEach(n -> n.setIsRead(readIds.contains(n.getId())));
		}
		PageList<PortalNewsNotice> pageList = new PageList<>(rows);
		// The total counts visible rows, not every row in the publish window.
		pageList.setTotal(visible.size());
		pageList.setPage(page);
		pageList.setPageSize(pageSize);
		return pageList;
	}

	/**
	 * 可见范围为空或包含所有人、当前用户、当前用户的主组织时可见
	 */
	private boolean isVisible(PortalNewsNotice news, String userId, String orgId) {
		// An empty range lets everyone see the notice.
		if (StringUtil.isEmpty(news.getVisibleRange())) {
			return true;
		}
		// Iterating the parsed node walks the array entries; a visibleRange that is not valid JSON
		// makes toJsonNode throw BaseException and fails the whole listing.
		for (JsonNode range : JsonUtil.toJsonNode(news.getVisibleRange())) {
			String type = JsonUtil.getString(range, "type");
			String ids = JsonUtil.getString(range, "id");
			// split keeps spaces, so "u1, u2" does not match user "u2".
			List<String> idList = ids == null ? new ArrayList<>() : Arrays.asList(ids.split(","));
			if ("everyone".equals(type) || ("user".equals(type) && idList.contains(userId))
					|| ("org".equals(type) && orgId != null && idList.contains(orgId))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void like(String id) {
		// Throws BaseException for an unknown notice before any like is checked or written.
		getExisting(id);
		String userId = AuthenticationUtil.getCurrentUserId();
		// A second like by the same user returns without writing.
		if (newsNoticeLikeManager.count(likeWrapper(id, userId)) > 0) {
			return;
		}
		NewsNoticeLike like = new NewsNoticeLike();
		like.setNewsId(id);
		like.setUserId(userId);
		like.setUserName(AuthenticationUtil.getCurrentUserFullname());
		like.setLikeTime(LocalDateTime.now());
		newsNoticeLikeManager.create(like);
	}

	@Override
	public void unlike(String id) {
		// Removes the current user's like for this notice; nothing happens if there is none, and
		// the notice itself is not looked up.
		newsNoticeLikeManager.remove(likeWrapper(id, AuthenticationUtil.getCurrentUserId()));
	}

	private QueryWrapper<NewsNoticeLike> likeWrapper(String newsId, String userId) {
		return new QueryWrapper<NewsNoticeLike>().eq("NEWS_ID_", newsId).eq("USER_ID_", userId);
	}

	private PortalNewsNotice getExisting(String id) {
		PortalNewsNotice news = get(id);
		if (news == null) {
			throw new BaseException("新闻公告不存在");
		}
		return news;
	}
}
