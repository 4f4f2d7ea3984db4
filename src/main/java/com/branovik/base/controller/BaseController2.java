/*
 * Lighter base in which Spring field-injects baseService by its generic type M and maps no
 * endpoints.
 */
package com.branovik.base.controller;

import com.branovik.base.manager.BaseManager;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 描述：只提供 baseService 的控制器基类
 */
public abstract class BaseController2<M extends BaseManager<T>, T> {

	@Autowired
	protected M baseService;
}
