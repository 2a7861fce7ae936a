/*
 * Implements ContentManager over ContentDAO, treating a Content row's name as the id and its valor
 * field as the value. The dao must be set before any method runs.
 */
package com.bp.db;

import com.bp.ContentManager;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContentDBManager implements ContentManager {

	private ContentDAO dao;
	
	public ContentDAO getDao() {
		return dao;
	}

	public void setDao(ContentDAO dao) {
		this.dao = dao;
	}

	public Map<String, String> getMap(){
		List list=dao.findAll();
		Map<String, String> map=new TreeMap<String, String>();
		if (list!=null){
			// Walks the list backwards, so if two rows share a name, the earlier one in the list
			// is put last and kept; the TreeMap sorts the keys regardless.
			for (int i=list.size(); i>0; i--) {
				Content cont= (Content) list.get(i-1);
				map.put(cont.getName(), cont.getValor());
			}
		}
		return map;
	}
	
	public String getValue(String name){
		Content cont=dao.find(name);
		if (cont!=null) return cont.getValor();
		return null;
	}

	public String removeValue(String name){
		Content cont=dao.find(name);
		if (cont!=null) {
			String value=cont.getValor();
			this.dao.delete(cont);
			return value;
		}
		return null;
	}

	public void setValue(String name, String value){
		Content cont=dao.find(name);
		// An unknown name gets a new Content; a known one is changed in place, so setValue both
		// inserts and updates.
		if (cont==null){
			cont=new Content();
			cont.setName(name);
		}
		cont.setValor(value);
		dao.saveOrUpdate(cont);
	}
	
}
