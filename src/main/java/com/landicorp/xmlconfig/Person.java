/*
 * Serializable holder for a name and an age. The fixed serialVersionUID spares the runtime from
 * deriving one from the class's shape.
 */
package com.landicorp.xmlconfig;

import java.io.Serializable;

public class Person implements Serializable{
    private static final long serialVersionUID = -7060210544600464481L;
    private String name;
	private int age;
    
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getAge() {
		return age;
	}
	
}
