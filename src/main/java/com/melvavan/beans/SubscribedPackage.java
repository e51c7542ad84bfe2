/*
 * Maps one row of the SubscribedPackage table through ORMLite, combining a student's subscription
 * to a package with the package's name, cost, category, duration and status flags. Dates and cost
 * are kept as strings exactly as set, so any parsing or date arithmetic falls to the caller.
 * ORMLite binds each annotated field to a column of the same name, and the accessors only copy
 * values.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SubscribedPackage")
public class SubscribedPackage {
	/**
	 * Assigned by the database when the row is created, separate from StudentID and PackageID,
	 * which are plain int columns with no foreign relation declared, so ORMLite performs no join
	 * or cascade on them.
	 */
	@DatabaseField(generatedId=true)
	int ID;
	@DatabaseField
	int StudentID;
	@DatabaseField
	int PackageID;
	/**
	 * Stored as text, so ordering rows by this column compares strings character by character
	 * rather than as dates.
	 */
	@DatabaseField
	String SubscriptionDate;
	@DatabaseField
	String LastUpdate;
	/**
	 * The flags use Boolean rather than boolean, so an unset flag stays null and is stored as
	 * NULL; code that unboxes getPaid or another Boolean getter into a boolean throws
	 * NullPointerException on such a row.
	 */
	@DatabaseField
	Boolean Paid;
	@DatabaseField
	Boolean BlockStatus;
	@DatabaseField
	String PackageExpiriedString;
	@DatabaseField
	String PackageName;
	@DatabaseField
	String PackageCreationDate;
	/**
	 * Cost is a string, so any arithmetic on it needs parsing first.
	 */
	@DatabaseField
	String PackageCost;
	@DatabaseField
	Boolean Active;
	@DatabaseField
	int PackageCategoryID;
	@DatabaseField
	int Duration;
	@DatabaseField
	int DurationMM;
	@DatabaseField
	int DurationDD;
	@DatabaseField
	String PackageCategoryName;
	@DatabaseField
	Boolean AddMorePackage;
	@DatabaseField
	Boolean ExpairedPackage;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getStudentID() {
		return StudentID;
	}
	public void setStudentID(int studentID) {
		StudentID = studentID;
	}
	public int getPackageID() {
		return PackageID;
	}
	public void setPackageID(int packageID) {
		PackageID = packageID;
	}
	public String getSubscriptionDate() {
		return SubscriptionDate;
	}
	public void setSubscriptionDate(String subscriptionDate) {
		SubscriptionDate = subscriptionDate;
	}
	public String getLastUpdate() {
		return LastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}
	public Boolean getBlockStatus() {
		return BlockStatus;
	}
	public void setBlockStatus(Boolean blockStatus) {
		BlockStatus = blockStatus;
	}
	public Boolean getPaid() {
		return Paid;
	}
	public void setPaid(Boolean paid) {
		Paid = paid;
	}
	public String getPackageExpiriedString() {
		return PackageExpiriedString;
	}
	public void setPackageExpiriedString(String packageExpiriedString) {
		PackageExpiriedString = packageExpiriedString;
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
	public int getPackageCategoryID() {
		return PackageCategoryID;
	}
	public void setPackageCategoryID(int packageCategoryID) {
		PackageCategoryID = packageCategoryID;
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
	public String getPackageCategoryName() {
		return PackageCategoryName;
	}
	public void setPackageCategoryName(String packageCategoryName) {
		PackageCategoryName = packageCategoryName;
	}
	public Boolean getAddMorePackage() {
		return AddMorePackage;
	}
	public void setAddMorePackage(Boolean addMorePackage) {
		AddMorePackage = addMorePackage;
	}
	
	public Boolean getExpairedPackage() {
		return ExpairedPackage;
	}
	public void setExpairedPackage(Boolean expairedPackage) {
		ExpairedPackage = expairedPackage;
	}
}
