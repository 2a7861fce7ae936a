/*
 * Generic Hibernate data access for one entity class, set through setBeanClass, which also stores
 * the simple class name used as the HQL entity name. Queries are built as HQL strings from that
 * name plus optional where and order-by clauses, and run through Spring's HibernateTemplate. Two
 * JDBC helpers work directly on the session's connection: one executes a statement in its own
 * transaction, the other lists a table's column names.
 */
package com.bp.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class GenericDao<E> extends HibernateDaoSupport implements Dao<E>{

	private Class beanClass;
	private String beanClassSimpleName;
	private String orderByClause;
	
	public String getOrderByClause() {
		return orderByClause;
	}
	public void setOrderByClause(String orderByClause) {
		this.orderByClause = orderByClause;
	}
	
	public String getBeanClassSimpleName(){
		return this.beanClassSimpleName;
	}
	
	/**
	 * Must be called before any query method, since find(long) and findAllOrdered read the fields
	 * set here; a null argument throws on getSimpleName.
	 */
	public void setBeanClass(Class beanClass){
		this.beanClass=beanClass;
		this.beanClassSimpleName=beanClass.getSimpleName();
	}
	
	public Class getBeanClass(){
		return beanClass;
	}
	
	/* (non-Javadoc)
	 * @see com.bp.util.Dao#saveOrUpdate(E)
	 */
	public void saveOrUpdate(E ob) {
		super.getHibernateTemplate().saveOrUpdate(ob);
	}

	/* (non-Javadoc)
	 * @see com.bp.util.Dao#delete(E)
	 */
	public void delete(E ob) {
		super.getHibernateTemplate().delete(ob);
	}

	/* (non-Javadoc)
	 * @see com.bp.util.Dao#find(long)
	 */
	public E find(long id) {
		// Unchecked cast of HibernateTemplate.load; Hibernate may return an uninitialised proxy.
		return (E) super.getHibernateTemplate().load(beanClass, new Long(id));
	}

	/* (non-Javadoc)
	 * @see com.bp.util.Dao#findAll()
	 */
	public List<E> findAll() {
		return findAllOrdered(null);
	}
	
	public List<E> findAllOrdered(String clause) {
		// Example: simple name Content, clause "name='x'" and orderByClause "name" give "from
		// Content where name='x' order by name"; both clauses are pasted in as text, so they must
		// be valid HQL.
		String hql="from "+beanClassSimpleName+" ";
		if (clause!=null) hql+="where "+clause+" ";
		if (orderByClause!=null) hql+="order by "+orderByClause;
		return find(hql);
	}

	/* (non-Javadoc)
	 * @see com.bp.util.Dao#find(java.lang.String)
	 */
	public List find(String hql) {
		return super.getHibernateTemplate().find(hql);
	}
	
	public void deleteAll(List<E> entities){
		super.getHibernateTemplate().deleteAll(entities);
	}
    
	public void createSQLQuery(String query) {
		Session session=super.getSession();
    	session.createSQLQuery(query);
		super.releaseSession(session);
	}
	
    public void executeSQLQuery(String query) throws SQLException {
    	Session session=super.getSession();
    	Connection con=session.connection();
		boolean autoCommit=con.getAutoCommit();
		// With auto-commit off, the statement takes effect only at the commit below; an error
		// rolls it back.
		con.setAutoCommit(false);
		Statement stmt = con.createStatement();
		try {
	    	stmt.execute(query);
			con.commit();
		} catch (SQLException e) {
			con.rollback();
			throw e;
		} finally {
			stmt.close();
			// Puts back the auto-commit mode read before the statement ran.
			con.setAutoCommit(autoCommit);
			con.close();
			super.releaseSession(session);
		}
    }

    /**
     * Returns the column names of the named table or view, sorted alphabetically rather than in
     * table order.
     */
    public String[] getNamesColumns(String name) throws SQLException{
    	Session session=super.getSession();
    	Connection con=session.connection();
		Statement stmt = con.createStatement();
		try {
			// Only the result metadata is read. name is placed into the SQL verbatim. Closing
			// the statement closes its result set.
			String sql="SELECT * FROM "+name;
			ResultSet rs=stmt.executeQuery(sql);
			ResultSetMetaData rsm=rs.getMetaData();
			String[] names=new String[rsm.getColumnCount()];
			for (int x=1; x<=rsm.getColumnCount(); x++){
				names[x-1]=rsm.getColumnName(x);
			}
			Arrays.sort(names);
			return names;
		} finally {
	    	stmt.close();
			con.close();
			super.releaseSession(session);
		}
    }
}
