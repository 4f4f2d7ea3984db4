/*
 * Tracks menu page views. A new view is stamped with the current user, their current group and the
 * time before saving. The two list methods ask the mapper for menus viewed over the past month, by
 * one user or by an organisation. timingDelete clears the table.
 */
package com.branovik.portal.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.dao.DgPageViewDao;
import com.branovik.portal.manager.DgPageViewManager;
import com.branovik.portal.model.DgPageView;
import com.branovik.sys.persistence.model.SysMenu;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 描述：个人常用业务信息 & 机构常用业务信息 业务实现类
 */
@Service
public class DgPageViewManagerImpl extends BaseManagerImpl<DgPageViewDao, DgPageView> implements DgPageViewManager {

	@Override
	public DgPageView getDetail(String id) {
		return super.get(id);
	}

	/**
	 * 新增即记录当前用户及其主组织对菜单的一次访问
	 */
	@Override
	public void createOrUpdate(DgPageView dgPageView) {
		// Only a record without an id is treated as new; updates keep their stored user, org and
		// time.
		if (StringUtil.isEmpty(dgPageView.getId())) {
			dgPageView.setUserId(ContextUtil.getCurrentUserId());
			dgPageView.setOrgId(ContextUtil.getCurrentGroupId());
			dgPageView.setCreateTime(LocalDateTime.now());
		}
		super.saveOrUpdate(dgPageView);
	}

	@Override
	public List<SysMenu> getDgPageViewByUserId(String userId) {
		LocalDateTime endTime = LocalDateTime.now();
		// The window is the month up to now; e.g. 31 March gives a start of 28 or 29 February,
		// because minusMonths clamps to the month's last day.
		return baseMapper.selectByUserId(userId, endTime.minusMonths(1), endTime);
	}

	@Override
	public List<SysMenu> getDgPageViewByOrgId(String orgId) {
		LocalDateTime endTime = LocalDateTime.now();
		// The org query also receives the current user's id.
		return baseMapper.selectByOrgId(orgId, ContextUtil.getCurrentUserId(), endTime.minusMonths(1), endTime);
	}

	@Override
	public void timingDelete() {
		// An empty QueryWrapper has no conditions, so every page view row is removed.
		super.remove(new QueryWrapper<DgPageView>());
	}
}
