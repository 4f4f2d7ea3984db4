/*
 * Exercises the login-log endpoints: saving rows with a status, reading them back, counting recent
 * failures against the password strategy's lock limit, and deleting. login posts a row with status
 * 1 for a success or -1 for a failure; userStatus reads uc_user.STATUS_ to see whether isLockSize
 * also locked the account.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class LoginLogControllerTest extends PortalTestBase {
	private static final String URL = "/sys/loginLog/v1/";

	private void login(String account, int status) throws Exception {
		postJson(ADMIN, URL + "save", "{\"account\":\"" + account + "\",\"status\":" + status + "}").andExpect(jsonPath("$.state").value(true));
	}

	private int userStatus(String account) {
		return jdbc.queryForObject("SELECT STATUS_ FROM uc_user WHERE ACCOUNT_ = ?", Integer.class, account);
	}

	@Test
	void saveAndGetJson() throws Exception {
		login("lisi", 1);
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_login_log WHERE ACCOUNT_ = 'lisi'", String.class);
		getAs(ADMIN, URL + "getJson?id=" + id).andExpect(jsonPath("$.account").value("lisi")).andExpect(jsonPath("$.loginTime").isNotEmpty());
	}

	@Test
	void isLockSizeCountsFailuresSinceLastSuccess() throws Exception {
		// Sets a lock limit of 2; the sequence failure, success, failure leaves one failure since
		// the last success, so isLockSize answers false and the user stays at status 1.
		jdbc.update("UPDATE portal_pwd_strategy SET ERR_LOCK_ACCOUNT_ = 2 WHERE ID_ = '1'");
		login("lisi", -1);
		login("lisi", 1);
		login("lisi", -1);
		getAs(ADMIN, URL + "isLockSize?account=lisi").andExpect(content().string("false"));
		assertEquals(1, userStatus("lisi"));
		// A second failure after the success reaches the limit of 2: isLockSize answers true and
		// sets the user's status to -1.
		login("lisi", -1);
		getAs(ADMIN, URL + "isLockSize?account=lisi").andExpect(content().string("true"));
		assertEquals(-1, userStatus("lisi"));
	}

	@Test
	void deleteLoginLogRemovesFailedLogins() throws Exception {
		login("zhangsan", 1);
		login("zhangsan", -1);
		getAs(ADMIN, URL + "deleteLoginLog?account=zhangsan").andExpect(jsonPath("$.state").value(true));
		// Only failed rows are deleted: zhangsan's success remains and no row with a negative
		// status is left.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_login_log WHERE ACCOUNT_ = 'zhangsan' AND STATUS_ = 1", Integer.class));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_login_log WHERE STATUS_ < 0", Integer.class));
	}

	@Test
	void queryGetByIdAndDeleteByIds() throws Exception {
		login("lisi", 1);
		login("zhangsan", -1);
		postJson(ADMIN, URL + "query", "{\"querys\":[{\"property\":\"account\",\"value\":\"lisi\"}]}")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].account").value("lisi"));
		String id = jdbc.queryForObject("SELECT ID_ FROM portal_login_log WHERE ACCOUNT_ = 'lisi'", String.class);
		getAs(ADMIN, URL + id).andExpect(jsonPath("$.status").value(1));
		deleteAs(ADMIN, URL + "?ids=" + id).andExpect(jsonPath("$.state").value(true));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_login_log WHERE ACCOUNT_ = 'lisi'", Integer.class));
	}
}
