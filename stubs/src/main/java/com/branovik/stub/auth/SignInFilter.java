package com.branovik.stub.auth;

import com.branovik.stub.redis.RedisTemplateStub;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.branovik.uc.api.service.IUserService;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Stand-in for the platform's sign-in: "Authorization: Bearer &lt;account&gt;" makes that user-centre account
 * the current user; a missing header or an unknown account gets HTTP 401. As the user centre's login does, it marks the
 * user online in Redis (key eip:uc:onlineTotal:&lt;userId&gt;) for 30 minutes after the last request, and keeps the number of
 * users online in the servlet-context attribute "count", which the online-count endpoint reads.
 */
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class SignInFilter extends OncePerRequestFilter {
	private static final String PREFIX = "Bearer ";
	private final IUserService userService;
	private final RedisTemplateStub redisTemplate;

	public SignInFilter(IUserService userService, RedisTemplateStub redisTemplate) {
		this.userService = userService;
		this.redisTemplate = redisTemplate;
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String header = request.getHeader("Authorization");
		List<IUser> users = header == null || !header.startsWith(PREFIX) || header.length() == PREFIX.length() ? null
				: userService.getUserByAccounts(header.substring(PREFIX.length()).trim());
		if (users == null || users.size() != 1) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "未登录");
			return;
		}
		ContextUtil.switchCurrentUser(users.get(0));
		redisTemplate.set("eip:uc:onlineTotal:" + users.get(0).getUserId(), Duration.ofMinutes(30));
		request.getServletContext().setAttribute("count", String.valueOf(redisTemplate.keys("eip:uc:onlineTotal:*").size()));
		try {
			chain.doFilter(request, response);
		} finally {
			ContextUtil.switchCurrentUser(null);
		}
	}
}
