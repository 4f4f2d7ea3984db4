/*
 * Replaces the set of tags linked to an application. It deletes every relation row for the app id,
 * then batch-inserts one row per given tag.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.sys.persistence.dao.AppTagsRelationDao;
import com.branovik.sys.persistence.manager.AppTagsRelationManager;
import com.branovik.sys.persistence.model.AppTagsRelation;
import com.branovik.sys.persistence.model.SysTag;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 描述：应用与标签关系管理实现
 */
@Service
public class AppTagsRelationManagerImpl extends BaseManagerImpl<AppTagsRelationDao, AppTagsRelation> implements AppTagsRelationManager {

	@Override
	public void saveAppTagRelations(String appId, List<SysTag> tags) {
		// Deleting first makes the call a full replacement. Null or an empty list leaves the app
		// with no tags, and a tag passed twice yields two rows.
		remove(new QueryWrapper<AppTagsRelation>().eq("APP_ID_", appId));
		if (BeanUtils.isNotEmpty(tags)) {
			saveBatch(tags.stream().map(tag -> {
				AppTagsRelation relation = new AppTagsRelation();
				relation.setAppId(appId);
				relation.setTagId(tag.getId());
				return relation;
			}).collect(Collectors.toList()));
		}
	}
}
