/*
 * A plain ORMLite-mapped row for the "FlipCardDetails" table: each field marked @DatabaseField
 * becomes a column named after that field, and the getters and setters only read or write those
 * fields with no checks or conversion. Values pass through unchanged, so dates stay text and
 * numbers are not range-checked. The database fills in the row key when the object is created
 * through a DAO.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Fixing the table name here keeps rows going to the same table even if the class is renamed.
 */
@DatabaseTable(tableName = "FlipCardDetails")
public class FlipCardDetails {
    
    /**
     * ORMLite writes the database-generated key into ID when the object is created through a DAO;
     * an object that has not been saved yet still holds 0.
     */
    @DatabaseField(generatedId=true)
    int ID;
    
    /**
     * This is a separate column from the generated ID, and nothing declares it unique or indexed,
     * so two rows may share the same FlipcardID.
     */
    @DatabaseField
    int FlipcardID;

    /**
     * ChapterID is a long while TopicID is an int, and each setter takes the matching type, so
     * code comparing or copying them must convert between the two.
     */
    @DatabaseField
    long ChapterID;

    // flip cards can be filtered by topic
    @DatabaseField
    int TopicID;

    @DatabaseField
    int FlipcardNo;

    /**
     * FlipcardNo and CardNumber are independent int columns; nothing here keeps them equal or
     * ordered, and both read 0 until set.
     */
    @DatabaseField
    int CardNumber;

    /**
     * Placing these accessors among the fields does not affect the mapping, because the columns
     * come from the annotated fields.
     */
    public int getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(int cardNumber) {
        CardNumber = cardNumber;
    }

    /**
     * Both card faces are free text with no length or null check in this class, so a card saved
     * without SideB stores null.
     */
    @DatabaseField
    String SideA;

    @DatabaseField
    String SideB;

    /**
     * Primitive booleans start as false, so any flag left unset on a new card is saved as false
     * rather than null.
     */
    @DatabaseField
    boolean Randomizekey;

    @DatabaseField
    long SubjectID;

    @DatabaseField
    boolean MarkImportant;

    /**
     * The three date columns are plain strings. Queries that sort or compare them work on text, so
     * they follow date order only if every writer uses one fixed-width format.
     */
    @DatabaseField
    String LastUpdatedDate;

    @DatabaseField
    String LastRevisedDate;

    @DatabaseField
    String InsertedDate;

    @DatabaseField
    boolean QuickRevision;

    /**
     * No range is enforced on DifficultyLevel; a value left unset is stored as 0.
     */
    @DatabaseField
    int DifficultyLevel;

    /**
     * The path is stored exactly as given; this class never checks that a file exists there.
     */
    @DatabaseField
    String AttachmentPath;

    @DatabaseField
    String Remark;

    /**
     * UserFlipcardID is a separate int column from FlipcardID and ID, and it reads 0 until it is
     * set.
     */
    @DatabaseField
    int UserFlipcardID;

    @DatabaseField
    boolean NotShowAgain;

    public int getID() {
        return ID;
    }

    public void setID(int value) {
        this.ID = value;
    }

    public long getChapterID() {
        return ChapterID;
    }

    public void setChapterID(long chapterID) {
        ChapterID = chapterID;
    }

    public int getTopicID() {
        return TopicID;
    }

    public void setTopicID(int topicID) {
        TopicID = topicID;
    }

    public int getFlipcardID() {
        return FlipcardID;
    }

    public void setFlipcardID(int flipcardID) {
        FlipcardID = flipcardID;
    }

    public int getFlipcardNo() {
        return FlipcardNo;
    }

    public void setFlipcardNo(int flipcardNo) {
        FlipcardNo = flipcardNo;
    }

    public String getSideA() {
        return SideA;
    }

    public void setSideA(String sideA) {
        SideA = sideA;
    }

    public String getSideB() {
        return SideB;
    }

    public void setSideB(String sideB) {
        SideB = sideB;
    }

    public boolean isRandomizekey() {
        return Randomizekey;
    }

    public void setRandomizekey(boolean randomizekey) {
        Randomizekey = randomizekey;
    }

    public long getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(long subjectID) {
        SubjectID = subjectID;
    }

    public boolean isMarkImportant() {
        return MarkImportant;
    }

    public void setMarkImportant(boolean markImportant) {
        MarkImportant = markImportant;
    }

    public String getLastUpdatedDate() {
        return LastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        LastUpdatedDate = lastUpdatedDate;
    }

    public String getLastRevisedDate() {
        return LastRevisedDate;
    }

    public void setLastRevisedDate(String lastRevisedDate) {
        LastRevisedDate = lastRevisedDate;
    }

    public String getInsertedDate() {
        return InsertedDate;
    }

    public void setInsertedDate(String insertedDate) {
        InsertedDate = insertedDate;
    }

    public boolean isQuickRevision() {
        return QuickRevision;
    }

    public void setQuickRevision(boolean quickRevision) {
        QuickRevision = quickRevision;
    }

    public int getDifficultyLevel() {
        return DifficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        DifficultyLevel = difficultyLevel;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getUserFlipcardID() {
        return UserFlipcardID;
    }

    public void setUserFlipcardID(int userFlipcardID) {
        UserFlipcardID = userFlipcardID;
    }

    public boolean isNotShowAgain() {
        return NotShowAgain;
    }

    public void setNotShowAgain(boolean notShowAgain) {
        NotShowAgain = notShowAgain;
    }
}
