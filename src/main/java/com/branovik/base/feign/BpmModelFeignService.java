package com.branovik.base.feign;

import com.branovik.base.entity.URIEntity;

import java.util.Set;

/**
 * 描述：流程模型服务接口
 */
public interface BpmModelFeignService {

	/**
	 * 流程模型服务对外开放的接口
	 */
	Set<URIEntity> getMicroURIEntity();
}
