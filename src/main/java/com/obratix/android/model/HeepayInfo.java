/*
 * Plain holder of four public string values, first through fourth, each with a getter and setter
 * and no further logic.
 */
package com.obratix.android.model;

public class HeepayInfo {

	public String first;
	public String second;
	public String third;
	public String fourth;

	public String getThird() {
		return third;
	}

	public String getFourth() {
		return fourth;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public void setFourth(String fourth) {
		this.fourth = fourth;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}
}
