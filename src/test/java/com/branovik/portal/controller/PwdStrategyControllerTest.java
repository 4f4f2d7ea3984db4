/*
 * Exercises the password-strategy endpoints against the seeded default strategy with id 1: reading
 * the default, saving over it, querying by a field, fetching by id and deleting a list of ids.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PwdStrategyControllerTest extends PortalTestBase {
	private static final String URL = "/sys/pwdStrategy/v1/";

	@Test
	void saveChangesTheDefaultStrategy() throws Exception {
		// The seeded default has errLockAccount 5; the save below lowers it to 3, and getJson must
		// show the change.
		getAs(ADMIN, URL + "getDefSetting").andExpect(jsonPath("$.id").value("1")).andExpect(jsonPath("$.errLockAccount").value(5));
		postJson(ADMIN, URL + "save", "{\"id\":\"1\",\"errLockAccount\":3,\"enable\":1}").andExpect(jsonPath("$.state").value(true));
		getAs(ADMIN, URL + "getJson?id=1").andExpect(jsonPath("$.errLockAccount").value(3));
	}

	@Test
	void queryGetByIdAndDeleteByIds() throws Exception {
		// Two extra rows with ENABLE_ 0 make the enable=0 query total exactly 2, so the default
		// row is not among them.
		jdbc.update("INSERT INTO portal_pwd_strategy (ID_, ERR_LOCK_ACCOUNT_, ENABLE_) VALUES ('2', 3, 0), ('3', 4, 0)");
		postJson(ADMIN, URL + "query", "{\"querys\":[{\"property\":\"enable\",\"value\":0}]}").andExpect(jsonPath("$.total").value(2));
		getAs(ADMIN, URL + "3").andExpect(jsonPath("$.errLockAccount").value(4));
		deleteAs(ADMIN, URL + "?ids=2,3").andExpect(jsonPath("$.state").value(true));
		// Deleting 2 and 3 leaves only the default row.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_pwd_strategy", Integer.class));
	}
}
