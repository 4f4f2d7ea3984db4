package com.branovik.base.feign;

import com.branovik.base.entity.URIEntity;

import java.util.Set;

/**
 * 描述：流程运行服务接口
 */
public interface BpmRuntimeFeignService {

	/**
	 * 流程运行服务对外开放的接口
	 */
	Set<URIEntity> getMicroURIEntity();
}
