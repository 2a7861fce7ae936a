package com.bp.util;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class GenericDao<E> extends HibernateDaoSupport
    implements Dao<E>
{
    private Class beanClass;
    private String beanClassSimpleName;
    private String orderByClause;

    public String getOrderByClause()
    {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause)
    {
        this.orderByClause = orderByClause;
    }

    public String getBeanClassSimpleName()
    {
        return beanClassSimpleName;
    }

    /**
     * Must be set before any query, because the simple name becomes the HQL entity name.
     */
    public void setBeanClass(Class beanClass)
    {
        this.beanClass = beanClass;
        beanClassSimpleName = beanClass.getSimpleName();
    }

    public Class getBeanClass()
    {
        return beanClass;
    }

    @Override
    public void saveOrUpdate(E ob)
    {
        super.getHibernateTemplate().saveOrUpdate(ob);
    }

    @Override
    public void delete(E ob)
    {
        super.getHibernateTemplate().delete(ob);
    }

    @Override
    public E find(long id)
    {
        // load rather than get, so an unknown id does not come back as null.
        E ob = (E)super.getHibernateTemplate().load(beanClass, new Long(id));
        return ob;
    }

    @Override
    public List<E> findAll()
    {
        return findAllOrdered(null);
    }

    /**
     * Both clauses are inserted as given, without their keywords, and null leaves one out. For
     * bean Person, where "age > 3" and order "name" give "from Person where age > 3 order by
     * name".
     */
    public List<E> findAllOrdered(String whereClause)
    {
        String hql = "from " + beanClassSimpleName + " ";
        if (whereClause != null)
        {
            hql += "where " + whereClause + " ";
        }
        if (orderByClause != null)
        {
            hql += "order by " + orderByClause;
        }
        return find(hql);
    }

    @Override
    public List find(String hql)
    {
        List list = super.getHibernateTemplate().find(hql);
        return list;
    }
}
