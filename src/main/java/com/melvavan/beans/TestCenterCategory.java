/*
 * Maps one row of the TestCenterCategory table through ORMLite, linking a PackageID to a
 * category's ID, name and description; the accessors only copy values.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TestCenterCategory")
public class TestCenterCategory {
	/**
	 * ID is the generated row key, while TestCenterCategoryID holds the category's own number, so
	 * nothing here stops one category from appearing in several rows, for example once per
	 * PackageID.
	 */
	@DatabaseField(generatedId=true)
	int ID;
	@DatabaseField
	int PackageID;
	@DatabaseField
	int TestCenterCategoryID;
	@DatabaseField
	String TestCenterCategoryName;
	@DatabaseField
	String Description;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getPackageID() {
		return PackageID;
	}
	public void setPackageID(int packageID) {
		PackageID = packageID;
	}
	public int getTestCenterCategoryID() {
		return TestCenterCategoryID;
	}
	public void setTestCenterCategoryID(int testCenterCategoryID) {
		TestCenterCategoryID = testCenterCategoryID;
	}
	public String getTestCenterCategoryName() {
		return TestCenterCategoryName;
	}
	public void setTestCenterCategoryName(String testCenterCategoryName) {
		TestCenterCategoryName = testCenterCategoryName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
}
