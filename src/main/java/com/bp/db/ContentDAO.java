/*
 * Reads and writes Content entities through Spring's HibernateTemplate: save-or-update, delete,
 * load by numeric id, list all, and look up the first match by name. It also runs one raw SQL
 * statement in its own transaction on the session's JDBC connection, then closes that connection
 * and releases the session.
 */
package com.bp.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ContentDAO extends HibernateDaoSupport {
	private static final String CONTENT="Content";
	private static final String NAME_FIELD="name";
	private static Class CONTENT_CLASS; 
	
	static{
		try {
			// Resolved once when the class loads; if the class is absent, class initialisation
			// fails with a RuntimeException built from the cause and message.
			CONTENT_CLASS=Class.forName("com.bp.db."+CONTENT);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e.getCause()+ e.getMessage());
		}
	}
	
	public void saveOrUpdate(Content ob) {
		super.getHibernateTemplate().saveOrUpdate(ob);
	}

	public void delete(Content ob) {
		super.getHibernateTemplate().delete(ob);
	}

	public Content find(long id) {
		// Hibernate's load may hand back a proxy without reading the row, so a missing id can
		// surface only when the proxy is first used.
		return (Content) super.getHibernateTemplate().load(CONTENT_CLASS, new Long(id));
	}

	public List findAll() {
		return super.getHibernateTemplate().find("from "+CONTENT);
	}
	
	public Content find(String name) {
		// The name is bound as a positional parameter; if several rows share it, the first one
		// returned wins, and no match gives null.
		List list=super.getHibernateTemplate().find("from "+CONTENT+" where "+NAME_FIELD+"=?", name);
		if (list==null||list.size()==0) return null;
		return (Content)list.get(0);
	}
		
	public void deleteAll(List entities){
		super.getHibernateTemplate().deleteAll(entities);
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
			// Puts back the auto-commit mode that was read before the statement ran, then closes
			// the connection.
			con.setAutoCommit(autoCommit);
			con.close();
			super.releaseSession(session);
		}
    }
}
