/*
 * An ORMLite row for the "PackageCategory" table. It holds persisted category fields and two
 * flags, plus an in-memory map of Package objects that is never stored.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;

@DatabaseTable(tableName = "PackageCategory")
public class PackageCategory {

    /**
     * The key field here is named id in lower case, so its column name differs in case from the ID
     * key used by the other tables.
     */
    @DatabaseField(generatedId=true)
    int id;

    @DatabaseField
	int PackageCategoryID;

    @DatabaseField
	String PackageCategoryName;

    /**
     * The field name isSelected becomes the column name, because ORMLite maps the field itself and
     * not the isSelected/setSelected accessors.
     */
    @DatabaseField
	boolean isSelected;

    @DatabaseField
    boolean addMorePackage;

    HashMap<Integer, Package> PackageMap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPackageCategoryID() {
        return PackageCategoryID;
    }

    public void setPackageCategoryID(int value) {
        this.PackageCategoryID = value;
    }

    public String getPackageCategoryName() {
        return PackageCategoryName;
    }

    public void setPackageCategoryName(String value) {
        this.PackageCategoryName = value;
    }

    public boolean isAddMorePackage() {
        return addMorePackage;
    }

    public void setAddMorePackage(boolean addMorePackage) {
        this.addMorePackage = addMorePackage;
    }

    public HashMap<Integer, Package> getMap() {
        return PackageMap;
    }

    public void setMap( HashMap<Integer, Package> map) {
        this.PackageMap = map;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
