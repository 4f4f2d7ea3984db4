/*
 * Base for the controller tests: requests go through MockMvc as a chosen account, and JdbcTemplate
 * seeds and reads tables directly. Because MockMvc runs on the test's own thread, requests join
 * the test's transaction, so rows inserted with jdbc are visible to controllers and all of it is
 * undone afterwards.
 */
package com.branovik.portal;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import javax.servlet.ServletException;

import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Shared configuration of all tests: one application context, each test rolled back.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public abstract class PortalTestBase {
	protected static final String ADMIN = "admin";

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected JdbcTemplate jdbc;

	/**
	 * The account name itself is sent as the bearer token, so a test acts as whichever account it
	 * passes.
	 */
	protected ResultActions postJson(String account, String url, String json) throws Exception {
		return mvc.perform(post(url).header("Authorization", "Bearer " + account).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	protected ResultActions getAs(String account, String url) throws Exception {
		return mvc.perform(get(url).header("Authorization", "Bearer " + account));
	}

	protected ResultActions deleteAs(String account, String url) throws Exception {
		return mvc.perform(delete(url).header("Authorization", "Bearer " + account));
	}

	/** The message of the exception the code throws, taken out of the servlet exception MockMvc wraps it in. */
	protected static String failure(Executable request) {
		Throwable e = assertThrows(Exception.class, request);
		// Unwraps nested ServletExceptions down to the exception the code threw; one that is not a
		// ServletException is returned as is, and assertThrows fails the test when the request
		// succeeds.
		while (e instanceof ServletException && e.getCause() != null) {
			e = e.getCause();
		}
		return e.getMessage();
	}
}
