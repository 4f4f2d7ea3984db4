/*
 * One static copy-on-write set shared across the JVM; URIEntity has no equals, so entries with
 * equal fields are both kept.
 */
package com.branovik.base.aop;

import com.branovik.base.entity.URIEntity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 描述：本服务对外开放的接口
 */
public class OpenApiProcessor {

	public static Set<URIEntity> uriEntitySet = new CopyOnWriteArraySet<>();
}
