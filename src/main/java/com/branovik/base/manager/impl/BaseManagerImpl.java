/*
 * Generic manager over a MyBatis-Plus mapper: CRUD delegates to ServiceImpl, while query and
 * queryNoPage build a QueryWrapper from a QueryFilter, and query also builds a Page. Filter
 * property names map to columns through the entity's TableInfo.
 */
package com.branovik.base.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 描述：通用管理实现
 */
public class BaseManagerImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseManager<T> {

	@Override
	public T get(Serializable id) {
		return getById(id);
	}

	@Override
	public void create(T entity) {
		save(entity);
	}

	@Override
	public void update(T entity) {
		updateById(entity);
	}

	@Override
	public void remove(Serializable id) {
		removeById(id);
	}

	@Override
	public void removeByIds(String... ids) {
		// Arrays.asList makes this resolve to ServiceImpl's Collection overload, so it does not
		// recurse into itself.
		removeByIds(Arrays.asList(ids));
	}

	@Override
	public List<T> getAll() {
		return list();
	}

	@Override
	public List<T> queryNoPage(QueryFilter<T> queryFilter) {
		return list(convert2Wrapper(queryFilter, currentModelClass()));
	}

	@Override
	public PageList<T> query(QueryFilter<T> queryFilter) {
		return new PageList<>(page(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass())));
	}

	protected IPage<T> convert2IPage(PageBean pageBean) {
		// With no PageBean, page 1 is requested with PageBean.WITHOUT_PAGE as its size.
		return pageBean == null ? new Page<>(1, PageBean.WITHOUT_PAGE) : new Page<>(pageBean.getPage(), pageBean.getPageSize());
	}

	/**
	 * 查询条件转换为 QueryWrapper：同一分组的条件加括号并按关系连接，分组之间为 AND
	 */
	protected QueryWrapper<T> convert2Wrapper(QueryFilter<T> queryFilter, Class<T> clazz) {
		QueryWrapper<T> wrapper = new QueryWrapper<>();
		TableInfo tableInfo = TableInfoHelper.getTableInfo(clazz);
		// Grouped by String.valueOf(group), so every null group shares the key "null";
		// LinkedHashMap keeps groups in first-seen order.
		Map<String, List<QueryField>> groups = queryFilter.getQuerys().stream()
				.collect(Collectors.groupingBy(f -> String.valueOf(f.getGroup()), LinkedHashMap::new, Collectors.toList()));
		// Each group sits in its own and(...) bracket; e.g. a=1 in group 1 with b=2 and OR c=3 in
		// group 2 gives (a = 1) AND (b = 2 OR c = 3).
		groups.values().forEach(fields -> wrapper.and(w -> fields.forEach(f -> {
			if (f.getRelation() == FieldRelation.OR) {
				w.or();
			}
			String column = toColumn(tableInfo, f.getProperty());
			Object value = f.getValue();
			switch (f.getOperation()) {
				case NOT_EQUAL: w.ne(column, value); break;
				case GREAT: w.gt(column, value); break;
				case GREAT_EQUAL: w.ge(column, value); break;
				case LESS: w.lt(column, value); break;
				case LESS_EQUAL: w.le(column, value); break;
				case LIKE: w.like(column, value); break;
				// IN takes a collection or a comma string; "a,b" gives IN ('a','b'), and since
				// split does not trim, "a, b" keeps the leading space.
				case IN: w.in(column, value instanceof Collection ? (Collection<?>) value : Arrays.asList(String.valueOf(value).split(","))); break;
				case NOTNULL: w.isNotNull(column); break;
				default: w.eq(column, value);
			}
		})));
		for (FieldSort sort : queryFilter.getSorter()) {
			// Ascending unless the direction is DESC in any letter case; a null direction sorts
			// ascending.
			wrapper.orderBy(true, !"DESC".equalsIgnoreCase(sort.getDirection()), toColumn(tableInfo, sort.getProperty()));
		}
		return wrapper;
	}

	/**
	 * 实体属性转为列名；不是实体属性时按列名（可带表别名）使用
	 */
	private String toColumn(TableInfo tableInfo, String property) {
		if (tableInfo != null) {
			// The key is checked first because TableInfo keeps the primary key out of
			// getFieldList.
			if (property.equals(tableInfo.getKeyProperty())) {
				return tableInfo.getKeyColumn();
			}
			String column = tableInfo.getFieldList().stream().filter(f -> f.getProperty().equals(property))
					.map(f -> f.getColumn()).findFirst().orElse(null);
			if (column != null) {
				return column;
			}
		}
		// Names not on the entity pass only if made of word characters and dots, e.g. t.user_name;
		// anything else throws, so no other text reaches a column position.
		if (!property.matches("[\\w.]+")) {
			throw new BaseException("查询字段不合法：" + property);
		}
		return property;
	}
}
