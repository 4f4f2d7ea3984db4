/*
 * Runs the article lifecycle. createOrUpdate is the shared save path: it fills creator fields for
 * new rows and updater fields every time, and calls createArticleReceiver, so receivers are
 * rebuilt whenever an article is saved as deployed with a new or changed visible range. deploy and
 * batchDeploy check that articles are drafts, start the publishing workflow configured for the
 * current user's unit, and save them as deploying; finishDeploy later marks one deployed and
 * writes its receiver rows. query and getCurUserArticles page through the mapper, admins seeing
 * everything and other users going through mapper queries that take their rights string.
 */
package com.branovik.portal.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.BpmModelFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.portal.dao.DgArticleDao;
import com.branovik.portal.manager.DgArticleManager;
import com.branovik.portal.manager.DgArticleReceiverManager;
import com.branovik.portal.model.DgArticle;
import com.branovik.portal.model.DgArticleReceiver;
import com.branovik.portal.model.dto.DgOrderDto;
import com.branovik.portal.service.ProcessService;
import com.branovik.sys.persistence.manager.CurrentUserService;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 描述：文章 业务实现类
 * <p>草稿（draft）提交发布时发起本单位的文章发布流程（deploying），流程结束回调后为已发布（deployed），按可见范围生成接收人。</p>
 */
@Service
public class DgArticleManagerImpl extends BaseManagerImpl<DgArticleDao, DgArticle> implements DgArticleManager {

	@Resource
	DgArticleReceiverManager dgArticleReceiverManager;

	@Resource
	CurrentUserService currentUserService;

	/**
	 * Remote lookup of the special flow configured per unit, used by startFlow.
	 */
	@Resource
	BpmModelFeignService bpmModelFeignService;

	@Resource
	ProcessService processService;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void createOrUpdate(DgArticle dgArticle) {
		// No id and an id with no stored row are both treated as new, so the creator fields are
		// filled in either case.
		DgArticle oldArticle = StringUtil.isEmpty(dgArticle.getId()) ? null : super.get(dgArticle.getId());
		//新增时设置属性
		if (oldArticle == null) {
			// A caller-supplied id is kept, which lets deploy assign an id and start the flow
			// before the row exists.
			if (StringUtil.isEmpty(dgArticle.getId())) {
				dgArticle.setId(UniqueIdUtil.getSuid());
			}
			// New articles default to draft unless a status is already set, as deploy does with
			// DEPLOYING.
			if (StringUtil.isEmpty(dgArticle.getStatus())) {
				dgArticle.setStatus(DgArticle.STATUS.DRAFT);
			}
			dgArticle.setCreateTime(LocalDateTime.now());
			dgArticle.setCreateBy(AuthenticationUtil.getCurrentUserId());
			dgArticle.setCreateByName(AuthenticationUtil.getCurrentUserFullname());
			dgArticle.setCreateOrgId(AuthenticationUtil.getCurrentUserMainOrgId());
		}
		//已发布时更新接收人
		createArticleReceiver(dgArticle, oldArticle);
		// Updater fields are refreshed on every save, for new and existing rows alike, after
		// receivers have been handled.
		dgArticle.setUpdateBy(AuthenticationUtil.getCurrentUserId());
		dgArticle.setUpdateByName(AuthenticationUtil.getCurrentUserFullname());
		dgArticle.setUpdateTime(LocalDateTime.now());
		super.saveOrUpdate(dgArticle);
	}

	@Override
	public PageList<DgArticle> query(QueryFilter<DgArticle> queryFilter) {
		IPage<DgArticle> page;
		// Admins page over all articles with the plain filter; other users go through a mapper
		// query that is also given their rights string and user id.
		if (ContextUtil.getCurrentUser().isAdmin()) {
			page = baseMapper.selectPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter));
		} else {
			page = baseMapper.getCurUserManageArticles(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter),
					currentUserService.getUserRightMapString(), ContextUtil.getCurrentUserId());
		}
		return new PageList<>(page);
	}

	@Override
	public PageList<DgArticle> getCurUserArticles(QueryFilter<DgArticle> queryFilter) {
		// The deployed status filter is always added, whatever the caller's filter holds, so
		// drafts and articles still deploying never appear here.
		queryFilter.addFilter("STATUS_", DgArticle.STATUS.DEPLOYED, QueryOP.EQUAL, FieldRelation.AND, "status");
		IPage<DgArticle> page = baseMapper.getCurUserArticles(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter),
				currentUserService.getUserRightMapString());
		return new PageList<>(page);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deploy(DgArticle dgArticle) throws Exception {
		// An article without an id gets one here; with an id, a stored row must still be a draft,
		// while an id with no stored row passes as new.
		if (StringUtil.isEmpty(dgArticle.getId())) {
			dgArticle.setId(UniqueIdUtil.getSuid());
		} else {
			validateDraft(super.get(dgArticle.getId()));
		}
		// The flow is started before the save, so a missing flow configuration throws before
		// anything is written in this transaction.
		startFlow(dgArticle.getId());
		// Set after the flow starts and before createOrUpdate, which keeps a non-empty status
		// instead of defaulting to draft.
		dgArticle.setStatus(DgArticle.STATUS.DEPLOYING);
		createOrUpdate(dgArticle);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void batchDeploy(String ids) {
		// Ids are comma-separated and ids with no stored row are simply skipped; a non-draft
		// anywhere in the list throws, rolling back saves made for earlier articles in the same
		// transaction.
		this.listByIds(Arrays.asList(ids.split(","))).forEach(article -> {
			validateDraft(article);
			startFlow(article.getId());
			article.setStatus(DgArticle.STATUS.DEPLOYING);
			createOrUpdate(article);
		});
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void finishDeploy(String id, String userId) {
		DgArticle article = super.get(id);
		// Assert.notNull throws IllegalArgumentException with this message when the id has no
		// stored row.
		Assert.notNull(article, String.format("发布失败：根据文章id[%s]未找到文章", id));
		article.setStatus(DgArticle.STATUS.DEPLOYED);
		article.setDeployBy(userId);
		article.setDeployTime(LocalDateTime.now());
		// Passing null as the old article forces a full rebuild of the receivers, and throws when
		// the visible range is empty, which aborts the whole deploy.
		createArticleReceiver(article, null);
		// Saved with update rather than createOrUpdate, so the updater fields keep their previous
		// values and the deploy user is recorded separately.
		this.update(article);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void revokeArticle(String id) {
		DgArticle article = super.get(id);
		Assert.notNull(article, String.format("撤回失败：根据文章id[%s]未找到文章", id));
		article.setStatus(DgArticle.STATUS.DRAFT);
		this.update(article);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public CommonResult<String> updateShowSn(DgOrderDto dgOrderDto) {
		LambdaUpdateWrapper<DgArticle> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
		// Every listed id gets the same showSn value.
		lambdaUpdateWrapper.in(DgArticle::getId, dgOrderDto.getIdList()).set(DgArticle::getShowSn, dgOrderDto.getShowSn());
		this.update(lambdaUpdateWrapper);
		return CommonResult.ok().message("设置成功");
	}

	/**
	 * 查询条件；参数 defaultSort 为 true 时先按置顶时间、再按更新时间倒序
	 */
	private QueryWrapper<DgArticle> convert2Wrapper(QueryFilter<DgArticle> queryFilter) {
		QueryWrapper<DgArticle> wrapper = convert2Wrapper(queryFilter, currentModelClass());
		// Only the exact text true turns on the default ordering; the sort is appended after
		// whatever the base conversion already added to the wrapper.
		if ("true".equals(queryFilter.getParams().get("defaultSort"))) {
			wrapper.orderByDesc("TOP_TIME_", "UPDATE_TIME_");
		}
		return wrapper;
	}

	private void validateDraft(DgArticle article) {
		// A null article passes, so callers may hand in the result of a lookup that found nothing.
		if (article != null && !DgArticle.STATUS.DRAFT.equals(article.getStatus())) {
			throw new BaseException(String.format("%s已发布或发布中，请不要重复发布", article.getTitle()));
		}
	}

	private void startFlow(String id) {
		// The flow is chosen by the key article and the current user's main unit; an empty result
		// stops the deploy with BaseException.
		String unitCode = ContextUtil.getMainUnitCodeByUserId(ContextUtil.getCurrentUserId());
		ObjectNode flow = bpmModelFeignService.getSpecialFlow("article", unitCode);
		if (BeanUtils.isEmpty(flow)) {
			throw new BaseException("该用户所在单位未设置文章发布流程");
		}
		try {
			// Any failure starting the process is rethrown as BaseException with the original
			// cause kept.
			processService.startFlow(id, JsonUtil.getString(flow, "defKey"));
		} catch (Exception e) {
			throw new BaseException("发起流程失败，失败原因：" + e.getMessage(), e);
		}
	}

	/**
	 * 已发布的文章新发布或可见范围改变时，按可见范围重建接收人
	 */
	private void createArticleReceiver(DgArticle article, DgArticle oldArticle) {
		// Skips when the article is not deployed, or when it was already deployed with the same
		// range; it rebuilds when an article newly becomes deployed, when the old article is null
		// (as in finishDeploy), or when a deployed article's range changes.
		if (!DgArticle.STATUS.DEPLOYED.equals(article.getStatus()) || (oldArticle != null
				&& DgArticle.STATUS.DEPLOYED.equals(oldArticle.getStatus()) && Objects.equals(oldArticle.getVisibleRange(), article.getVisibleRange()))) {
			return;
		}
		if (StringUtil.isEmpty(article.getVisibleRange())) {
			throw new BaseException("文章发布失败：没有配置可见范围");
		}
		// Existing receivers are deleted first so a rebuild never leaves rows from the previous
		// range.
		dgArticleReceiverManager.remove(Wrappers.<DgArticleReceiver>lambdaQuery().eq(DgArticleReceiver::getArticleId, article.getId()));
		List<DgArticleReceiver> receivers = new ArrayList<>();
		// The range is a JSON array of entries with type, id and name, where id and name may each
		// hold several comma-separated values.
		for (JsonNode range : JsonUtil.toJsonNode(article.getVisibleRange())) {
			String type = JsonUtil.getString(range, "type");
			// An everyone entry replaces anything collected so far with a single receiver and ends
			// the loop, so later entries are ignored.
			if ("everyone".equals(type)) {
				receivers.clear();
				receivers.add(new DgArticleReceiver(article.getId(), type, "", ""));
				break;
			}
			if (StringUtil.isNotEmpty(JsonUtil.getString(range, "id"))) {
				// Ids and names are paired by position: id a,b with name X,Y gives receivers (a,
				// X) and (b, Y), so names must have at least as many parts as ids.
				String[] ids = JsonUtil.getString(range, "id").split(",");
				String[] names = JsonUtil.getString(range, "name").split(",");
				for (int i = 0; i < ids.length; i++) {
					receivers.add(new DgArticleReceiver(article.getId(), type, ids[i], names[i]));
				}
			}
		}
		// Writes all receivers in one batch; when no entry has ids, the article is left with no
		// receivers.
		dgArticleReceiverManager.saveBatch(receivers);
	}
}
