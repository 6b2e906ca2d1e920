/*
 * Two weight units whose toString gives the display text: "kg" in lower case and "LB" in upper
 * case.
 */
package com.huawei.ch18.common;

public enum UnitEnmu {

	KG("kg"),
	LB("LB");
	private String unitType;

	private UnitEnmu(String type) {
		this.unitType = type;
	}

	@Override
	public String toString() {
		return unitType;
	}
}
