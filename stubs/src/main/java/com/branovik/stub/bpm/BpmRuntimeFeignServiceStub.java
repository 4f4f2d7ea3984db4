package com.branovik.stub.bpm;

import com.branovik.base.entity.URIEntity;
import com.branovik.base.feign.BpmRuntimeFeignService;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the workflow (BPM) runtime service (BpmRuntimeFeignService): records each started flow in the
 * bpm_instance table (one open task per running flow, its id the instance id) and answers from that record.
 */
@Service
public class BpmRuntimeFeignServiceStub implements BpmRuntimeFeignService {
	private final JdbcTemplate jdbc;

	public BpmRuntimeFeignServiceStub(JdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	@Override
	public ObjectNode start(ObjectNode startFlowParam) {
		String flowKey = JsonUtil.getString(startFlowParam, "flowKey");
		Integer defined = jdbc.queryForObject("SELECT COUNT(*) FROM bpm_special_flow WHERE DEF_KEY_ = ?", Integer.class, flowKey);
		if (defined == 0) {
			return result(false, "流程定义不存在：" + flowKey);
		}
		String id = UniqueIdUtil.getSuid();
		String businessKey = JsonUtil.getString(startFlowParam, "businessKey");
		jdbc.update("INSERT INTO bpm_instance (ID_, FLOW_KEY_, BUSINESS_KEY_, STATUS_) VALUES (?, ?, ?, 'running')", id, flowKey, businessKey);
		return result(true, "启动成功").put("instId", id);
	}

	@Override
	public List<ObjectNode> getTasksByBizKey(String businessKey) {
		return jdbc.query("SELECT ID_ FROM bpm_instance WHERE BUSINESS_KEY_ = ? AND STATUS_ = 'running'", (rs, i) -> {
			ObjectNode task = JsonUtil.createObjectNode();
			task.put("id", rs.getString("ID_"));
			return task;
		}, businessKey);
	}

	@Override
	public ObjectNode complete(ObjectNode completeParam) {
		int updated = jdbc.update("UPDATE bpm_instance SET STATUS_ = 'completed', ACTION_NAME_ = ?, OPINION_ = ? WHERE ID_ = ? AND STATUS_ = 'running'",
				JsonUtil.getString(completeParam, "actionName"), JsonUtil.getString(completeParam, "opinion"),
				JsonUtil.getString(completeParam, "taskId"));
		return updated == 1 ? result(true, "审批成功") : result(false, "任务不存在或已完成");
	}

	private static ObjectNode result(boolean state, String message) {
		ObjectNode result = JsonUtil.createObjectNode();
		result.put("state", state);
		result.put("message", message);
		return result;
	}

	/**
	 * No open APIs are registered with this stand-in.
	 */
	@Override
	public Set<URIEntity> getMicroURIEntity() {
		return new HashSet<>();
	}
}
