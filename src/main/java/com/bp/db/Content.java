/*
 * Holds one stored record, a numeric id with a name and its string value, read and written through
 * plain accessors.
 */
package com.bp.db;

public class Content {

	private long id;
	private String name;
	private String valor;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
	
}
