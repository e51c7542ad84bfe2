/*
 * An ORMLite row for the "FlipCardSubject" table that pairs a subject's id and name with the id
 * and name of its class. Apart from toString, the accessors only read or write the fields.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FlipCardSubject")
public class FlipCardSubject {

        /**
         * The database assigns this key on insert; SubjectID is a separate, caller-supplied
         * column.
         */
        @DatabaseField(generatedId=true)
        int ID;

        @DatabaseField
        int SubjectID;

        @DatabaseField
        String SubjectName;

        @DatabaseField
        int ClassID;

        @DatabaseField
        String ClassName;

        /**
         * Any code that displays the object through toString shows SubjectName, and this returns
         * null when no name was set.
         */
        @Override
        public String toString() {
            return SubjectName;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int subjectID) {
            SubjectID = subjectID;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String subjectName) {
            SubjectName = subjectName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public int getClassID() {
            return ClassID;
        }

        public void setClassID(int classID) {
            ClassID = classID;
        }
}
