package com.branovik.stub.bpm;

import com.branovik.base.entity.URIEntity;
import com.branovik.base.feign.BpmModelFeignService;
import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashSet;
import java.util.Set;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the workflow (BPM) model service (BpmModelFeignService): answers from the units' special flows
 * in the bpm_special_flow table of this database.
 */
@Service
public class BpmModelFeignServiceStub implements BpmModelFeignService {
	private final JdbcTemplate jdbc;

	public BpmModelFeignServiceStub(JdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	@Override
	public ObjectNode getSpecialFlow(String type, String unitCode) {
		List<String> defKeys = jdbc.queryForList("SELECT DEF_KEY_ FROM bpm_special_flow WHERE TYPE_ = ? AND UNIT_CODE_ = ?",
				String.class, type, unitCode);
		if (defKeys.isEmpty()) {
			return null;
		}
		ObjectNode flow = JsonUtil.createObjectNode();
		flow.put("defKey", defKeys.get(0));
		return flow;
	}

	/**
	 * No open APIs are registered with this stand-in.
	 */
	@Override
	public Set<URIEntity> getMicroURIEntity() {
		return new HashSet<>();
	}
}
