package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.DgPageView;
import com.branovik.sys.persistence.model.SysMenu;

import java.util.List;

/**
 * 描述：个人常用业务信息 & 机构常用业务信息 管理接口
 */
public interface DgPageViewManager extends BaseManager<DgPageView> {

	/**
	 * 根据id获取个人常用业务信息 & 机构常用业务信息详情
	 * @param id 主键
	 * @return 个人常用业务信息 & 机构常用业务信息
	 */
	DgPageView getDetail(String id);

	/**
	 * 新增或更新个人常用业务信息 & 机构常用业务信息
	 * @param entity 个人常用业务信息 & 机构常用业务信息
	 */
	void createOrUpdate(DgPageView entity);

	/**
	 * 用户近一个月访问最多的菜单，访问次数多的在前
	 * @param userId 用户ID
	 * @return 菜单列表
	 */
	List<SysMenu> getDgPageViewByUserId(String userId);

	/**
	 * 组织近一个月访问最多的菜单，访问次数多的在前
	 * @param orgId 组织ID
	 * @return 菜单列表
	 */
	List<SysMenu> getDgPageViewByOrgId(String orgId);

	/**
	 * 个人常用菜单清零：清除全部访问记录
	 */
	void timingDelete();
}
