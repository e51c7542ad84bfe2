package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Inside this package the simple name Package means this class, not java.lang.Package. Files that
 * import it also hide the built-in type, so they must use the full name java.lang.Package if they
 * need it.
 */
@DatabaseTable(tableName = "Package")
public class Package {
    /**
     * The database assigns this key on create; it is separate from PackageID.
     */
    @DatabaseField(generatedId=true)
	int ID;

    @DatabaseField
    int PackageID;

    @DatabaseField
    String PackageName;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false. Unboxing a null value
     * into a boolean throws NullPointerException.
     */
    @DatabaseField
    Boolean Active;

    /**
     * The cost is stored as text, so nothing here checks that it is numeric.
     */
    @DatabaseField
    String PackageCost;

    /**
     * Duration, DurationMM and DurationDD are three independent ints, and nothing here keeps them
     * consistent with each other.
     */
    @DatabaseField
    int Duration;

    @DatabaseField
    int DurationMM;

    @DatabaseField
    int DurationDD;

    @DatabaseField
    String PackageCreationDate;

    /**
     * canBeNull adds a NOT NULL constraint to the column. The int field itself can never be null,
     * so an unset category is stored as 0.
     */
    @DatabaseField(canBeNull = false)
    int PackageCategoryID;

    /**
     * ORMLite builds objects read from the table through this no-argument constructor.
     */
    public Package() {
	}

	public int getPackageCategoryID() {
	    return PackageCategoryID;
	}

	public void setPackageCategoryID(int value) {
	    this.PackageCategoryID = value;
	}

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    /**
     *    Get method for PackageID
     * @return
     */
    public int getPackageID() {
        return PackageID;
    }

    /**
     *    Set method for PackageID
     * @param value
     */
    public void setPackageID(int value) {
        this.PackageID = value;
    }

    /**
     *    Get method for PackageName
     * @return
     */
    public String getPackageName() {
        return PackageName;
    }

    /**
     *    Set method for PackageName
     * @param value
     */
    public void setPackageName(String value) {
        this.PackageName = value;
    }

    /**
     *    Get method for Active
     * @return
     */
    public Boolean getActive() {
        return Active;
    }

    /**
     *    Set method for Active
     * @param value
     */
    public void setActive(Boolean value) {
        this.Active = value;
    }

    /**
     *    Get method for PackageCost
     * @return
     */
    public String getPackageCost() {
        return PackageCost;
    }

    /**
     *    Set method for PackageCost
     * @param packageCost
     */
    public void setPackageCost(String packageCost) {
        this.PackageCost = packageCost;
    }

    /**
     *    Get method for Duration
     * @return
     */
    public int getDuration() {
        return Duration;
    }

    /**
     *    Set method for Duration
     * @param value
     */
    public void setDuration(int value) {
        this.Duration = value;
    }

    /**
     *    Get method for DurationMM
     * @return
     */
    public int getDurationMM() {
        return DurationMM;
    }

    /**
     *    Set method for DurationMM
     * @param value
     */
    public void setDurationMM(int value) {
        this.DurationMM = value;
    }

    /**
     *    Get method for DurationDD
     * @return
     */
    public int getDurationDD() {
        return DurationDD;
    }

    /**
     *    Set method for DurationDD
     * @param value
     */
    public void setDurationDD(int value) {
        this.DurationDD = value;
    }

    /**
     *    Get method for PackageCreationDate
     * @return
     */
    public String getPackageCreationDate() {
        return PackageCreationDate;
    }

    /**
     *    Set method for PackageCreationDate
     * @param value
     */
    public void setPackageCreationDate(String value) {
        this.PackageCreationDate = value;
    }
}
