/*
 * Records deployments in memory, keyed by name; applyDeployment runs k8sNodePortChecker, which
 * fails ports outside 30000-32767 or held by a recorded deployment, yet lets a redeploy keep the
 * port its own name already holds.
 */
package com.branovik.stub.k8s;

import com.branovik.appDeploy.service.K8sApiService;
import com.branovik.appDeploy.vo.DataSourceInfoVo;
import com.branovik.base.model.CommonResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the Kubernetes cluster behind K8sApiService: records deployments (name, image, ports, database URL) in memory.
 * A node port is taken while a recorded deployment uses it; node ports must lie in the cluster's range 30000-32767.
 */
@Service
public class K8sApiServiceStub implements K8sApiService {
	private final Map<String, Deployment> deployments = new ConcurrentHashMap<>();

	@Override
	public CommonResult<String> applyDeployment(String name, String image, Integer podPort, Integer nodePort, DataSourceInfoVo dataSourceInfo) {
		if (name == null || name.isEmpty()) {
			return new CommonResult<>(false, "部署名称不能为空");
		}
		if (nodePort != null) {
			CommonResult<Boolean> check = k8sNodePortChecker(nodePort);
			Deployment holder = deployments.get(name);
			if (!check.getValue() && (holder == null || !nodePort.equals(holder.nodePort))) {
				return new CommonResult<>(false, check.getMessage());
			}
		}
		deployments.put(name, new Deployment(image, podPort, nodePort, dataSourceInfo == null ? null : dataSourceInfo.getUrl()));
		return new CommonResult<>(true, "部署成功", name);
	}

	@Override
	public CommonResult<String> removeDeployment(String namespace, String name) {
		return deployments.remove(name) == null ? new CommonResult<>(true, String.format("部署【%s】不存在", name), name)
				: new CommonResult<>(true, "删除成功", name);
	}

	@Override
	public CommonResult<Boolean> k8sNodePortChecker(Integer nodePort) {
		if (nodePort == null || nodePort < 30000 || nodePort > 32767) {
			return new CommonResult<>(true, String.format("端口【%s】不在 30000-32767 范围内", nodePort), false);
		}
		boolean used = deployments.values().stream().anyMatch(d -> nodePort.equals(d.nodePort));
		return new CommonResult<>(true, used ? String.format("端口【%d】已被占用", nodePort) : "端口可用", !used);
	}

	private static class Deployment {
		final String image;
		final Integer podPort;
		final Integer nodePort;
		final String dbUrl;

		Deployment(String image, Integer podPort, Integer nodePort, String dbUrl) {
			this.image = image;
			this.podPort = podPort;
			this.nodePort = nodePort;
			this.dbUrl = dbUrl;
		}
	}
}
