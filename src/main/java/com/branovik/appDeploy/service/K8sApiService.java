package com.branovik.appDeploy.service;

import com.branovik.appDeploy.vo.DataSourceInfoVo;
import com.branovik.base.model.CommonResult;

import io.kubernetes.client.openapi.ApiException;

import java.io.IOException;

/**
 * 描述：Kubernetes 部署接口：混合应用以 Deployment 加 NodePort 服务部署
 */
public interface K8sApiService {

	/**
	 * 创建或替换部署
	 * @param name 部署名称
	 * @param image 镜像地址
	 * @param podPort 容器端口
	 * @param nodePort 节点端口
	 * @param dataSourceInfo 传给容器的数据库连接信息
	 */
	CommonResult<String> applyDeployment(String name, String image, Integer podPort, Integer nodePort, DataSourceInfoVo dataSourceInfo) throws ApiException, IOException;

	/**
	 * 删除部署，namespace 为空时为默认命名空间
	 */
	CommonResult<String> removeDeployment(String namespace, String name);

	/**
	 * 节点端口是否可用（value 为 true 时未被占用）
	 */
	CommonResult<Boolean> k8sNodePortChecker(Integer nodePort);
}
