package com.bp.util;

import java.util.List;

public interface Dao<E> {
	public void saveOrUpdate(E entity);
	
	public void delete(E entity);

	public E find(long id);

	public List<E> findAll();

	/**
	 * Runs the given HQL query and returns an untyped result list.
	 */
	public List find(String hql);
}
