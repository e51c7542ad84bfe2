/*
 * Maps one row of the ORMLite table "BoardList", pairing a board with a class for a package. It
 * also builds the display label used when the row is shown as text.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "BoardList")
public class BoardList {
	@DatabaseField(generatedId = true)
	int ID;

	@DatabaseField
	int PackageID;

	@DatabaseField
	int BoardID;

	@DatabaseField
	String BoardName;

	@DatabaseField
	int ClassID;

	@DatabaseField
	String ClassName;
	
	/**
	 * If both names are equal, returns just ClassName, so "Z" and "Z" give "Z". Otherwise it joins
	 * them, so "X" and "Y" give "X - Y". BoardName must be non-null, since calling equals on null
	 * throws NullPointerException, while a null ClassName only compares unequal and prints as
	 * "null".
	 */
	public String toString() {
		if (BoardName.equals(ClassName))
			return ClassName;
		else
			return BoardName+" - "+ClassName;
	}
	
	/**
	 * Same label logic as toString(), with the same non-null BoardName precondition. A change to
	 * one label must be copied to the other, or the two will differ.
	 */
	public String getboardClassName(){
		if (BoardName.equals(ClassName))
			return ClassName;
		else
			return BoardName+" - "+ClassName;
	}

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

	public int getBoardID() {
		return BoardID;
	}

	public void setBoardID(int boardID) {
		BoardID = boardID;
	}

	public String getBoardName() {
		return BoardName;
	}

	public void setBoardName(String boardName) {
		BoardName = boardName;
	}

	public int getClassID() {
		return ClassID;
	}

	public void setClassID(int classID) {
		ClassID = classID;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}
}
