/*
 * Refreshes the locally stored WeChat news materials for each official account configured on the
 * index columns. pullWeixinMaterial reads the columns whose APPID_ is not null and fetches each
 * distinct account's news through WeChatOfficialService. It hands the items to handleMaterial,
 * which deletes the account's existing rows and batch-inserts the rows that trans builds. All
 * accounts share one transaction, so a failure for any one of them rolls back the whole pull.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.portal.model.PortalWeixinMaterial;
import com.branovik.portal.model.SysIndexColumn;
import com.branovik.portal.params.NewsItem;
import com.branovik.portal.persistence.dao.PortalWeixinMaterialDao;
import com.branovik.portal.persistence.manager.PortalWeixinMaterialManager;
import com.branovik.portal.persistence.manager.SysIndexColumnManager;
import com.branovik.portal.service.WeChatOfficialService;

import dm.jdbc.util.StringUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class PortalWeixinMaterialManagerImpl extends BaseManagerImpl<PortalWeixinMaterialDao, PortalWeixinMaterial> implements PortalWeixinMaterialManager {


	@Resource
	WeChatOfficialService weChatOfficialService;

	@Resource
	SysIndexColumnManager sysIndexColumnService;

	@Resource
	PortalWeixinMaterialDao portalWeixinMaterialDao;

	@Override
	@Transactional
	public CommonResult<String> pullWeixinMaterial() throws Exception{
		try {
			QueryWrapper wrapper = new QueryWrapper();
			wrapper.isNotNull("APPID_");
			List<SysIndexColumn> columns = sysIndexColumnService.list(wrapper);
			if (BeanUtils.isNotEmpty(columns) && columns.size() > 0) {
				Set<String> appIds = new HashSet<>();
				for (SysIndexColumn column : columns) {
					// A column is skipped unless both its appid and secret are non-empty. The set
					// makes the first qualifying column win, so two columns sharing an appid cause
					// only one fetch, using the first column's secret.
					if (StringUtil.isNotEmpty(column.getAppid()) && StringUtil.isNotEmpty(column.getSecret()) && !appIds.contains(column.getAppid())){
						appIds.add(column.getAppid());
						// 目前只同步图文消息
						List<NewsItem> items = weChatOfficialService.getMaterial(column.getAppid(), column.getSecret(), "news", 0, 20);
						handleMaterial(column.getAppid(), items);
					}
				}
			}
		} catch (Exception e) {
			// The exception is caught so that a result can be returned. Without this flag, the
			// transaction would commit the deletions and inserts already made for earlier
			// accounts.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return new CommonResult<>(false, "拉取失败：" + e.getMessage());
		}

		return new CommonResult<>(true, "拉取成功！");
	}
	@Transactional
	private void handleMaterial(String appId, List<NewsItem> items){
		// Deleting before inserting makes each pull replace the account's rows outright. An empty
		// item list leaves the account with no stored materials.
		baseMapper.delByAppid(appId);
		if (BeanUtils.isNotEmpty(items)) {
			List<PortalWeixinMaterial> list = trans(appId, items);
			saveBatch(list);
		}
	}

	private List<PortalWeixinMaterial> trans(String appId, List<NewsItem> items){
		// One timestamp serves the whole batch, so every row from the same pull carries the same
		// pull time.
		LocalDateTime pullTime = LocalDateTime.now();
		List<PortalWeixinMaterial> materials = new ArrayList<>();
		for (NewsItem newsItem : items) {
			PortalWeixinMaterial material = new PortalWeixinMaterial();
			// Each row gets a new id, and rows are re-created on every pull, so ids do not carry
			// over between pulls.
			material.setId(UniqueIdUtil.getSuid());
			material.setAppid(appId);
			material.setAuthor(newsItem.getAuthor());
			material.setContent(newsItem.getContent());
			material.setTitle(newsItem.getTitle());
			material.setDigest(newsItem.getDigest());
			material.setContentSourceUrl(newsItem.getContent_source_url());
			material.setThumbMediaId(newsItem.getThumb_media_id());
			material.setThumbUrl(newsItem.getThumb_url());
			material.setShowCoverPic(newsItem.getShow_cover_pic());
			material.setUrl(newsItem.getUrl());
			material.setNeedOpenComment(newsItem.getNeed_open_comment());
			material.setOnlyFansCanComment(newsItem.getOnly_fans_can_comment());
			material.setCreateTime(newsItem.getCreateTime());
			material.setUpdateTime(newsItem.getUpdateTime());
			material.setPullTime(pullTime);
			materials.add(material);
		}
		return materials;
	}
}
