package com.branovik.portal.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.Test;

class PwdStrategyControllerTest extends PortalTestBase {
	private static final String URL = "/sys/pwdStrategy/v1/";

	@Test
	void saveChangesTheDefaultStrategy() throws Exception {
		getAs(ADMIN, URL + "getDefSetting").andExpect(jsonPath("$.id").value("1")).andExpect(jsonPath("$.errLockAccount").value(5));
		postJson(ADMIN, URL + "save", "{\"id\":\"1\",\"errLockAccount\":3,\"enable\":1}").andExpect(jsonPath("$.state").value(true));
		getAs(ADMIN, URL + "getJson?id=1").andExpect(jsonPath("$.errLockAccount").value(3));
	}
}
