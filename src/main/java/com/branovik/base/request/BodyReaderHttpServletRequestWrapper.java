/*
 * Buffers the whole request body in a byte array at construction, so filters and controllers can
 * each read it again. Every getInputStream call returns a new stream over the same bytes, and
 * getReader wraps one of those streams in the request's charset, or UTF-8 when none is set.
 */
package com.branovik.base.request;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * 描述：请求体只读取一次并保存，之后可重复读取
 */
public class BodyReaderHttpServletRequestWrapper extends HttpServletRequestWrapper {
	private final byte[] body;

	public BodyReaderHttpServletRequestWrapper(HttpServletRequest request) throws IOException {
		super(request);
		// The original stream is consumed once, here, so the request must be wrapped before
		// anything else reads the body.
		body = StreamUtils.copyToByteArray(request.getInputStream());
	}

	/**
	 * 请求体文本
	 */
	public String getBodyString(ServletRequest request) throws IOException {
		// Reads from the request passed in; passing this wrapper returns the saved body.
		String encoding = request.getCharacterEncoding();
		return StreamUtils.copyToString(request.getInputStream(), encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding));
	}

	@Override
	public BufferedReader getReader() throws IOException {
		String encoding = getCharacterEncoding();
		return new BufferedReader(new InputStreamReader(getInputStream(), encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding)));
	}

	@Override
	public ServletInputStream getInputStream() {
		ByteArrayInputStream in = new ByteArrayInputStream(body);
		return new ServletInputStream() {
			@Override
			public int read() {
				return in.read();
			}

			@Override
			public boolean isFinished() {
				// Reports finished once all buffered bytes are read, so an empty body counts as
				// finished at once.
				return in.available() == 0;
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setReadListener(ReadListener readListener) {
				// Only blocking reads are offered here.
				throw new UnsupportedOperationException();
			}
		};
	}
}
