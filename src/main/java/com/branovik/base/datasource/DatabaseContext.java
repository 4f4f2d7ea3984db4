/*
 * Keeps a per-thread stack of data source aliases and runs work in a REQUIRES_NEW transaction
 * while an alias sits on top.
 */
package com.branovik.base.datasource;

import com.branovik.table.datasource.DataSourceUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 描述：数据源切换
 * <p>switchDS 在别名的数据源上执行，挂起调用方的事务并另开一个该数据源的事务，结束后恢复原数据源与事务。</p>
 */
@Component
public class DatabaseContext {
	/**
	 * A stack, so a nested switch restores the outer alias when it exits.
	 */
	private static final ThreadLocal<Deque<String>> ALIASES = ThreadLocal.withInitial(ArrayDeque::new);

	@Resource
	PlatformTransactionManager transactionManager;

	/**
	 * 当前线程使用的数据源别名，未切换时为 LOCAL
	 */
	public static String getCurrentAlias() {
		String alias = ALIASES.get().peek();
		return alias == null ? DataSourceUtil.LOCAL : alias;
	}

	/**
	 * 在别名的数据源上执行 supplier；出错时交给 onError 处理（onError 不抛出时返回 null）
	 */
	public <T> T switchDS(String alias, Supplier<T> supplier, Consumer<Exception> onError) {
		try {
			// When the alias matches the current one, the supplier runs inline in the caller's
			// transaction and nothing is pushed.
			if (getCurrentAlias().equals(alias)) {
				return supplier.get();
			}
			TransactionTemplate template = new TransactionTemplate(transactionManager);
			template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
			// A null alias is stored as an empty string because ArrayDeque rejects null elements.
			ALIASES.get().push(alias == null ? "" : alias);
			try {
				return template.execute(status -> supplier.get());
			} finally {
				// Popping in finally removes the alias even when the supplier throws.
				ALIASES.get().pop();
			}
		} catch (Exception e) {
			onError.accept(e);
			return null;
		}
	}
}
