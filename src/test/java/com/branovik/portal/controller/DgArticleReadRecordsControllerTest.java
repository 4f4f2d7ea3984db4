/*
 * Checks that a read record stores the reader's identity and org, and that the per-article read
 * count groups records by the reader's org. Reads are posted as different accounts through the
 * read helper.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class DgArticleReadRecordsControllerTest extends PortalTestBase {
	private static final String URL = "/dgArticleReadRecords/v1";

	private void read(String account, String articleId) throws Exception {
		postJson(account, URL + "/save", "{\"articleId\":\"" + articleId + "\"}").andExpect(jsonPath("$.message").value("添加文章的阅读记录成功"));
	}

	@Test
	void saveFillsReaderAndGetDetailReturnsIt() throws Exception {
		read("lisi", "a1");
		// Only one record exists, so the unfiltered select returns exactly that row.
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_article_read_records", String.class);
		getAs(ADMIN, URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.createByName").value("李四"))
				.andExpect(jsonPath("$.value.createOrgId").value("20")).andExpect(jsonPath("$.value.createOrgName").value("技术部"));
	}

	@Test
	void getArticleReadCountCountsReadsPerArticleAndOrg() throws Exception {
		read(ADMIN, "a1");
		read("zhangsan", "a1");
		read("zhangsan", "a1");
		read("lisi", "a1");
		read("lisi", "a2");
		// Article a1 has four reads: ADMIN once and "zhangsan" twice in the first org (3), and
		// "lisi" once in org 20 (1). The a2 read is filtered out. Sorting by readCount DESC gives
		// 3 then 1, with a total of 2 groups.
		postJson(ADMIN, URL + "/getArticleReadCount",
				"{\"querys\":[{\"property\":\"articleId\",\"value\":\"a1\"}],\"sorter\":[{\"property\":\"readCount\",\"direction\":\"DESC\"}]}")
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows[*].createOrgName", contains("综合部", "技术部")))
				.andExpect(jsonPath("$.rows[*].readCount", contains(3, 1)));
	}
}
