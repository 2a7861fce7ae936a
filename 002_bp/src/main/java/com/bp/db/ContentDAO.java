package com.bp.db;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ContentDAO extends HibernateDaoSupport
{
    private final static String CONTENT = "Content";
    private final static String NAME_FIELD = "name";
    private static Class CONTENT_CLASS;
    static
    {
        try
        {
            // Resolved once at class initialization, so a missing class makes this DAO itself fail
            // to initialize.
            CONTENT_CLASS = Class.forName("com.bp.db.Content");
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException(e);
        }
    }

    public void saveOrUpdate(Content ob)
    {
        super.getHibernateTemplate().saveOrUpdate(ob);
    }

    public void delete(Content ob)
    {
        super.getHibernateTemplate().delete(ob);
    }

    public Content find(long id)
    {
        // load rather than get, so an unknown id does not come back as null.
        Content ob = (Content)super.getHibernateTemplate().load(CONTENT_CLASS, new Long(id));
        return ob;
    }

    public List findAll()
    {
        List list = super.getHibernateTemplate().find("from " + CONTENT);
        return list;
    }

    public Content find(String name)
    {
        // The name is bound as a parameter. When names repeat, the first row returned wins; no
        // order is imposed.
        List list = super.getHibernateTemplate().find("from " + CONTENT + " where " + NAME_FIELD + "=?", name);
        if (list == null || list.size() == 0)
        {
            return null;
        }
        else
        {
            return (Content)list.get(0);
        }
    }
}
