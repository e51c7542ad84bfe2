/*
 * Maps one row of the ORMLite table "DomainSettings", recording a domain name, a date string and
 * whether the entry is active.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DomainSettings")
public class DomainSettings {
	@DatabaseField(generatedId = true)
	int ID;

	@DatabaseField
	String DomainName;

	/**
	 * Text, not a date type. Comparisons on it follow string order.
	 */
	@DatabaseField
	String Date;

	/**
	 * Primitive flag, false unless set. Nothing here stops several rows from being active at once.
	 */
	@DatabaseField
	boolean isActive;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getDomainName() {
		return DomainName;
	}

	public void setDomainName(String domainName) {
		DomainName = domainName;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
}
