/*
 * Resolves the current user's home page layout for the manage, mobile and front pages, coded 0, 1
 * and 2. getHome first tries the layout remembered by cacheUserLayout, then the user's valid
 * personal layout, and then the default system layout of that type. Whichever it finds is
 * converted to an IndexLayoutVo tagged as personal or sys.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.SysIndexLayout;
import com.branovik.portal.model.SysIndexMyLayout;
import com.branovik.portal.params.IndexLayoutVo;
import com.branovik.portal.persistence.dao.SysIndexLayoutDao;
import com.branovik.portal.persistence.manager.SysIndexLayoutManageManager;
import com.branovik.portal.persistence.manager.SysIndexMyLayoutManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 描述：首页布局管理实现
 */
@Service
public class SysIndexLayoutManageManagerImpl extends BaseManagerImpl<SysIndexLayoutDao, SysIndexLayout> implements SysIndexLayoutManageManager {
	/**
	 * Layout type codes matched against LAYOUT_TYPE_ and used in cache keys.
	 */
	private static final short LAYOUT_MANAGE = 0;
	private static final short LAYOUT_MOBILE = 1;
	private static final short LAYOUT_FRONT = 2;

	/** 用户ID:布局类型 -> {布局ID, 布局类型 sys/personal} */
	private final Map<String, String[]> userLayoutCache = new ConcurrentHashMap<>();

	@Resource
	SysIndexMyLayoutManager sysIndexMyLayoutManager;

	@Override
	public CommonResult<IndexLayoutVo> myHome() {
		return getHome(LAYOUT_MANAGE);
	}

	@Override
	public CommonResult<IndexLayoutVo> myVueFrontHome() {
		return getHome(LAYOUT_FRONT);
	}

	@Override
	public CommonResult<IndexLayoutVo> myMobileHome() {
		return getHome(LAYOUT_MOBILE);
	}

	@Override
	public void cacheUserLayout(String layoutId, String layoutType, String type, String userId) {
		// getHome builds keys from a short, so layoutType must be the number as text, for example
		// "1" for mobile, or the entry is never found; a type equal to IndexLayoutVo.TYPE_PERSONAL
		// selects the personal table, any other value the system table, and entries stay in memory
		// with no eviction.
		userLayoutCache.put(userId + ":" + layoutType, new String[] { layoutId, type });
	}

	private CommonResult<IndexLayoutVo> getHome(short layoutType) {
		String userId = ContextUtil.getCurrentUserId();
		IndexLayoutVo layout = null;
		String[] cached = userLayoutCache.get(userId + ":" + layoutType);
		// A cached layout is reloaded by ID with user and type checked again, so a deleted layout
		// or one of another type falls through to the next step.
		if (cached != null) {
			layout = IndexLayoutVo.TYPE_PERSONAL.equals(cached[1])
					? toVo(sysIndexMyLayoutManager.getOne(myLayoutQuery(userId, layoutType).eq("ID_", cached[0]), false))
					: toVo(getOne(new QueryWrapper<SysIndexLayout>().eq("LAYOUT_TYPE_", layoutType).eq("ID_", cached[0]), false));
		}
		if (layout == null) {
			// Personal layouts match by user, type and VALID_ 1; getOne with false takes the first
			// if several are valid.
			layout = toVo(sysIndexMyLayoutManager.getOne(myLayoutQuery(userId, layoutType).eq("VALID_", 1), false));
		}
		if (layout == null) {
			layout = toVo(getOne(new QueryWrapper<SysIndexLayout>().eq("LAYOUT_TYPE_", layoutType).eq("IS_DEF_", 1), false));
		}
		// With no cached, personal or default layout, the call fails rather than returning an
		// empty layout.
		if (layout == null) {
			return new CommonResult<>(false, "没有可用的布局");
		}
		return new CommonResult<>(true, "获取布局成功", layout);
	}

	private static QueryWrapper<SysIndexMyLayout> myLayoutQuery(String userId, short layoutType) {
		return new QueryWrapper<SysIndexMyLayout>().eq("USER_ID_", userId).eq("LAYOUT_TYPE_", layoutType);
	}

	private static IndexLayoutVo toVo(SysIndexLayout layout) {
		return layout == null ? null : new IndexLayoutVo(IndexLayoutVo.TYPE_SYS, layout.getId(), layout.getName(), layout.getAlias(),
				layout.getDesignHtml(), layout.getIsDef(), layout.getLayoutType(), layout.getDataType());
	}

	private static IndexLayoutVo toVo(SysIndexMyLayout layout) {
		// Personal layouts carry no alias and are never marked default, so isDef is 0.
		return layout == null ? null : new IndexLayoutVo(IndexLayoutVo.TYPE_PERSONAL, layout.getId(), layout.getName(), null,
				layout.getDesignHtml(), (short) 0, layout.getLayoutType(), layout.getDataType());
	}
}
