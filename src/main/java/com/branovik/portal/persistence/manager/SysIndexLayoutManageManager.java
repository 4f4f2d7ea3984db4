package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.SysIndexLayout;
import com.branovik.portal.params.IndexLayoutVo;

/**
 * 描述：首页布局管理接口
 * <p>当前用户某一端的布局：该端缓存的用户选择，否则用户启用的个人布局，否则该端的系统默认布局。</p>
 */
public interface SysIndexLayoutManageManager extends BaseManager<SysIndexLayout> {

	/**
	 * 管理端的布局
	 */
	CommonResult<IndexLayoutVo> myHome();

	/**
	 * 应用端的布局
	 */
	CommonResult<IndexLayoutVo> myVueFrontHome();

	/**
	 * 手机端的布局
	 */
	CommonResult<IndexLayoutVo> myMobileHome();

	/**
	 * 缓存用户在某一端选择的布局
	 * @param layoutId 布局ID
	 * @param layoutType 布局类型(0:管理端  1:手机端 2:应用端)
	 * @param type sys（系统布局）或 personal（个人布局）
	 * @param userId 用户ID
	 */
	void cacheUserLayout(String layoutId, String layoutType, String type, String userId);
}
