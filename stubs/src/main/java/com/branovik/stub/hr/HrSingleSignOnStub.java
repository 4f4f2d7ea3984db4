package com.branovik.stub.hr;

import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.stereotype.Component;
import org.springframework.util.StreamUtils;

/**
 * Stand-in for the Kayang HR server's single-sign-on API that SingleServiceImpl posts to. It listens on this machine
 * (port stub.hr.port, 0 = any free port, which it publishes back as stub.hr.port before the services are created, so
 * that portal.hr.address can point at it). StartSession issues a session token for the account "acc"; GetData with
 * funcId 10 and a valid session token issues a sign-on token for paras.Userid.
 */
@Component
public class HrSingleSignOnStub implements BeanFactoryPostProcessor, EnvironmentAware, DisposableBean {
	private static final String API = "/KYAPI/KayangWebApi/Data/";
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, String> signOnTokens = new ConcurrentHashMap<>();
	private ConfigurableEnvironment environment;
	private HttpServer server;

	@Override
	public void setEnvironment(Environment environment) {
		this.environment = (ConfigurableEnvironment) environment;
	}

	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", environment.getProperty("stub.hr.port", Integer.class, 0)), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext(API + "StartSession", exchange -> answer(exchange, startSession(read(exchange))));
		server.createContext(API + "GetData", exchange -> answer(exchange, getData(read(exchange))));
		server.start();
		environment.getPropertySources().addFirst(new MapPropertySource("hrSingleSignOnStub",
				Collections.singletonMap("stub.hr.port", server.getAddress().getPort())));
	}

	/**
	 * The user id a sign-on token was issued for, or null.
	 */
	public String userOfSignOnToken(String token) {
		return signOnTokens.get(token);
	}

	private ObjectNode startSession(JsonNode request) {
		ObjectNode result = JsonUtil.createObjectNode();
		String account = JsonUtil.getString(request, "acc");
		if (account == null || account.isEmpty()) {
			result.put("msgId", 1).put("msg", "账号不能为空");
			return result;
		}
		String token = UUID.randomUUID().toString();
		sessions.put(token, account);
		result.put("msgId", 0).put("msg", "").put("result", token);
		return result;
	}

	private ObjectNode getData(JsonNode request) {
		ObjectNode result = JsonUtil.createObjectNode();
		String userId = JsonUtil.getString(request.path("paras"), "Userid");
		if (!sessions.containsKey(String.valueOf(JsonUtil.getString(request, "accessToken")))) {
			result.put("msgId", 1).put("msg", "会话无效");
		} else if (request.path("funcId").asInt() != 10 || userId == null) {
			result.put("msgId", 2).put("msg", "参数错误");
		} else {
			String token = UUID.randomUUID().toString();
			signOnTokens.put(token, userId);
			result.putObject("Result").putObject("SSOExec_Out").putArray("Row").addObject().put("KeyValue", token);
		}
		return result;
	}

	private JsonNode read(HttpExchange exchange) throws IOException {
		String body = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
		return body.isEmpty() ? JsonUtil.createObjectNode() : JsonUtil.toJsonNode(body);
	}

	private void answer(HttpExchange exchange, ObjectNode result) throws IOException {
		byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Override
	public void destroy() {
		if (server != null) {
			server.stop(0);
		}
	}
}
