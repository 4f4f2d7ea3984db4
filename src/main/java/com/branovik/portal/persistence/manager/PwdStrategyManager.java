package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PwdStrategy;

/**
 * 描述：PwdStrategy 管理接口
 */
public interface PwdStrategyManager extends BaseManager<PwdStrategy>  {

	
	/**
	 * 根据 enable 获取策略设置
	 */
	public PwdStrategy getByEnable(String enable);


}
