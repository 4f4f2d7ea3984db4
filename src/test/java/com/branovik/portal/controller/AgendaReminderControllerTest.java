/*
 * Checks the agenda reminder job: an agenda whose remind time has passed yields exactly one inner
 * message for its owner, repeated runs do not resend it, and moving the remind time makes it due
 * again.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AgendaReminderControllerTest extends PortalTestBase {

	private void agenda(String account, String title, LocalDateTime remindTime) throws Exception {
		// Every agenda starts at the same fixed future time so the message text is predictable; a
		// null remindTime leaves the field out of the JSON.
		postJson(account, "/portalAgendaDay/v1/save", "{\"title\":\"" + title + "\",\"startTime\":\"2030-01-02T09:00:00\",\"endTime\":\"2030-01-02T10:00:00\""
				+ (remindTime == null ? "" : ",\"remindTime\":\"" + remindTime + "\"") + "}").andExpect(jsonPath("$.state").value(true));
	}

	private void invoke() throws Exception {
		mvc.perform(post("/portal/agenda-reminder/v1/invoke").header("Authorization", "Bearer admin")).andExpect(jsonPath("$.message").value("执行成功"));
	}

	@Test
	void invokeSendsDueRemindersToTheirOwnersOnce() throws Exception {
		agenda("zhangsan", "周会", LocalDateTime.now().minusMinutes(5));
		agenda("zhangsan", "年会", LocalDateTime.now().plusDays(1));
		agenda("lisi", "不提醒", null);
		invoke();
		// queryForMap needs exactly one row, so this also proves the future and the remind-less
		// agendas sent nothing.
		Map<String, Object> msg = jdbc.queryForMap("SELECT * FROM sys_msg_inner");
		assertEquals("2", msg.get("RECEIVER_ID_"));
		assertEquals("inner", msg.get("TYPE_"));
		assertEquals("日程提醒", msg.get("SUBJECT_"));
		// The start time appears in the text as yyyy-MM-dd HH:mm.
		assertEquals("日程【周会】将于2030-01-02 09:00开始", String.valueOf(msg.get("CONTENT_")));
		invoke();
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM sys_msg_inner", Integer.class));
		postJson(ADMIN, "/portal/agenda-reminder/v1/query", "{}").andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].userId").value("2"));
	}

	@Test
	void changedRemindTimeIsRemindedAgain() throws Exception {
		agenda("zhangsan", "周会", LocalDateTime.now().minusMinutes(5));
		invoke();
		// A new past remind time differs from the one already reminded, so the next run sends a
		// second message.
		jdbc.update("UPDATE portal_agenda_day SET REMIND_TIME_ = ?", LocalDateTime.now().minusMinutes(1));
		invoke();
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM sys_msg_inner", Integer.class));
	}
}
