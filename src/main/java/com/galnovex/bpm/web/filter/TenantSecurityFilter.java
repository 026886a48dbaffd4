/*
 * Servlet filter that copies orgId and tenantId from each HTTP request into BpmAuthentication
 * before the rest of the chain runs. A header is preferred over a request parameter of the same
 * name. Non-HTTP requests pass through without either value being set.
 */
package com.galnovex.bpm.web.filter;

import com.galnovex.bpm.engine.impl.BpmAuthentication;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取租户的信息的过滤器
 *
 */
public class TenantSecurityFilter implements Filter {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// Headers and parameters are only read for HTTP requests; other request types go straight
		// to the chain.
		if (request instanceof HttpServletRequest) {
			logger.debug("----TenantSecurityFilter----in---");
			HttpServletRequest hr = (HttpServletRequest) request;
			// orgId is set before tenantId, and both are passed on even when null, for example
			// when neither the header nor the parameter is present.
			String orgId = getValue(hr, "orgId");
			BpmAuthentication.setAuthenticatedOrgId(orgId);
			
			String tenantId = getValue(hr, "tenantId");
			BpmAuthentication.setAuthenticatedTenantId(tenantId);
		}
		// The chain continues for every request, since no value is ever checked or rejected here.
		chain.doFilter(request, response);

	}

	private String getValue(HttpServletRequest httpServletRequest, String key) {
		// A header that is empty or only whitespace also counts as blank. For example, header "  "
		// with parameter "t1" yields "t1".
		String value = httpServletRequest.getHeader(key);
		// fall back to the request parameter when the header is absent
		if (StringUtils.isBlank(value)) {
			value = httpServletRequest.getParameter(key);
		}
		return value;
	}

	@Override
	public void destroy() {

	}

}
