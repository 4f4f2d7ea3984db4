/*
 * Checks the two app-param lookups, on both the v1 and v2 paths, against three seeded params, two
 * of which belong to app1.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.portal.PortalTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PortalAppParamControllerTest extends PortalTestBase {

	@BeforeEach
	void params() {
		// app3 gets no params here, which gives the false case below.
		jdbc.update("INSERT INTO portal_app_param (ID_, APP_ID_, NAME_, VALUE_) VALUES ('p1', 'app1', 'url', '地址'), ('p2', 'app1', 'key', '密钥'), ('p3', 'app2', 'x', 'y')");
	}

	@Test
	void isAppHasDesc() throws Exception {
		// app1 has param rows and reports true; app3 has none and reports false.
		getAs(ADMIN, "/portalAppParam/v1/isAppHasDesc?appId=app1").andExpect(jsonPath("$.value").value(true));
		getAs(ADMIN, "/portalAppParam/v2/isAppHasDesc?appId=app3").andExpect(jsonPath("$.value").value(false));
	}

	@Test
	void getByAppId() throws Exception {
		// Every param of the app comes back as a list, here both of app1's.
		getAs(ADMIN, "/portalAppParam/v1/getByAppId?appId=app1").andExpect(jsonPath("$.value[*].name", containsInAnyOrder("url", "key")));
		getAs(ADMIN, "/portalAppParam/v2/getByAppId?appId=app2").andExpect(jsonPath("$.value[*].id", containsInAnyOrder("p3")));
	}
}
