/*
 * Registers the body-reading filter and the audit interceptor on the same five permission and
 * business-system URLs, so every request the interceptor sees has passed through the filter first.
 */
package com.branovik.portal.config;

import com.branovik.portal.Filter.BodyReaderRequestFilter;
import com.branovik.portal.Interceptor.BizSystemLogInterceptor;

import javax.annotation.Resource;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class BodyReaderRequestConfig implements WebMvcConfigurer {
    /**
     * Injected as a Spring bean; its manager fields are still filled lazily inside preHandle.
     */
    @Resource
    BizSystemLogInterceptor bizSystemLogInterceptor;

    @Bean
    public FilterRegistrationBean bodyReaderRequestFilter() {
        FilterRegistrationBean registration = new FilterRegistrationBean();
        registration.setFilter(new BodyReaderRequestFilter());
        registration.addUrlPatterns("/portal/permission/v1/", "/portal/permission/v1/save", "/portalBizSystem/v1/update", "/portalBizSystem/v1/save", "/portalBizSystem/v1/delete");
        registration.setName("bodyReaderRequestFilter");
        // The URL list here must stay in step with the interceptor's path patterns and with the
        // switch in BizSystemLogInterceptor.postHandle.
        registration.setOrder(1);
        return registration;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(bizSystemLogInterceptor)
                .addPathPatterns("/portal/permission/v1/", "/portal/permission/v1/save", "/portalBizSystem/v1/update", "/portalBizSystem/v1/save", "/portalBizSystem/v1/delete");
    }
}
