/*
 * Servlet filter that wraps each HTTP request in BodyReaderHttpServletRequestWrapper before
 * passing it on, so components later in the chain can read the request body more than once.
 */
package com.branovik.portal.Filter;

import com.branovik.base.request.BodyReaderHttpServletRequestWrapper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 描述：把请求包装为可重复读取请求体的请求，供系统日志拦截器读取请求体
 */
public class BodyReaderRequestFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // Non-HTTP requests pass through unwrapped.
        if (request instanceof HttpServletRequest) {
            request = new BodyReaderHttpServletRequestWrapper((HttpServletRequest) request);
        }
        // The wrapped request is what continues down the chain; passing the original here would
        // leave later readers with a body stream that can only be consumed once.
        chain.doFilter(request, response);
    }
}
