/*
 * Walks an on-page notice receiver through save, update with the returned id, a query filtered by
 * noticeId, a get by id and a delete. It ends with a query showing that no rows remain.
 */
package com.branovik.portal.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class DgNoticeReceiverControllerTest extends PortalTestBase {
	private static final String URL = "/portal/notice-receiver/v1";

	@Test
	void saveAddsThenUpdatesReceiver() throws Exception {
		postJson(ADMIN, URL + "/save", "{\"noticeId\":\"n1\",\"type\":\"user\",\"receiverId\":\"3\",\"receiverName\":\"李四\"}")
				.andExpect(jsonPath("$.message").value("添加公告接收人成功"));
		String id = jdbc.queryForObject("SELECT ID_ FROM dg_notice_receiver WHERE NOTICE_ID_ = 'n1'", String.class);
		postJson(ADMIN, URL + "/save", "{\"id\":\"" + id + "\",\"noticeId\":\"n1\",\"type\":\"user\",\"receiverId\":\"2\",\"receiverName\":\"张三\"}")
				.andExpect(jsonPath("$.message").value("更新公告接收人成功"));
		// The update replaced the row rather than adding one, so the filter finds one row with the
		// new name.
		postJson(ADMIN, URL + "/query", "{\"querys\":[{\"property\":\"noticeId\",\"value\":\"n1\"}]}")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].receiverName").value("张三"));
		getAs(ADMIN, URL + "/" + id).andExpect(jsonPath("$.receiverId").value("2"));
		deleteAs(ADMIN, URL + "/?ids=" + id).andExpect(jsonPath("$.state").value(true));
		// The only row was deleted, so an unfiltered query totals 0.
		postJson(ADMIN, URL + "/query", "{}").andExpect(jsonPath("$.total").value(0));
	}
}
