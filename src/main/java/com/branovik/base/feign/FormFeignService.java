package com.branovik.base.feign;

import com.branovik.base.entity.URIEntity;

import java.util.Set;

/**
 * 描述：表单服务接口
 */
public interface FormFeignService {

	/**
	 * 表单服务对外开放的接口
	 */
	Set<URIEntity> getMicroURIEntity();
}
