/*
 * Records article forwards. transArticle first checks that the article exists. It then reads a
 * JSON list of users and adds each as a user-type receiver unless the article already has one for
 * that user. Finally it saves one forward record that lists every id and name, comma-joined. The
 * whole method is one transaction that rolls back on any exception, so a failed insert leaves none
 * of the new receivers behind. Lookup and save-or-update go straight to the base manager.
 */
package com.branovik.portal.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.dao.DgArticleTransRecordsDao;
import com.branovik.portal.manager.DgArticleManager;
import com.branovik.portal.manager.DgArticleReceiverManager;
import com.branovik.portal.manager.DgArticleTransRecordsManager;
import com.branovik.portal.model.DgArticleReceiver;
import com.branovik.portal.model.DgArticleTransRecords;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：文章转发记录 业务实现类
 */
@Service
public class DgArticleTransRecordsManagerImpl extends BaseManagerImpl<DgArticleTransRecordsDao, DgArticleTransRecords> implements DgArticleTransRecordsManager {

	@Resource
	DgArticleManager dgArticleManager;

	@Resource
	DgArticleReceiverManager dgArticleReceiverManager;

	@Override
	public DgArticleTransRecords getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(DgArticleTransRecords entity) {
		super.saveOrUpdate(entity);
	}

	/**
	 * 还不是文章接收人的用户加为接收人（类型 user），并记录本次转发
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void transArticle(String users, String articleId) {
		// Fails before any write when the article id finds nothing.
		if (dgArticleManager.get(articleId) == null) {
			throw new BaseException(String.format("转发失败：根据文章id[%s]未找到文章", articleId));
		}
		List<String> ids = new ArrayList<>();
		List<String> names = new ArrayList<>();
		// Each element of users is read for its id and name fields.
		for (JsonNode user : JsonUtil.toJsonNode(users)) {
			String userId = JsonUtil.getString(user, "id");
			String name = JsonUtil.getString(user, "name");
			// Ids and names are collected even for users who already receive the article, so the
			// record lists everyone in this forward.
			ids.add(userId);
			names.add(name);
			// Counts existing user-type receiver rows for this article and user; only a count of
			// zero saves a new row, so repeated forwards do not duplicate receivers.
			int count = dgArticleReceiverManager.count(Wrappers.<DgArticleReceiver>lambdaQuery().eq(DgArticleReceiver::getArticleId, articleId)
					.eq(DgArticleReceiver::getType, "user").eq(DgArticleReceiver::getReceiverId, userId));
			if (count == 0) {
				dgArticleReceiverManager.save(new DgArticleReceiver(articleId, "user", userId, name));
			}
		}
		DgArticleTransRecords record = new DgArticleTransRecords();
		record.setArticleId(articleId);
		// Example: users u1 and u2 give receiverIds "u1,u2", with the names joined in the same
		// order.
		record.setReceiverIds(String.join(",", ids));
		record.setReceiverNames(String.join(",", names));
		record.setCreateByName(AuthenticationUtil.getCurrentUserFullname());
		super.save(record);
	}
}
