package com.branovik.stub.form;

import com.branovik.base.entity.URIEntity;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.FormFeignService;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the form service (FormFeignService): a custom query is a SELECT kept under its alias in the
 * form_custom_query table; doCustomQuery runs it on this database, filtered by the conditions [{key, value}]
 * whose value is not empty (column key equal to value), and answers all the rows.
 */
@Service
public class FormFeignServiceStub implements FormFeignService {
	private final JdbcTemplate jdbc;

	public FormFeignServiceStub(JdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	@Override
	public Object doCustomQuery(String alias, Integer page, String queryData) {
		List<String> sqls = jdbc.queryForList("SELECT SQL_ FROM form_custom_query WHERE ALIAS_ = ?", String.class, alias);
		if (sqls.isEmpty()) {
			throw new BaseException("自定义查询不存在：" + alias);
		}
		StringBuilder sql = new StringBuilder("SELECT * FROM (" + sqls.get(0) + ") q WHERE 1 = 1");
		List<Object> args = new ArrayList<>();
		for (JsonNode condition : JsonUtil.toJsonNode(StringUtil.isEmpty(queryData) ? "[]" : queryData)) {
			String key = JsonUtil.getString(condition, "key");
			String value = JsonUtil.getString(condition, "value");
			if (StringUtil.isNotEmpty(value)) {
				if (key == null || !key.matches("\\w+")) {
					throw new BaseException("查询条件字段不合法：" + key);
				}
				sql.append(" AND q.\"").append(key).append("\" = ?");
				args.add(value);
			}
		}
		return jdbc.queryForList(sql.toString(), args.toArray());
	}

	/**
	 * No open APIs are registered with this stand-in.
	 */
	@Override
	public Set<URIEntity> getMicroURIEntity() {
		return new HashSet<>();
	}
}
