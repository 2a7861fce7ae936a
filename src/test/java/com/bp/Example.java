package com.bp;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Wires the library as a caller does, stores each name=value argument and prints the map.
 */
public class Example {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context=new ClassPathXmlApplicationContext("applicationContext.xml");
		ContentManager manager=context.getBean(ContentManager.class);
		for (String arg : args) {
			String[] pair=arg.split("=", 2);
			manager.setValue(pair[0], pair[1]);
		}
		System.out.println(manager.getMap());
		context.close();
	}
	
}
