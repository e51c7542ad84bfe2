/*
 * Maps one row of the ORMLite table "AvailablePackage", holding a package's name, cost, duration
 * parts, category and two tri-state flags. Field names double as column names.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AvailablePackage")
public class AvailablePackage {

	@DatabaseField(generatedId = true)
	int ID;

	@DatabaseField
	int PackageID;

	@DatabaseField
	String PackageName;

	@DatabaseField
	String PackageCreationDate;

	/**
	 * Stored as text, so arithmetic or formatting on the cost needs parsing first.
	 */
	@DatabaseField
	String PackageCost;

	/**
	 * Boxed Boolean, unlike the primitive flags in the test tables. It can be null, and
	 * getActive() then returns null, so unboxing it into a boolean throws NullPointerException.
	 * The same holds for Paid.
	 */
	@DatabaseField
	Boolean Active;

	/**
	 * Duration, DurationMM and DurationDD are three independent int columns. This class neither
	 * derives one from the others nor checks that they agree.
	 */
	@DatabaseField
	int Duration;

	@DatabaseField
	int DurationMM;

	@DatabaseField
	int DurationDD;

	/**
	 * canBeNull = false adds a NOT NULL constraint when ORMLite creates the table. The Java int
	 * can never be null, so an unset value is stored as 0.
	 */
	@DatabaseField(canBeNull = false)
	int PackageCategoryID;

	@DatabaseField
	Boolean Paid;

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

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getPackageCreationDate() {
		return PackageCreationDate;
	}

	public void setPackageCreationDate(String packageCreationDate) {
		PackageCreationDate = packageCreationDate;
	}

	public String getPackageCost() {
		return PackageCost;
	}

	public void setPackageCost(String packageCost) {
		PackageCost = packageCost;
	}

	public Boolean getActive() {
		return Active;
	}

	public void setActive(Boolean active) {
		Active = active;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int duration) {
		Duration = duration;
	}

	public int getDurationMM() {
		return DurationMM;
	}

	public void setDurationMM(int durationMM) {
		DurationMM = durationMM;
	}

	public int getDurationDD() {
		return DurationDD;
	}

	public void setDurationDD(int durationDD) {
		DurationDD = durationDD;
	}

	public int getPackageCategoryID() {
		return PackageCategoryID;
	}

	public void setPackageCategoryID(int packageCategoryID) {
		PackageCategoryID = packageCategoryID;
	}

	public Boolean getPaid() {
		return Paid;
	}

	public void setPaid(Boolean paid) {
		Paid = paid;
	}

}
