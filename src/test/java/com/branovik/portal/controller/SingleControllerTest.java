/*
 * Checks that the single sign-on link built for a menu system carries an HR token that the HR stub
 * maps back to the calling user, and that an unknown system name gives an empty body.
 */
package com.branovik.portal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.branovik.portal.PortalTestBase;
import com.branovik.stub.hr.HrSingleSignOnStub;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SingleControllerTest extends PortalTestBase {
	/**
	 * Fixed part of the link for system jiayang; everything after it is the token.
	 */
	private static final String PREFIX = "http://hr.example/PORTALHR/loginx.aspx?targeturl=Portal/Home.aspx&linkObj=skye&token=";

	@Autowired
	HrSingleSignOnStub hr;

	@Test
	void signOnLinkCarriesTheHrTokenOfTheCurrentUser() throws Exception {
		String link = JsonPath.read(getAs("zhangsan", "/sys/sysMenu/v1/toSingle?systemName=jiayang").andReturn().getResponse().getContentAsString(), "$.value");
		assertTrue(link.startsWith(PREFIX), link);
		// zhangsan's token must resolve to user id 2.
		assertEquals("2", hr.userOfSignOnToken(link.substring(PREFIX.length())));
		getAs(ADMIN, "/sys/sysMenu/v1/toSingle?systemName=other").andExpect(content().string(""));
	}
}
