package com.branovik.stub.bpm;

import com.branovik.base.entity.URIEntity;
import com.branovik.base.feign.BpmRuntimeFeignService;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the workflow (BPM) runtime service (BpmRuntimeFeignService). It answers from what it holds: the open APIs registered with it
 * (none unless something adds them).
 */
@Service
public class BpmRuntimeFeignServiceStub implements BpmRuntimeFeignService {
	private final Set<URIEntity> uriEntities = new CopyOnWriteArraySet<>();

	@Override
	public Set<URIEntity> getMicroURIEntity() {
		return uriEntities;
	}
}
