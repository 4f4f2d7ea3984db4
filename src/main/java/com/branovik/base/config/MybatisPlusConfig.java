/*
 * Configures MyBatis-Plus through three beans: an interceptor that writes paged queries in the H2
 * dialect, an SQL injector that finds each mapper's entity class from its BaseMapper type
 * argument, and a handler that fills audit fields. The fill handler reads the current user and
 * group from ContextUtil on every insert or update, so the values come from the context active on
 * the calling thread.
 */
package com.branovik.base.config;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.core.injector.DefaultSqlInjector;
import com.baomidou.mybatisplus.core.injector.ISqlInjector;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.time.LocalDateTime;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.ResolvableType;

/**
 * 描述：MyBatis-Plus 分页插件、创建与更新字段的自动填充、按 BaseMapper 的实体类型注入通用方法
 */
@Configuration
public class MybatisPlusConfig {

	@Bean
	public MybatisPlusInterceptor mybatisPlusInterceptor() {
		MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
		interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.H2));
		return interceptor;
	}

	/**
	 * 实体类型取自 BaseMapper 的泛型参数，MyBatisDao&lt;PK, T&gt; 的第一个参数是主键类型
	 */
	@Bean
	public ISqlInjector sqlInjector() {
		return new DefaultSqlInjector() {
			@Override
			protected Class<?> extractModelClass(Class<?> mapperClass) {
				// as(BaseMapper.class) resolves the generic through the mapper's hierarchy, so a
				// mapper extending MyBatisDao<String, User> yields User at index 0 rather than the
				// key type String.
				return ResolvableType.forClass(mapperClass).as(BaseMapper.class).getGeneric(0).resolve();
			}
		};
	}

	@Bean
	public MetaObjectHandler metaObjectHandler() {
		return new MetaObjectHandler() {
			@Override
			public void insertFill(MetaObject metaObject) {
				// A strict fill writes only when the entity's field of that type is still null, so
				// a value the caller set before insert is kept.
				strictInsertFill(metaObject, "createBy", String.class, ContextUtil.getCurrentUserId());
				strictInsertFill(metaObject, "createTime", LocalDateTime.class, LocalDateTime.now());
				// The group id is passed as a supplier, so ContextUtil is only called when this
				// field is actually filled.
				strictInsertFill(metaObject, "createOrgId", ContextUtil::getCurrentGroupId, String.class);
				strictInsertFill(metaObject, "updateBy", String.class, ContextUtil.getCurrentUserId());
				strictInsertFill(metaObject, "updateTime", LocalDateTime.class, LocalDateTime.now());
			}

			@Override
			public void updateFill(MetaObject metaObject) {
				// Only the update fields are refreshed here; the create fields keep what was
				// written at insert.
				strictUpdateFill(metaObject, "updateBy", String.class, ContextUtil.getCurrentUserId());
				strictUpdateFill(metaObject, "updateTime", LocalDateTime.class, LocalDateTime.now());
			}
		};
	}
}
