/*
 * Stores the current user's order of external systems by replacing that user's sort rows.
 * sortByCurrentUser deletes all of the user's existing rows, then renumbers the given list and
 * batch-inserts it. Both steps run in one transaction that rolls back on any exception.
 */
package com.branovik.portal.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.PortalBizSystemSortDao;
import com.branovik.portal.manager.PortalBizSystemSortManager;
import com.branovik.portal.model.PortalBizSystemSort;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：外部系统用户排序 业务实现类
 */
@Service
public class PortalBizSystemSortManagerImpl extends BaseManagerImpl<PortalBizSystemSortDao, PortalBizSystemSort> implements PortalBizSystemSortManager {

	@Transactional(rollbackFor = Exception.class)
	@Override
	public void sortByCurrentUser(List<PortalBizSystemSort> portalBizSystemSortList) {
		String userId = ContextUtil.getCurrentUserId();
		super.remove(new QueryWrapper<PortalBizSystemSort>().eq("USER_ID_", userId));
		for (int i = 0; i < portalBizSystemSortList.size(); i++) {
			PortalBizSystemSort sort = portalBizSystemSortList.get(i);
			// Ids are cleared so each row inserts fresh, and sn follows list position starting at
			// 1; e.g. the third entry gets 3.
			sort.setId(null);
			sort.setUserId(userId);
			sort.setSn(i + 1);
		}
		// An empty list just leaves the user with no stored order.
		if (!portalBizSystemSortList.isEmpty()) {
			super.saveBatch(portalBizSystemSortList);
		}
	}
}
