/*
 * Declares a string key-value store: read, list, set and remove values by id.
 */
package com.bp;

import java.util.Map;

public interface ContentManager {
	public String getValue(String id);
	public Map<String, String> getMap();
	public void setValue(String id, String value);
	public String removeValue(String id);
}
