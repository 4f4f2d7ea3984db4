package com.branovik.base.feign;

import com.branovik.base.entity.URIEntity;

import java.util.Set;

/**
 * 描述：表单服务接口
 */
public interface FormFeignService {

	/**
	 * 执行自定义查询
	 * @param alias 自定义查询的别名
	 * @param page 页码，0 为不分页
	 * @param queryData 查询条件 JSON：[{key, value}]
	 * @return 查询结果的行
	 */
	Object doCustomQuery(String alias, Integer page, String queryData);

	/**
	 * 表单服务对外开放的接口
	 */
	Set<URIEntity> getMicroURIEntity();
}
