/*
 * Maps one row of the UserDetailsBean table through ORMLite, holding a user's record ID, login,
 * contact details, account status, dates, type, category, birth date and names. Columns take the
 * Java field names, and the accessors only copy values without validation.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserDetailsBean")
public class UserDetailsBean {
	   /**
	    * Named Id rather than ID as in the other tables; ORMLite still uses the field name, so the
	    * column is Id, generated by the database on create.
	    */
	   @DatabaseField(generatedId=true)
	   int Id;
      @DatabaseField
	   int UserRecordID;
      @DatabaseField
	   String LoginID;
      @DatabaseField
	   String MobileNumber;
      @DatabaseField
	   String EmailID;
      /**
       * Boolean wrapper, so it can be null when never set, and unboxing getAccountStatus into a
       * boolean would then throw NullPointerException.
       */
      @DatabaseField
	   Boolean AccountStatus;
      /**
       * Dates, including DOB, are stored as text exactly as set, so comparisons on these columns
       * are string comparisons.
       */
      @DatabaseField
	   String RegisteredDate;
      @DatabaseField
	   String LastUpdatedDate;
      @DatabaseField
	   int UserType;
      @DatabaseField
	   String Category;
      @DatabaseField
	   String DOB;
      @DatabaseField
	   String FirstName;
      @DatabaseField
	   String LastName;
      
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getUserRecordID() {
		return UserRecordID;
	}
	public void setUserRecordID(int userRecordID) {
		UserRecordID = userRecordID;
	}
	public String getLoginID() {
		return LoginID;
	}
	public void setLoginID(String loginID) {
		LoginID = loginID;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getEmailID() {
		return EmailID;
	}
	public void setEmailID(String emailID) {
		EmailID = emailID;
	}
	public Boolean getAccountStatus() {
		return AccountStatus;
	}
	public void setAccountStatus(Boolean accountStatus) {
		AccountStatus = accountStatus;
	}
	public String getRegisteredDate() {
		return RegisteredDate;
	}
	public void setRegisteredDate(String registeredDate) {
		RegisteredDate = registeredDate;
	}
	public String getLastUpdatedDate() {
		return LastUpdatedDate;
	}
	public void setLastUpdatedDate(String lastUpdatedDate) {
		LastUpdatedDate = lastUpdatedDate;
	}
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		UserType = userType;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getDOB() {
		return DOB;
	}
	public void setDOB(String dOB) {
		DOB = dOB;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	
}
