package com.branovik.column.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.column.model.PortalNewsNotice;

import java.util.List;

/**
 * 描述：新闻公告 管理接口
 */
public interface PortalNewsNoticeManager extends BaseManager<PortalNewsNotice> {

	/**
	 * 分类下的新闻公告，按发布时间倒序
	 */
	List<PortalNewsNotice> getNews(String classifyId);

	/**
	 * 获取新闻公告及当前用户是否已读
	 * @param isRead 为 true 时先标记为当前用户已读
	 */
	PortalNewsNotice getNewsById(String id, Boolean isRead);

	/**
	 * 标记为当前用户已读
	 */
	void setReadByIds(List<String> ids);

	/**
	 * 导出新闻公告为 zip
	 * @return zip 文件路径（不含 .zip）
	 */
	String export(List<String> ids) throws Exception;

	/**
	 * 检查解压后的导入目录，不做修改
	 * @return 要导入的新闻公告标题
	 */
	CommonResult<List<String>> importCheck(String dir, String classifyId) throws Exception;

	/**
	 * 把解压后的导入目录中的新闻公告导入到分类
	 */
	void importFile(String dir, String classifyId) throws Exception;

	/**
	 * 分页查询当前用户可见、已发布且未过期的新闻公告/轮播图
	 */
	PageList<PortalNewsNotice> listNewsCurrentUserAuth(QueryFilter<PortalNewsNotice> queryFilter);

	/**
	 * 当前用户点赞，已点赞时不重复记录
	 */
	void like(String id);

	/**
	 * 当前用户取消点赞
	 */
	void unlike(String id);
}
