/*
 * Generic REST base: a subclass fixes the manager type M and entity T, and after injection the
 * matching manager bean is looked up and stored in baseService. The mapped query, get and
 * batch-delete endpoints and the unmapped create and update helpers all delegate to it, so none of
 * them works before the PostConstruct step runs.
 */
package com.branovik.base.controller;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import io.swagger.annotations.ApiOperation;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 描述：控制器基类，提供分页查询、按主键获取、批量删除
 * <p>baseService 按子类声明的管理接口类型注入。</p>
 */
public abstract class BaseController<M extends BaseManager<T>, T> {

	protected M baseService;

	@Autowired
	private ApplicationContext applicationContext;

	@SuppressWarnings("unchecked")
	@PostConstruct
	private void initBaseService() {
		// getUserClass strips any CGLIB proxy subclass so the declared generics are read; for
		// UserController extends BaseController<UserManager, User>, generic 0 resolves to
		// UserManager.
		Class<?> type = ResolvableType.forClass(ClassUtils.getUserClass(getClass())).as(BaseController.class).getGeneric(0).resolve();
		// Lookup by type fails when no bean, or more than one bean, matches the resolved type.
		baseService = (M) applicationContext.getBean(type);
	}

	public CommonResult<String> create(T entity) {
		baseService.create(entity);
		return new CommonResult<>(true, "添加成功");
	}

	public CommonResult<String> updateById(T entity) {
		baseService.update(entity);
		return new CommonResult<>(true, "更新成功");
	}

	@PostMapping(value = "/query", produces = "application/json; charset=utf-8")
	@ApiOperation("分页查询")
	public PageList<T> query(@RequestBody QueryFilter<T> queryFilter) {
		return baseService.query(queryFilter);
	}

	@GetMapping("/{id}")
	@ApiOperation("按主键获取")
	public T getById(@PathVariable String id) {
		return baseService.get(id);
	}

	@DeleteMapping("/")
	@ApiOperation("按主键批量删除")
	public CommonResult<String> deleteByIds(@RequestParam String... ids) {
		baseService.removeByIds(ids);
		return new CommonResult<>(true, "删除成功");
	}
}
