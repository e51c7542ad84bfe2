/*
 * An ORMLite row for the "FlipCardTopic" table that places a topic under a subject and chapter,
 * with an optional display number. It can be built empty for the ORM or from the four identifying
 * values, and toString gives the topic name.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FlipCardTopic")
public class FlipCardTopic {

    @DatabaseField(generatedId=true)
    int ID;

    @DatabaseField
    int SubjectID;

    @DatabaseField
    long ChapterID;

    @DatabaseField
    int TopicID;

    @DatabaseField
    int TopicNumber;

    @DatabaseField
    String TopicName;


    /**
     * ORMLite needs a no-argument constructor to build objects when it reads rows back.
     */
    public FlipCardTopic() {
    }

    /**
     * ID and TopicNumber are left at 0 here, so the database generates ID on insert and
     * TopicNumber stays 0 until setTopicNumber is called.
     */
    public FlipCardTopic(int subjectID, long chapterID, int topicID , String topicName){
        SubjectID = subjectID;
        ChapterID = chapterID;
        TopicID = topicID ;
        TopicName = topicName;

    }

    /**
     * Code that lists topics through toString shows only the name, and a topic built without a
     * name shows null.
     */
    @Override
    public String toString() {
        return TopicName;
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

    public int getTopicNumber() {
        return TopicNumber;
    }

    public void setTopicNumber(int topicNumber) {
        TopicNumber = topicNumber;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }
}
