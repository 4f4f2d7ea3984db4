/*
 * Binds configuration properties under the virtual prefix into an injectable Spring bean.
 */
package com.branovik.appDeploy.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：容器平台（Kubernetes）配置，virtual.k8s-url 为集群 API 地址，其主机作为部署应用的访问主机
 */
@Getter
@Setter
@Component
@ConfigurationProperties(prefix = "virtual")
public class VirtualProperties {
	/**
	 * Filled from virtual.k8s-url through Spring Boot relaxed binding, and null when that property
	 * is unset.
	 */
	private String k8sUrl;
}
