package com.branovik.stub.form;

import com.branovik.base.entity.URIEntity;
import com.branovik.base.feign.FormFeignService;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the form service (FormFeignService). It answers from what it holds: the open APIs registered with it
 * (none unless something adds them).
 */
@Service
public class FormFeignServiceStub implements FormFeignService {
	private final Set<URIEntity> uriEntities = new CopyOnWriteArraySet<>();

	@Override
	public Set<URIEntity> getMicroURIEntity() {
		return uriEntities;
	}
}
