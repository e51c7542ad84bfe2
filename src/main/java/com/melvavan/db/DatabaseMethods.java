/*
 * Stores the app's local data through ORMLite DAOs fetched once in the constructor from the
 * activity's database helper, and scores test answers from those rows. Package records arrive as
 * server JSON and are upserted by PackageID, while the other records arrive as method arguments.
 * During a test, insertQuestions writes one QuestionList row per option or blank under a shared
 * Number and student-test reference. The answer methods add Answer rows and copy correctness and
 * marks onto those question rows, which the count and total methods then read grouped by question.
 * Penalties come from TestDetailActivity.negativeMarksArrayList, and the current reference and
 * time spent come from AppConstants.
 */
package com.melvavan.db;

import android.app.Activity;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.TestDetailActivity;
import com.melvavan.beans.Answer;
import com.melvavan.beans.AnswerHistory;
import com.melvavan.beans.AvailablePackage;
import com.melvavan.beans.AvailableTest;
import com.melvavan.beans.BoardList;
import com.melvavan.beans.ChapterWiseChapterList;
import com.melvavan.beans.ChapterWiseSubjectList;
import com.melvavan.beans.FlipCardChapter;
import com.melvavan.beans.FlipCardDetails;
import com.melvavan.beans.FlipCardSubject;
import com.melvavan.beans.FlipCardTopic;
import com.melvavan.beans.IncompleteTest;
import com.melvavan.beans.QuestionList;
import com.melvavan.beans.StudentTest;
import com.melvavan.beans.SubjectDetails;
import com.melvavan.beans.SubscribedPackage;
import com.melvavan.beans.TestDetails;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one DAO per table plus scratch entities and lists that the methods overwrite on each call.
 * One instance therefore carries state from call to call, and a list a method returns from one of
 * these fields can be replaced or cleared by a later call.
 */
public class DatabaseMethods {
    /**
     * Scratch entities for the save methods. Each save call assigns a new instance before filling
     * it, so nothing written by an earlier call leaks into the next one.
     */
    AvailablePackage ap;
    SubscribedPackage sp;
    BoardList bl;
    ChapterWiseSubjectList cs;
    ChapterWiseChapterList cc;
    BaseActivity baseAct = new BaseActivity();
    DatabaseHelper dh = null;
    SubjectDetails sd;

    /**
     * Each DAO stays null until the constructor assigns it.
     */
    Dao<AvailablePackage, Integer> AvailablePackageDao = null;
    Dao<SubscribedPackage, Integer> SubscribedPackageDao = null;
    Dao<BoardList, Integer> BoardListDao = null;
    Dao<ChapterWiseSubjectList, Integer> ChapterWiseSubjectListDao = null;
    Dao<ChapterWiseChapterList, Integer> ChapterWiseChapterListDao = null;
    Dao<Answer, Integer> AnswerDao = null;
    Dao<QuestionList, Integer> QuestionListDao = null;
    Dao<AnswerHistory, Integer> AnswerHistoryDao = null;
    Dao<IncompleteTest, Integer> IncompleteTestDao = null;
    Dao<AvailableTest, Integer> AvailableTestDao = null;
    Dao<SubjectDetails, Integer> SubjectDetailsDao = null;
    Dao<StudentTest, Integer> StudentTestDao = null;
    Dao<FlipCardSubject, Integer> FlipCardSubjectDao = null;
    Dao<FlipCardChapter, Integer> FlipCardChapterDao = null;
    Dao<FlipCardTopic, Integer> FlipCardTopicDao = null;
    Dao<FlipCardDetails, Integer> FlipCardDeatilsDao = null;
    Dao<TestDetails, Integer> TestDetailsDao = null;

    /**
     * Shared update builders. Every method that updates through QuestionupdateBuilder first takes
     * a fresh one from QuestionListDao, so column values set by an earlier call are not sent
     * again.
     */
    UpdateBuilder<QuestionList, Integer> QuestionupdateBuilder;
    UpdateBuilder<Answer, Integer> AnswerupdateBuilder;
    UpdateBuilder<ChapterWiseChapterList, Integer> ChapterWiseChapterListupdateBuilder;
    List<AvailablePackage> lstPackage;
    List<SubscribedPackage> lstSPackage;
    List<BoardList> lstBoardList;
    List<ChapterWiseChapterList> lstChapterList;
    List<String> chapterId;
    List<Answer> lstAnswer;
    List<QuestionList> lstQuestion, alQuestion;
    List<AnswerHistory> lstAnswerHistory;
    List<IncompleteTest> lstIncompleteTest;
    List<AvailableTest> lstAvailableTest;
    /**
     * This list is created up front, unlike the other lists, because getQuestionStatus and
     * getQuestionStatusList call clear() on it before any query has assigned it.
     */
    List<QuestionList> lstQuestionStatus = new ArrayList<QuestionList>();
    List<StudentTest> lstStudentTest = null;
    List<FlipCardDetails> lstFlipCardDetails = null;
    List<SubjectDetails> lstSubject;
    List<SubjectDetails> lstTestSubject;
    List<TestDetails> lstTestDetails = null;
    /**
     * Copied from AppConstants once, when this object is built. The attempted, correct and total
     * methods filter on this copy, so they do not see a reference set in AppConstants afterwards,
     * while saveTimeSpent reads AppConstants at call time.
     */
    int StudentTestRefrenceID = AppConstants.StudentTestRefrenceID;

    /**
     * Fetches each DAO from the helper returned by baseAct.getHelper(act). If a getter throws
     * SQLException, the trace is printed and every DAO not yet assigned stays null, so later calls
     * that use those DAOs throw NullPointerException.
     */
    public DatabaseMethods(Activity act) {
        try {
            dh = baseAct.getHelper(act);

            AvailablePackageDao = baseAct.getHelper(act).getAvailablePackageDao();
            SubscribedPackageDao = baseAct.getHelper(act).getSubscribedPackageDao();
            BoardListDao = baseAct.getHelper(act).getBoardListDao();
            ChapterWiseSubjectListDao = baseAct.getHelper(act).getChapterWiseSubjectListDao();
            ChapterWiseChapterListDao = baseAct.getHelper(act).getChapterWiseChapterListDao();
            AnswerDao = baseAct.getHelper(act).getAnswerDao();
            QuestionListDao = baseAct.getHelper(act).getQuestionListDao();
            AnswerHistoryDao = baseAct.getHelper(act).getAnswerHistoryDao();
            IncompleteTestDao = baseAct.getHelper(act).getIncompleteTestDao();
            AvailableTestDao = baseAct.getHelper(act).getAvailableTestDao();
            SubjectDetailsDao = baseAct.getHelper(act).getSubjectDetailsDao();
            StudentTestDao = baseAct.getHelper(act).getStudentTestDao();
            TestDetailsDao = baseAct.getHelper(act).getTestDetailsDao();

            FlipCardSubjectDao = baseAct.getHelper(act).getFlipCardSubjectDao();
            FlipCardChapterDao = baseAct.getHelper(act).getFlipCardChapterDao();
            FlipCardTopicDao = baseAct.getHelper(act).getFlipCardTopicDao();
            FlipCardDeatilsDao = baseAct.getHelper(act).getFlipCardDetailsDao();

            // Gives QuestionupdateBuilder a starting value. The methods that update QuestionList
            // replace it with a fresh builder before they use it.
            QuestionupdateBuilder = QuestionListDao.updateBuilder();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates the AvailablePackage row whose PackageID equals the JSON PackageID. Paid
     * is forced to false in both branches. A missing or mistyped JSON key throws JSONException,
     * which is printed. In the update branch the fetched row may already be partly changed in
     * memory but is never written back, and in the create branch nothing is stored.
     */
    public void SaveAvailablePackage(Activity act, JSONObject json) {
        try {
            lstPackage = new ArrayList<AvailablePackage>();
            ap = new AvailablePackage();
            // The lookup is by PackageID alone, and only the first matching row is updated, so any
            // later rows with the same id keep their old values.
            lstPackage = AvailablePackageDao.queryForEq("PackageID", (json.getInt("PackageID")));
            if (lstPackage.size() > 0) {
                lstPackage.get(0).setPackageID(json.getInt("PackageID"));
                lstPackage.get(0).setPackageName(json.getString("PackageName"));
                lstPackage.get(0).setPackageCreationDate(json.getString("PackageCreationDate"));
                lstPackage.get(0).setPackageCost(json.getString("PackageCost"));
                lstPackage.get(0).setActive(json.getBoolean("Active"));
                lstPackage.get(0).setPackageCategoryID(json.getInt("PackageCategoryID"));
                lstPackage.get(0).setDuration(json.getInt("Duration"));
                lstPackage.get(0).setDurationDD(json.getInt("DurationDD"));
                lstPackage.get(0).setDurationMM(json.getInt("DurationMM"));
                lstPackage.get(0).setPaid(false);
                AvailablePackageDao.update(lstPackage.get(0));
            } else {
                ap.setPackageID(json.getInt("PackageID"));
                ap.setPackageName(json.getString("PackageName"));
                ap.setPackageCreationDate(json.getString("PackageCreationDate"));
                ap.setPackageCost(json.getString("PackageCost"));
                ap.setActive(json.getBoolean("Active"));
                ap.setPackageCategoryID(json.getInt("PackageCategoryID"));
                ap.setDuration(json.getInt("Duration"));
                ap.setDurationDD(json.getInt("DurationDD"));
                ap.setDurationMM(json.getInt("DurationMM"));
                ap.setPaid(false);
                AvailablePackageDao.create(ap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same upsert as SaveAvailablePackage, applied to SubscribedPackage and keyed by PackageID
     * only. StudentID is copied from the JSON onto the row; it is not used to pick the row. Paid
     * is read from the JSON here, and the JSON key PackageExpiried feeds setExpairedPackage.
     */
    public void SaveUserSubscribedPackage(Activity act, JSONObject json) {
        try {
            lstSPackage = new ArrayList<SubscribedPackage>();
            sp = new SubscribedPackage();
            lstSPackage = SubscribedPackageDao.queryForEq("PackageID", (json.getInt("PackageID")));
            if (lstSPackage.size() > 0) {
                lstSPackage.get(0).setStudentID(json.getInt("StudentID"));
                lstSPackage.get(0).setPackageID(json.getInt("PackageID"));
                lstSPackage.get(0).setSubscriptionDate(json.getString("SubscriptionDate"));
                lstSPackage.get(0).setLastUpdate(json.getString("LastUpdate"));
                lstSPackage.get(0).setBlockStatus(json.getBoolean("BlockStatus"));
                lstSPackage.get(0).setPaid(json.getBoolean("Paid"));
                lstSPackage.get(0).setPackageExpiriedString(json.getString("PackageExpiriedString"));
                lstSPackage.get(0).setPackageName(json.getString("PackageName"));
                lstSPackage.get(0).setPackageCreationDate(json.getString("PackageCreationDate"));
                lstSPackage.get(0).setPackageCost(json.getString("PackageCost"));
                lstSPackage.get(0).setActive(json.getBoolean("Active"));
                lstSPackage.get(0).setPackageCategoryID(json.getInt("PackageCategoryID"));
                lstSPackage.get(0).setDuration(json.getInt("Duration"));
                lstSPackage.get(0).setDurationDD(json.getInt("DurationDD"));
                lstSPackage.get(0).setDurationMM(json.getInt("DurationMM"));
                lstSPackage.get(0).setPackageCategoryName(json.getString("PackageCategoryName"));
                lstSPackage.get(0).setAddMorePackage(json.getBoolean("AddMorePackage"));
                lstSPackage.get(0).setExpairedPackage(json.getBoolean("PackageExpiried"));
                SubscribedPackageDao.update(lstSPackage.get(0));
            } else {
                sp.setStudentID(json.getInt("StudentID"));
                sp.setPackageID(json.getInt("PackageID"));
                sp.setSubscriptionDate(json.getString("SubscriptionDate"));
                sp.setLastUpdate(json.getString("LastUpdate"));
                sp.setBlockStatus(json.getBoolean("BlockStatus"));
                sp.setPaid(json.getBoolean("Paid"));
                sp.setPackageExpiriedString(json.getString("PackageExpiriedString"));
                sp.setPackageName(json.getString("PackageName"));
                sp.setPackageCreationDate(json.getString("PackageCreationDate"));
                sp.setPackageCost(json.getString("PackageCost"));
                sp.setActive(json.getBoolean("Active"));
                sp.setPackageCategoryID(json.getInt("PackageCategoryID"));
                sp.setDuration(json.getInt("Duration"));
                sp.setDurationDD(json.getInt("DurationDD"));
                sp.setDurationMM(json.getInt("DurationMM"));
                sp.setPackageCategoryName(json.getString("PackageCategoryName"));
                sp.setAddMorePackage(json.getBoolean("AddMorePackage"));
                sp.setExpairedPackage(json.getBoolean("PackageExpiried"));
                SubscribedPackageDao.create(sp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one BoardList row for each entry in the JSON ClassList array. Each row pairs the
     * outer BoardID and BoardName with that entry's ClassID and ClassName under the given
     * packageID. With no ClassList key nothing is stored, and no existing rows are looked up or
     * removed first.
     */
    public void SaveBoardList(Activity act, int packageID, JSONObject json) {
        try {

            bl = new BoardList();
            // An SQLException from one create ends the loop, so class entries after the failing
            // one are not stored. A JSONException from a bad entry does the same through the outer
            // catch.
            try {
                if (json.has("ClassList")) {
                    JSONArray jClArray = (JSONArray) json.get("ClassList");
                    for (int j = 0; j < jClArray.length(); j++) {
                        JSONObject jClass = (JSONObject) jClArray.get(j);
                        bl.setPackageID(packageID);
                        bl.setBoardID(json.getInt("BoardID"));
                        bl.setBoardName(json.getString("BoardName"));
                        bl.setClassID(jClass.getInt("ClassID"));
                        bl.setClassName(jClass.getString("ClassName"));
                        BoardListDao.create(bl);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every BoardList row for the package. On SQLException the trace is printed and the
     * empty list assigned just before is returned.
     */
    public List<BoardList> getBoardClassList(int packageId) {
        lstBoardList = new ArrayList<BoardList>();
        try {
            lstBoardList = BoardListDao.queryForEq("PackageID", packageId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstBoardList;
    }

    /**
     * Always creates a new ChapterWiseSubjectList row; there is no lookup by SubjectID first.
     */
    public void SaveSubjectList(int SubjectID, String SubjectName, int TotalChapter) {
        cs = new ChapterWiseSubjectList();
        cs.setSubjectID(SubjectID);
        cs.setSubjectName(SubjectName);
        cs.setTotalChapter(TotalChapter);
        try {
            ChapterWiseSubjectListDao.create(cs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always creates a new chapter row under the subject, with no lookup by ChapterID, so a row is
     * added on every call.
     */
    public void SaveChapterList(int SubjectID, int ChapterID, int ChapterNumber, String ChapterName) {
        cc = new ChapterWiseChapterList();
        cc.setSubjectID(SubjectID);
        cc.setChapterID(ChapterID);
        cc.setChapterNumber(ChapterNumber);
        cc.setChapterName(ChapterName);
        try {
            ChapterWiseChapterListDao.create(cc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the selection flag on the first chapter row with this ChapterID. An unknown id changes
     * nothing, and a query failure is printed.
     */
    public void SaveSelectedChapter(int ChapterId, boolean isSelected) {
        try {
            lstChapterList = new ArrayList<ChapterWiseChapterList>();

            lstChapterList = ChapterWiseChapterListDao.queryForEq("ChapterID", ChapterId);
            if (lstChapterList.size() > 0) {
                lstChapterList.get(0).setChapterSelected(isSelected);
                ChapterWiseChapterListDao.update(lstChapterList.get(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * The builder has no where clause, so isChapterSelected becomes false on every chapter row in
     * the table.
     */
    public void ClearAllSelectedChapter() {
        try {
            ChapterWiseChapterListupdateBuilder = ChapterWiseChapterListDao.updateBuilder();
            ChapterWiseChapterListupdateBuilder.updateColumnValue("isChapterSelected", false);
            ChapterWiseChapterListupdateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates SubjectDetails keyed by SubjectID alone. A subject already saved for
     * another class or custom test is therefore overwritten with the new class and test ids rather
     * than added again. AppConstants.Subject_ID is set only after the write succeeds, so after an
     * SQLException it still holds the previous subject.
     */
    public boolean insertSubjectDetails(int classId, int customTestId, int subjectId, String subName,
                                        int totalQuestionToContain, int totalMarks) {
        boolean isInsert = true;
        lstSubject = new ArrayList<SubjectDetails>();
        sd = new SubjectDetails();
        try {
            lstSubject = SubjectDetailsDao.queryForEq("SubjectID", subjectId);
            if (lstSubject.size() > 0) {
                lstSubject.get(0).setClassID(classId);
                lstSubject.get(0).setCustomTestID(customTestId);
                lstSubject.get(0).setSubjectID(subjectId);
                lstSubject.get(0).setSubjectName(subName);
                lstSubject.get(0).setTotalQuestionContain(totalQuestionToContain);
                lstSubject.get(0).setTotalMarks(totalMarks);
                SubjectDetailsDao.update(lstSubject.get(0));
            } else {
                sd.setClassID(classId);
                sd.setCustomTestID(customTestId);
                sd.setSubjectID(subjectId);
                sd.setSubjectName(subName);
                sd.setTotalQuestionContain(totalQuestionToContain);
                sd.setTotalMarks(totalMarks);
                SubjectDetailsDao.create(sd);
            }
            AppConstants.Subject_ID = subjectId;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isInsert;
    }

    /**
     * Returns true when at least one Answer row exists for this question number under the given
     * student-test reference. A query failure is printed and reported as false.
     */
    public boolean getAnswerExist(int QuestionNumber, int StudentTestRefernceId) {

        lstAnswer = new ArrayList<Answer>();
        try {
            lstAnswer = AnswerDao.queryBuilder().where().eq("QuestionNumber", QuestionNumber).and()
                    .eq("StudentTestRefrenceID", StudentTestRefernceId).query();
            if (lstAnswer.size() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Marks the question attempted and answered, but only when an Answer row already exists for
     * it. It must therefore run after one of the answer methods has stored that row. Returns false
     * when no answer is stored or the query fails.
     */
    public boolean insertAttemption(int QuestionNumber, int StudentTestRefernceId, String isAttempted) {

        QuestionupdateBuilder = QuestionListDao.updateBuilder();
        AnswerupdateBuilder = AnswerDao.updateBuilder();
        lstAnswer.clear();
        try {
            lstAnswer = AnswerDao.queryBuilder().where().eq("QuestionNumber", QuestionNumber).and()
                    .eq("StudentTestRefrenceID", StudentTestRefernceId).query();
            if (lstAnswer.size() > 0) {

                // Both columns go on one builder and are written by the single update() below.
                // QueStatus receives the resource id of que_Answerd as decimal text, which is the
                // form getQuestionStatus compares against.
                QuestionupdateBuilder.updateColumnValue("isAttempted", isAttempted).where()
                        .eq("Number", QuestionNumber).and().eq("StudentTestRefrenceID", StudentTestRefernceId);
                QuestionupdateBuilder.updateColumnValue("QueStatus", String.valueOf(R.string.que_Answerd)).where()
                        .eq("Number", QuestionNumber).and().eq("StudentTestRefrenceID", StudentTestRefernceId);
                QuestionupdateBuilder.update();

                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Maps the stored QueStatus of a question to what the caller shows. Empty or marked gives not
     * answered, marked-and-answered gives answered, and any other stored value is returned
     * unchanged. With no row or a failed query, the default not answered is returned. All of these
     * values are resource ids written as decimal strings, not the translated text.
     */
    public String getQuestionStatus(int Number, int StudentTestRef) {
        String status = String.valueOf(R.string.que_notAnswerd);
        lstQuestionStatus.clear();
        lstQuestionStatus = getQuestionStatusList(Number, StudentTestRef);

        if (lstQuestionStatus.size() > 0) {

            // getQueStatus() must not be null here, or equals throws. insertQuestions seeds
            // QueStatus with the empty string, so a fresh row takes this branch and reads as not
            // answered.
            if ((lstQuestionStatus.get(0).getQueStatus()).equals("")) {
                status = String.valueOf(R.string.que_notAnswerd);
            } else if ((lstQuestionStatus.get(0).getQueStatus()).equals(String.valueOf(R.string.que_Marked))) {
                status = String.valueOf(R.string.que_notAnswerd);
            } else if ((lstQuestionStatus.get(0).getQueStatus()).equals(String.valueOf(R.string.que_Marked_Ans))) {
                status = String.valueOf(R.string.que_Answerd);
            } else {
                status = lstQuestionStatus.get(0).getQueStatus();
            }

        }
        return status;
    }

    /**
     * Writes queStatus onto every row of the question under the reference. Returns true whenever
     * the update runs without SQLException, even when no row matched.
     */
    public boolean insertQuestionStatus(int Number, int StudentTestRef, String queStatus) {

        QuestionupdateBuilder = QuestionListDao.updateBuilder();
        try {
            QuestionupdateBuilder.updateColumnValue("QueStatus", queStatus).where().eq("Number", Number).and()
                    .eq("StudentTestRefrenceID", StudentTestRef);
            QuestionupdateBuilder.update();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Grouping by Number collapses the option rows of one question into one result row, so index 0
     * is that question. The result is the shared lstQuestionStatus field: the next call clears it
     * before replacing it, so a list a caller kept from an earlier call is emptied. On
     * SQLException the cleared, empty list is returned.
     */
    public List<QuestionList> getQuestionStatusList(int Number, int StudentTestRef) {
        try {
            lstQuestionStatus.clear();
            lstQuestionStatus = QuestionListDao.queryBuilder().groupBy("Number").where().eq("Number", Number).and()
                    .eq("StudentTestRefrenceID", StudentTestRef).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return lstQuestionStatus;
    }

    /**
     * Records and scores the answer to a single-answer question. The Answer row keyed by
     * QuestionNumber and reference is updated if present, otherwise created. In both branches the
     * question's QuestionList rows get isCorrect, UserAnswer and MarkObtain, and the Answer row
     * gets Mark. A CorrectAnswer of "1" means the choice is right; any other value is scored as
     * wrong. Returns true once the Answer row is written.
     */
    public boolean insertAnswer(int QuestionNumber, String Question, String User_Answer, String CorrectAnswer,
                                String Answer_Text, String Answer_Id, String useMark, int NagativeMark, int Question_Id, int StudentTestRefrenceID, int Test_Id, int questionTypeID) {
        lstAnswer = new ArrayList<Answer>();
        QuestionupdateBuilder = QuestionListDao.updateBuilder();

        try {
            lstAnswer = AnswerDao.queryBuilder().where().eq("QuestionNumber", QuestionNumber).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();

            if (lstAnswer.size() > 0) {
                lstAnswer.get(0).setQuestionNumber(QuestionNumber);
                lstAnswer.get(0).setQuestion(Question);
                lstAnswer.get(0).setUserAnswer(User_Answer);
                lstAnswer.get(0).setCorrectAnswer(CorrectAnswer);
                lstAnswer.get(0).setAnswerText(Answer_Text);
                lstAnswer.get(0).setAnswerId(Answer_Id);
                lstAnswer.get(0).setQuestionId(Question_Id);
                lstAnswer.get(0).setStudentTestRefrenceID(StudentTestRefrenceID);
                lstAnswer.get(0).setTest_Id(Test_Id);

                // Correct path: a non-blank useMark is stored as given. A blank useMark scores 1,
                // and on the Answer row that 1 is replaced by the CorrectAnswer value of the last
                // negativeMarksArrayList entry whose QuestionTypeID text equals questionTypeID.
                if (CorrectAnswer.equalsIgnoreCase("1")) {
                    QuestionupdateBuilder.updateColumnValue("isCorrect", 1).where().eq("Number", QuestionNumber).and()
                            .eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.updateColumnValue("UserAnswer", User_Answer).where().eq("Number", QuestionNumber).and()
                            .eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.update();
                    if (!useMark.trim().equalsIgnoreCase("")) {
                        lstAnswer.get(0).setMark(useMark);
                        System.out.println("calculate Mark : "+useMark);
                        QuestionupdateBuilder.updateColumnValue("MarkObtain", useMark).where().eq("QuestionId", Question).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
                        QuestionupdateBuilder.update();
                    } else {
                        lstAnswer.get(0).setMark("1");
                        // useMark is blank in this branch, so it can never equal "1", and the
                        // per-type lookup below always runs.
                        if (useMark != "1") {
                            try {
                                if (!TestDetailActivity.negativeMarksArrayList.isEmpty() || (TestDetailActivity.negativeMarksArrayList != null)) {
                                    for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                                        if ((String.valueOf(questionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                            lstAnswer.get(0).setMark(TestDetailActivity.negativeMarksArrayList.get(i).getCorrectAnswer());
                                        }
                                    }
                                }
                            } catch (IndexOutOfBoundsException ioe) {
                                ioe.printStackTrace();
                            }
                        }

                        System.out.println("calculate Mark : 1");
                        QuestionupdateBuilder.updateColumnValue("MarkObtain", 1).where().eq("QuestionId", Question).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
                        QuestionupdateBuilder.update();
                    }
                } else {
                    // Wrong path, checked in order. A blank useMark gives a penalty of 0. With a
                    // non-zero NagativeMark and a non-empty negativeMarksArrayList, the last entry
                    // matching the type gives minus its WrongAnswer; if no entry matches, the
                    // penalty stays 0 and the percentage is not used. With an empty list the
                    // penalty is NagativeMark percent of useMark: "4" and 25 give -4 × 0.25 =
                    // -1.0.
                    double markValue = 0;

                    if (!useMark.trim().equalsIgnoreCase("")) {
                        // useMark must be whole-number text here. A value such as "2.5" or "abc"
                        // throws NumberFormatException, which the SQLException catch does not
                        // stop, so it leaves the method.
                        double fullMark = Integer.parseInt(useMark);
                        if (NagativeMark != 0) {
                            // a negative mark configured for the question type replaces the percentage
                            if (!TestDetailActivity.negativeMarksArrayList.isEmpty() && TestDetailActivity.negativeMarksArrayList != null) {

                                for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                                    if ((String.valueOf(questionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                        markValue = 0 - Double.valueOf(TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer());
                                    }
                                }
                            } else {
                                markValue = (-fullMark) * ((double) NagativeMark / 100);
                            }
                        } else if (NagativeMark == 0) {

                            for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                                if ((String.valueOf(questionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                    // Zero is tested as text first. Any other text is read as a
                                    // decimal, so "0.5" takes 0.5 off.
                                    if ((TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer().equals("0")) || (TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer().equals("0.0"))) {
                                        markValue = 0;
                                    } else {
                                        markValue = 0 - Double.valueOf(TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer());
                                    }
                                }
                            }
                        }

                    } else {
                        markValue = 0;
                    }
                    // The question rows get isCorrect 0 and the user's choice before the mark is
                    // written to them.
                    QuestionupdateBuilder.updateColumnValue("isCorrect", 0).where().eq("Number", QuestionNumber).and()
                            .eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.updateColumnValue("UserAnswer", User_Answer).where().eq("Number", QuestionNumber).and()
                            .eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.update();

                    // The penalty is stored on both the Answer row and MarkObtain as the text of a
                    // double, so no penalty is stored as "0.0", not "0".
                    System.out.println("calculate Mark : " + String.valueOf(markValue));
                    lstAnswer.get(0).setMark(String.valueOf(markValue));
                    QuestionupdateBuilder.updateColumnValue("MarkObtain", String.valueOf(markValue)).where().eq("QuestionId", Question).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.update();
                }

                // The edited Answer row is written back only here, after the question rows have
                // been updated. An SQLException from those updates therefore leaves the stored
                // Answer row unchanged and the method returns false.
                AnswerDao.update(lstAnswer.get(0));

                return true;
            } else {
                // No Answer row exists yet. The same scoring as the update branch is applied to a
                // new row, which is created only after the question rows have been updated.
                Answer ans = new Answer();
                ans.setQuestionNumber(QuestionNumber);
                ans.setQuestion(Question);
                ans.setUserAnswer(User_Answer);
                ans.setCorrectAnswer(CorrectAnswer);
                ans.setAnswerText(Answer_Text);
                ans.setAnswerId(Answer_Id);
                ans.setQuestionId(Question_Id);
                ans.setStudentTestRefrenceID(StudentTestRefrenceID);
                ans.setTest_Id(Test_Id);
                if (CorrectAnswer.equalsIgnoreCase("1")) {
                    QuestionupdateBuilder.updateColumnValue("isCorrect", 1).where().eq("Number", QuestionNumber).and()
                            .eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.updateColumnValue("UserAnswer", User_Answer).where().eq("Number", QuestionNumber).and()
                            .eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.update();
                    if (!useMark.trim().equalsIgnoreCase("")) {
                        ans.setMark(useMark);
                        System.out.println("calculate Mark : "+useMark);
                        QuestionupdateBuilder.updateColumnValue("MarkObtain", useMark).where().eq("QuestionId", Question).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
                        QuestionupdateBuilder.update();
                    } else {
                        ans.setMark("1");
                        if (useMark != "1") {
                            try {
                                if (!TestDetailActivity.negativeMarksArrayList.isEmpty() || (TestDetailActivity.negativeMarksArrayList != null)) {
                                    for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                                        if ((String.valueOf(questionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                            ans.setMark(TestDetailActivity.negativeMarksArrayList.get(i).getCorrectAnswer());
                                        }
                                    }
                                }
                            } catch (IndexOutOfBoundsException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                        System.out.println("calculate Mark : "+"1");
                        QuestionupdateBuilder.updateColumnValue("MarkObtain", 1).where().eq("QuestionId", Question).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
                        QuestionupdateBuilder.update();
                    }
                } else {
                    double markValue = 0;

                    if (!useMark.trim().equalsIgnoreCase("")) {
                        // The same whole-number rule for useMark holds here as in the update
                        // branch.
                        double fullMark = Integer.parseInt(useMark);
                        if (NagativeMark != 0) {
                            // a negative mark configured for the question type replaces the percentage
                            if (!TestDetailActivity.negativeMarksArrayList.isEmpty() && TestDetailActivity.negativeMarksArrayList != null) {

                                for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                                    if ((String.valueOf(questionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                        markValue = 0 - Double.valueOf(TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer());
                                    }
                                }
                            } else {
                                markValue = (-fullMark) * ((double) NagativeMark / 100);
                            }
                        } else if (NagativeMark == 0) {
                            for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                                if ((String.valueOf(questionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                    if ((TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer().equals("0")) || (TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer().equals("0.0"))) {
                                        markValue = 0;
                                    } else {
                                        markValue = 0 - Double.valueOf(TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer());
                                    }
                                }
                            }
                        }
                    } else {
                        markValue = 0;
                    }
                    QuestionupdateBuilder.updateColumnValue("isCorrect", 0).where().eq("Number", QuestionNumber).and()
                            .eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.updateColumnValue("UserAnswer", User_Answer).where().eq("Number", QuestionNumber).and()
                            .eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.update();

                    System.out.println("calculate Mark : " + String.valueOf(markValue));
                    ans.setMark(String.valueOf(markValue));
                    QuestionupdateBuilder.updateColumnValue("MarkObtain", String.valueOf(markValue)).where().eq("QuestionId", Question).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    QuestionupdateBuilder.update();
                }

                // create runs last, so a failure while updating the question rows leaves no Answer
                // row behind and the method returns false.
                AnswerDao.create(ans);
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Creates one QuestionList row in its unanswered state: not correct, no user tick, empty
     * attempt flag and empty QueStatus. The rows of one question share Position as their Number
     * under the same student-test reference. The answer methods find them by that pair, and tell
     * checkbox options apart by AnswerField and blanks by CorrectSequence.
     */
    public boolean insertQuestions(int Position, int QueNumber, int Question_Id, int ChapterId, int QuestionTypeId,
                                   String QuestionType, String QuestionText, String Explaination, int AnswerField, int isAnswerTrue_False,
                                   String Mark, String MarkObtain, String CorrectMark, int correcctSequence, int subjectId, String subjectName, int testId, int StudentTestReference) {
        try {
            QuestionList ql = new QuestionList();
            ql.setStudentTestRefrenceID(StudentTestReference);
            ql.setTest_Id(testId);
            ql.setNumber(Position);
            ql.setQueNumber(QueNumber);
            ql.setQuestionId(Question_Id);
            ql.setChapterId(ChapterId);
            ql.setQuestionTypeId(QuestionTypeId);
            ql.setQuestionType(QuestionType);
            ql.setQuestionText(QuestionText);
            ql.setExplaination(Explaination);
            ql.setAnswerField(AnswerField);
            ql.setMultipleCorrectUserAns(0);
            // The true/false flag is kept as text in AnswerText. CorrectMark goes into Answer,
            // which insertFillinBlankAnswer compares with the text typed into each blank.
            ql.setAnswerText(String.valueOf(isAnswerTrue_False));
            ql.setMark(Mark);
            ql.setMarkObtain(MarkObtain);
            ql.setAnswer(CorrectMark);
            ql.setIsCorrect(0);
            ql.setIsAttempted("");
            ql.setCorrectSequence(correcctSequence);
            ql.setSubjectId(subjectId);
            ql.setSubjectName(subjectName);
            ql.setQueStatus("");

            QuestionListDao.create(ql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Attaches paragraph text to the first QuestionList row of the question under the reference.
     * Other option rows of that question are not touched, and an unknown question changes nothing.
     */
    public void insertParagarph(int number, int StudentTestReferenceID, String paragraph) {
        try {
            lstQuestion = new ArrayList<QuestionList>();
            lstQuestion = QuestionListDao.queryBuilder().where().eq("Number", number).and()
                    .eq("StudentTestRefrenceID", StudentTestReferenceID).query();
            if (lstQuestion.size() > 0) {
                lstQuestion.get(0).setParaText(paragraph);
                QuestionListDao.update(lstQuestion.get(0));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the same for the first AnswerHistory row matched by QueNumber and StudentTestID;
     * further matching rows are left as they were.
     */
    public void insertParaAnswerHistory(int queNumber, int studentTestId, String paragraph) {
        try {
            lstAnswerHistory = new ArrayList<AnswerHistory>();
            lstAnswerHistory = AnswerHistoryDao.queryBuilder().where().eq("QueNumber", queNumber).and()
                    .eq("StudentTestID", studentTestId).query();
            if (lstAnswerHistory.size() > 0) {
                lstAnswerHistory.get(0).setParaText(paragraph);
                AnswerHistoryDao.update(lstAnswerHistory.get(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Always creates a new AnswerHistory row from the arguments, without looking for an existing
     * one. isQueNumber is stored through setIsQueIncorrect.
     */
    public void insertAnswerHistory(int subjectId, int StudentTestID, int QueNumber, int QuestionId, int AnswerId,
                                    String UserAnswerId, int ChapterId, String QuestionText, String QuestionExplain, String MarkAllotted,
                                    String Markobtain, String Answer, int IsCorrect, String UserSequence, int FibSequence, String fibStudentAns,
                                    int questionTypeId, boolean isQueNumber, String remark) {
        try {
            lstAnswerHistory = new ArrayList<AnswerHistory>();

            AnswerHistory ah = new AnswerHistory();
            ah.setSubjectId(subjectId);
            ah.setStudentTestID(StudentTestID);
            ah.setQueNumber(QueNumber);
            ah.setQuestionId(QuestionId);
            ah.setAnswewrId(AnswerId);
            ah.setUserAnswerId(UserAnswerId);
            ah.setChapterId(ChapterId);
            ah.setQuestionText(QuestionText);
            ah.setQuestionExplain(QuestionExplain);
            ah.setMarkAllotted(MarkAllotted);
            ah.setMarkObtain(Markobtain);
            ah.setAnswerText(Answer);
            ah.setIsCorrect(IsCorrect);
            ah.setUserSequence(UserSequence);
            ah.setFibSequence(FibSequence);
            ah.setFibStudentAns(fibStudentAns);
            ah.setQuestionTypeId(questionTypeId);
            ah.setIsQueIncorrect(isQueNumber);
            ah.setRemark(remark);

            AnswerHistoryDao.create(ah);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles one tick or untick on a multiple-correct question and rescores the whole question.
     * It first computes the penalty, then compares every option row, then creates (isNegative
     * true) or deletes (false) the Answer row for this option. Finally every remaining Answer row
     * of the question gets the same correctness and mark. Unlike insertAnswer there is no
     * NagativeMark 0 branch, so a zero NagativeMark leaves the penalty at 0.
     */
    public boolean insertCheckboxAnswer(int QuestionNumber, String Question, String User_Answer, String CorrectAnswer,
                                        String Answer_Text, String Answer_Id, String useMark, boolean isNegative,
                                        int NagativeMark, int Question_Id, int StudentTestRefrenceID, int Test_Id, int QuestionTypeID) {

        // Defaults used when the question has no QuestionList rows: not correct, with mark "0".
        String markObtained = "0", correctAns = "0";
        double markValue = 0;
        try {
            lstAnswer = new ArrayList<Answer>();

            if (!useMark.trim().equalsIgnoreCase("")) {
                // useMark must be whole-number text. Otherwise NumberFormatException leaves the
                // method before anything is stored.
                double fullMark = Integer.parseInt(useMark);
                if (NagativeMark != 0) {
                    // a negative mark configured for the question type replaces the percentage
                    if (!TestDetailActivity.negativeMarksArrayList.isEmpty() && TestDetailActivity.negativeMarksArrayList != null) {

                        for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                            if ((String.valueOf(QuestionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                markValue = 0 - Double.valueOf(TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer());
                            }
                        }
                    } else {
                        markValue = (-fullMark) * ((double) NagativeMark / 100);
                    }
                }
            } else {
                markValue = 0;
            }

            lstQuestion = new ArrayList<QuestionList>();
            lstQuestion = QuestionListDao.queryBuilder().where().eq("Number", QuestionNumber).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();

            if (lstQuestion.size() > 0) {
                // Example: four option rows with AnswerField 1,0,1,0 and stored ticks
                // MultipleCorrectUserAns 1,0,1,0 give a count of 4, equal to the row count, so the
                // question is correct. An extra tick on the second option lowers the count to 3,
                // and the question is wrong.
                int correctedUserSelected = 0;
                for (QuestionList questionList : lstQuestion) {
                    if (questionList.getMultipleCorrectUserAns() == questionList.getAnswerField()) {
                        correctedUserSelected++;
                    }

                }
                // The question counts as correct when every option row is ticked as its AnswerField
                // says: each correct option ticked and no other.
                if (correctedUserSelected == lstQuestion.size()) {
                    // A correct result scores 1, replaced by the CorrectAnswer value of the last
                    // negativeMarksArrayList entry whose type matches, when one exists.
                    markObtained = "1";
                    if (useMark != "1") {
                        try {
                            if (!TestDetailActivity.negativeMarksArrayList.isEmpty() || (TestDetailActivity.negativeMarksArrayList != null)) {
                                for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                                    if ((String.valueOf(QuestionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                        markObtained = TestDetailActivity.negativeMarksArrayList.get(i).getCorrectAnswer();
                                    }
                                }
                            }
                        } catch (IndexOutOfBoundsException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                } else {
                    // A wrong result stores the penalty as the text of a double, such as "-1.0" or
                    // "0.0".
                    markObtained = String.valueOf(markValue);
                }
                Log.d("Marks obtain:", markObtained);
                if (correctedUserSelected == lstQuestion.size()) {
                    // Every option row gets the same correctness, mark and answered status, so
                    // whichever row a grouped query picks carries the question's result.
                    for (QuestionList questionlist : lstQuestion) {
                        questionlist.setIsCorrect(1);
                        questionlist.setMarkObtain(markObtained);
                        questionlist.setQueStatus(String.valueOf(R.string.que_Answerd));
                        QuestionListDao.update(questionlist);
                        correctAns = "1";
                    }
                    Log.d("IsCorrect", "1");
                } else {
                    for (QuestionList questionlist : lstQuestion) {
                        questionlist.setIsCorrect(0);
                        questionlist.setMarkObtain(markObtained);
                        questionlist.setQueStatus(String.valueOf(R.string.que_Answerd));
                        QuestionListDao.update(questionlist);
                        correctAns = "0";
                    }
                    Log.d("IsCorrect", "0");
                }
            }

            // isNegative true stores this option as a new Answer row, without checking for an
            // existing row for the same option. false deletes the rows matching this question,
            // reference and UserAnswer value. A failure in that delete is printed, and the method
            // still rescores the remaining rows.
            if (isNegative) {

                Answer ans = new Answer();
                ans.setQuestionNumber(QuestionNumber);
                ans.setQuestion(Question);
                ans.setUserAnswer(User_Answer);
                ans.setCorrectAnswer(CorrectAnswer);
                ans.setAnswerText(Answer_Text);
                ans.setAnswerId(Answer_Id);
                ans.setQuestionId(Question_Id);
                ans.setStudentTestRefrenceID(StudentTestRefrenceID);
                ans.setTest_Id(Test_Id);
                ans.setMark(markObtained);
                AnswerDao.create(ans);
            } else {

                try {
                    DeleteBuilder<Answer, Integer> db = AnswerDao.deleteBuilder();
                    db.where().eq("QuestionNumber", QuestionNumber).and().eq("UserAnswer", User_Answer).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
                    db.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The requery runs after the create or delete, so a newly added row is rescored too
            // and all Answer rows of the question agree with the QuestionList result.
            lstAnswer = new ArrayList<Answer>();
            lstAnswer = AnswerDao.queryBuilder().where().eq("QuestionNumber", QuestionNumber).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();
            if (lstAnswer.size() > 0) {
                for (Answer answer : lstAnswer) {
                    answer.setCorrectAnswer(correctAns);
                    answer.setMark(markObtained);
                    AnswerDao.update(answer);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Saves the text typed into one blank, identified by CorrectSequence, and rescores the whole
     * fill-in-the-blank question. The penalty is computed first, by the same rules as in
     * insertAnswer. Then the typed text is saved on the blank's row, all blank rows are compared,
     * and every question row gets the result. Finally the Answer row for this blank is created or
     * updated, and all Answer rows of the question are aligned.
     */
    public void insertFillinBlankAnswer(int QuestionNumber, String Question, String Answer_Id, String UserAnswer,
                                        String Answer_Text, String Answer, String useMark, int NagativeMark, int StudentTestRefrenceID, int Test_Id,
                                        int CorrectSequence, int QuestionTypeID) {

        String markObtained = "0";

        String cAnswer = "";
        double markValue = 0;
        try {

            if (!useMark.trim().equalsIgnoreCase("")) {
                double fullMark = Integer.parseInt(useMark);
                if (NagativeMark != 0) {
                    // a negative mark configured for the question type replaces the percentage
                    if (!TestDetailActivity.negativeMarksArrayList.isEmpty() && TestDetailActivity.negativeMarksArrayList != null) {

                        for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                            if ((String.valueOf(QuestionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                markValue = 0 - Double.valueOf(TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer());
                            }
                        }
                    } else {
                        markValue = (-fullMark) * ((double) NagativeMark / 100);
                    }
                } else if (NagativeMark == 0) {

                    for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
                        if ((String.valueOf(QuestionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                            if ((TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer().equals("0")) || (TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer().equals("0.0"))) {
                                markValue = 0;
                            } else {
                                markValue = 0 - Double.valueOf(TestDetailActivity.negativeMarksArrayList.get(i).getWrongAnswer());
                            }
                        }
                    }
                }

            } else {
                markValue = 0;
            }

            // Only the blank whose CorrectSequence matches gets the typed text. If none matches,
            // nothing is saved, but the question is still rescored from the text its blanks
            // already hold.
            lstQuestion = QuestionListDao.queryBuilder().where().eq("Number", QuestionNumber).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).and().eq("CorrectSequence", CorrectSequence)
                    .query();
            if (lstQuestion.size() > 0) {
                lstQuestion.get(0).setFib_UserAnswer(UserAnswer);
                QuestionListDao.update(lstQuestion.get(0));

            }
            lstQuestion.clear();
            lstQuestion = QuestionListDao.queryBuilder().where().eq("Number", QuestionNumber).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();

            if (lstQuestion.size() > 0) {
                int matchCount = 0;

                // every blank of the question must match, ignoring spaces and case
                for (QuestionList questionList : lstQuestion) {
                    // Blanks never filled still hold null and do not count, so the question stays
                    // wrong until every blank matches. Example: expected "New Delhi" and typed "
                    // newdelhi " both lose their spaces and then compare equal ignoring case.
                    if (questionList.getFib_UserAnswer() != null) {
                        if ((questionList.getAnswer().trim().replaceAll(" ", "").equalsIgnoreCase(
                                questionList.getFib_UserAnswer().trim().replaceAll(" ", "")))) {
                            matchCount++;
                        }
                    }
                }
                if (matchCount == lstQuestion.size()) {
                    cAnswer = "1";
                    markObtained = "1";
                    if (useMark != "1") {
                        try {
                            if (!TestDetailActivity.negativeMarksArrayList.isEmpty() || (TestDetailActivity.negativeMarksArrayList != null)) {
                                for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {

                                    if ((String.valueOf(QuestionTypeID).equals(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID()))) {
                                        markObtained = TestDetailActivity.negativeMarksArrayList.get(i).getCorrectAnswer();
                                    }
                                }
                            }
                        } catch (IndexOutOfBoundsException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                } else {
                    markObtained = String.valueOf(markValue);
                }
            }

            Log.d("Marks obtain:", markObtained);
            // cAnswer is "1" only after a full match. When the question has no rows it stays empty
            // and takes this else branch, whose loop then has nothing to update, and that empty
            // value is what the Answer rows receive below.
            if (cAnswer.equals("1")) {
                for (QuestionList questionlist : lstQuestion) {
                    questionlist.setIsCorrect(1);
                    questionlist.setMarkObtain(markObtained);
                    QuestionListDao.update(questionlist);
                    cAnswer = "1";
                }
                Log.d("IsCorrect", "1");
            } else {
                for (QuestionList questionlist : lstQuestion) {
                    questionlist.setIsCorrect(0);
                    questionlist.setMarkObtain(markObtained);
                    QuestionListDao.update(questionlist);
                    cAnswer = "0";
                }
                Log.d("IsCorrect", "0");
            }
            lstAnswer = new ArrayList<Answer>();
            // The Answer row of a blank is keyed by AnswerId, question number, reference and
            // CorrectSequence, so each blank keeps its own typed text. Question must be numeric
            // text because it is parsed into QuestionId. Otherwise NumberFormatException escapes
            // after the question rows have already been updated.
            lstAnswer = AnswerDao.queryBuilder().where().eq("AnswerId", Answer_Id).and()
                    .eq("QuestionNumber", QuestionNumber).and().eq("StudentTestRefrenceID", StudentTestRefrenceID)
                    .and().eq("CorrectSequence", CorrectSequence).query();
            if (lstAnswer.size() > 0) {
                lstAnswer.get(0).setQuestionNumber(QuestionNumber);
                lstAnswer.get(0).setQuestion(Question);
                lstAnswer.get(0).setUserAnswer(UserAnswer);
                lstAnswer.get(0).setCorrectAnswer(cAnswer);
                lstAnswer.get(0).setAnswerText(UserAnswer);
                lstAnswer.get(0).setAnswerId(Answer_Id);
                lstAnswer.get(0).setQuestionId(Integer.parseInt(Question));
                lstAnswer.get(0).setStudentTestRefrenceID(StudentTestRefrenceID);
                lstAnswer.get(0).setTest_Id(Test_Id);
                lstAnswer.get(0).setMark(markObtained);
                lstAnswer.get(0).setCorrectSequence(CorrectSequence);

                AnswerDao.update(lstAnswer.get(0));
            } else {

                Answer ans = new Answer();
                ans.setQuestionNumber(QuestionNumber);
                ans.setQuestion(Question);
                ans.setUserAnswer(UserAnswer);
                ans.setCorrectAnswer(cAnswer);
                ans.setAnswerText(UserAnswer);
                ans.setAnswerId(Answer_Id);
                ans.setQuestionId(Integer.parseInt(Question));
                ans.setStudentTestRefrenceID(StudentTestRefrenceID);
                ans.setTest_Id(Test_Id);
                ans.setMark(markObtained);
                ans.setCorrectSequence(CorrectSequence);

                AnswerDao.create(ans);
            }
            // Every blank row of the question takes the question's mark and correctness, so
            // whichever row the grouped count and total queries pick agrees.
            AnswerupdateBuilder = AnswerDao.updateBuilder();
            // SelectArg passes the mark and correctness as bound query arguments instead of inline
            // literals.
            AnswerupdateBuilder.updateColumnValue("Mark", new SelectArg(markObtained));
            AnswerupdateBuilder.updateColumnValue("CorrectAnswer", new SelectArg(cAnswer)).where()
                    .eq("QuestionNumber", QuestionNumber).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
            AnswerupdateBuilder.update();
            System.out.println("inserted Fib = " + CorrectSequence);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes every QuestionList row and every Answer row for the test and reference. Both deletes
     * share one catch, so if the first one throws, the Answer rows stay in place.
     */
    public void ClearAnswerdFieldsinQuestionList(int TestId, int STRef) {

        try {
            DeleteBuilder<QuestionList, Integer> qdb = QuestionListDao.deleteBuilder();
            qdb.where().eq("Test_Id", TestId).and().eq("StudentTestRefrenceID", STRef);
            qdb.delete();

            DeleteBuilder<Answer, Integer> adb = AnswerDao.deleteBuilder();
            adb.where().eq("Test_Id", TestId).and().eq("StudentTestRefrenceID", STRef);
            adb.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts marked questions. Grouping by Number makes a question count once however many option
     * rows it has. Statuses are compared as resource ids written as text, the same form the status
     * methods store, and a failed query gives 0.
     */
    public int getMarkedQuestionCount() {
        List<QuestionList> lstQuestion = new ArrayList<QuestionList>();
        try {
            lstQuestion = QuestionListDao.queryBuilder().groupBy("Number").where()
                    .eq("QueStatus", String.valueOf(R.string.que_Marked)).or()
                    .eq("QueStatus", String.valueOf(R.string.que_Marked_Ans)).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();
            System.out.println("Marked Questions=" + lstQuestion.size());
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return lstQuestion.size();

    }

    /**
     * Counts distinct question numbers whose isAttempted equals 1 under the reference captured at
     * construction. A failed query gives 0.
     */
    public int getAttemptedQuestionCount() {
        List<QuestionList> lstQuestion = new ArrayList<QuestionList>();
        try {
            lstQuestion = QuestionListDao.queryBuilder().groupBy("Number").where().eq("isAttempted", 1).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();
            System.out.println("Attempted Questions=" + lstQuestion.size());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return lstQuestion.size();

    }

    /**
     * Counts questions, not Answer rows. Grouping by QuestionNumber makes a question with several
     * ticked options or filled blanks count once. This relies on the answer methods giving every
     * Answer row of a question the same CorrectAnswer.
     */
    public int getCorrectAnswerCount() {
        List<Answer> lstAnswer = new ArrayList<Answer>();
        try {
            lstAnswer = AnswerDao.queryBuilder().groupBy("QuestionNumber").where().eq("CorrectAnswer", 1).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();
            System.out.println("Correct Answers==" + lstAnswer.size());
        } catch (SQLException e) {

            e.printStackTrace();
        }

        return lstAnswer.size();
    }

    /**
     * Sums the Mark of one Answer row per question under the captured reference, skipping null or
     * empty marks. Example: marks "1", "-0.25" and "2" give 2.75. A mark that is not numeric text
     * throws NumberFormatException out of the method, and a failed query gives 0.0.
     */
    public double getTotalMarks() {
        List<Answer> lstAnswer = new ArrayList<Answer>();

        double tot = 0.0;
        try {

            lstAnswer = AnswerDao.queryBuilder().groupBy("QuestionNumber").where()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();
            if (lstAnswer.size() > 0) {

                for (int i = 0; i < lstAnswer.size(); i++) {
                    if (lstAnswer.get(i).getMark() != null && !lstAnswer.get(i).getMark().equals("")) {
                        tot = tot + Double.parseDouble(lstAnswer.get(i).getMark());
                    }
                }

                // round to two decimals
                tot = Math.round(tot * 100);
                // Math.round gives a whole number of hundredths and this division restores the
                // scale, so 2.3333 becomes 233 and then 2.33.
                tot = tot / 100;

            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return tot;
    }

    /**
     * Undoes one question's answer. It deletes the question's Answer rows under the reference,
     * then resets every option row to unanswered: not-answered status, not correct, and empty user
     * answer, mark and blank text. If the delete throws, the question rows are not reset.
     */
    public void ClearUserAnswer(int QuestionNumber, int StudentTestRefrenceID) {

        try {
            DeleteBuilder<Answer, Integer> adb = AnswerDao.deleteBuilder();
            adb.where().eq("QuestionNumber", QuestionNumber).and().eq("StudentTestRefrenceID", StudentTestRefrenceID);
            adb.delete();

            lstQuestion = new ArrayList<QuestionList>();
            lstQuestion = QuestionListDao.queryBuilder().where().eq("Number", QuestionNumber).and()
                    .eq("StudentTestRefrenceID", StudentTestRefrenceID).query();
            if (lstQuestion.size() > 0) {
                for (QuestionList quest : lstQuestion) {
                    quest.setIsAttempted("");
                    quest.setQueStatus(String.valueOf(R.string.que_notAnswerd));
                    quest.setIsCorrect(0);
                    quest.setUserAnswer("");
                    quest.setMarkObtain("");
                    // The blank text becomes "" rather than null. insertFillinBlankAnswer then
                    // compares it like typed text instead of skipping it.
                    quest.setFib_UserAnswer("");
                    QuestionListDao.update(quest);
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * The check compares against act.getString, so the stored TestStatus must equal the
     * status_incomplete text in the current locale. No matching row, or a failed query, gives
     * false.
     */
    public boolean CheckforIncompleteTest(Activity act, int CustomTestID, int UserRecordID, int PackageID) {
        try {
            lstStudentTest = new ArrayList<StudentTest>();
            lstStudentTest = StudentTestDao.queryBuilder().where().eq("CustomTestID", CustomTestID).and()
                    .eq("UserRecordID", UserRecordID).and().eq("PackageID", PackageID).query();

            // Returns true when the first StudentTest row matching the test, user and package is
            // incomplete.
            if (lstStudentTest.size() > 0) {
                return (lstStudentTest.get(0).getTestStatus()).equals(act.getString(R.string.status_incomplete));
            } else {
                return false;

            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts or updates the IncompleteTest row for a student-test reference. Test details are
     * copied from the first AvailableTest row for the test and package, or from the first
     * TestDetails row when there is none. TimeSpent and strChapterID are read from AppConstants at
     * call time, so those must be set before the call.
     */
    public void AddtoIncompleteTest(int customTestId, int packageID, int classID, int testtypeID, int studentTestReferenceID) {
        try {
            lstAvailableTest = new ArrayList<AvailableTest>();
            lstIncompleteTest = new ArrayList<IncompleteTest>();

            IncompleteTest ic = new IncompleteTest();

            // Defaults used when neither table has the test: zero ids and counts, an empty name
            // and date, and the flags as set here. These flags differ from the fixed ones of the
            // TestDetails fallback; for example, isDemo and isDisable start true here.
            String testName = "", date = "";
            int PackageID = 0, CustomTestID = 0;
            int ClassID = 0;
            boolean isAccessible = true;
            int TotalQuestion = 0;
            int TotalMarks = 0;
            int Duration = 0;
            boolean isDemo = true;
            boolean isDisable = true;
            boolean isTestLive = true;
            boolean isTestExpired = false;
            boolean isAttempted = false;
            boolean isResumeTest = false;

            lstAvailableTest = AvailableTestDao.queryBuilder().where().eq("CustomTestID", customTestId).and()
                    .eq("PackageID", packageID).query();
            // The IncompleteTest row is found by reference alone, so a second call for the same
            // reference overwrites the first row instead of adding one.
            lstIncompleteTest = IncompleteTestDao.queryBuilder().where().eq("StudentTestRefrenceID", studentTestReferenceID).query();

            if (lstAvailableTest.size() > 0) {

                PackageID = lstAvailableTest.get(0).getPackageID();
                CustomTestID = lstAvailableTest.get(0).getCustomTestID();
                testName = lstAvailableTest.get(0).getCustomTestName();
                ClassID = lstAvailableTest.get(0).getClassID();
                TotalQuestion = lstAvailableTest.get(0).getTotalQuestion();
                TotalMarks = lstAvailableTest.get(0).getTotalMarks();
                Duration = lstAvailableTest.get(0).getDuration();
                isAccessible = lstAvailableTest.get(0).isAccessible();
                isDemo = lstAvailableTest.get(0).isDemo();
                isDisable = lstAvailableTest.get(0).isDisable();
                isTestLive = lstAvailableTest.get(0).isTestLive();
                isTestExpired = lstAvailableTest.get(0).isTestExpired();
                isAttempted = lstAvailableTest.get(0).isAttempted();
                isResumeTest = lstAvailableTest.get(0).isResumeTest();
                date = lstAvailableTest.get(0).getExamDate();
            } else {

                lstTestDetails = TestDetailsDao.queryBuilder().where().eq("CustomTestID", customTestId).and()
                        .eq("PackageID", packageID).query();

                if (lstTestDetails.size() > 0) {
                    PackageID = lstTestDetails.get(0).getPackageID();
                    CustomTestID = lstTestDetails.get(0).getCustomTestID();
                    testName = lstTestDetails.get(0).getTestName();
                    ClassID = lstTestDetails.get(0).getClassID();
                    TotalQuestion = lstTestDetails.get(0).getTotalQuestion();
                    TotalMarks = lstTestDetails.get(0).getTotalMarks();
                    Duration = lstTestDetails.get(0).getDuration();
                    // TestDetails carries no availability flags, so a test found there is recorded
                    // as accessible, live, not demo, not disabled, not expired and not attempted,
                    // with an empty exam date.
                    isAccessible = true;
                    isDemo = false;
                    isDisable = false;
                    isTestLive = true;
                    isTestExpired = false;
                    isAttempted = false;
                    isResumeTest = false;
                    date = "";

                }
            }
            if (lstIncompleteTest.size() > 0) {

                lstIncompleteTest.get(0).setPackageID(PackageID);
                lstIncompleteTest.get(0).setCustomTestID(CustomTestID);
                lstIncompleteTest.get(0).setCustomTestName(testName);
                lstIncompleteTest.get(0).setClassID(ClassID);
                lstIncompleteTest.get(0).setTestType_ID(testtypeID);
                lstIncompleteTest.get(0).setTotalQuestion(TotalQuestion);
                lstIncompleteTest.get(0).setTotalMarks(TotalMarks);
                lstIncompleteTest.get(0).setDuration(Duration);
                lstIncompleteTest.get(0).setAccessible(isAccessible);
                lstIncompleteTest.get(0).setDemo(isDemo);
                lstIncompleteTest.get(0).setDisable(isDisable);
                lstIncompleteTest.get(0).setTestLive(isTestLive);
                lstIncompleteTest.get(0).setTestExpired(isTestExpired);
                lstIncompleteTest.get(0).setAttempted(isAttempted);
                lstIncompleteTest.get(0).setResumeTest(isResumeTest);
                lstIncompleteTest.get(0).setStudentTestRefrenceID(studentTestReferenceID);
                lstIncompleteTest.get(0).setTimeSpent(AppConstants.TIMESPENT);
                lstIncompleteTest.get(0).setStrChapterID(AppConstants.strChapterID);
                // A null exam date from AvailableTest leaves an updated row's existing date
                // untouched and leaves a new row's date unset.
                if (date != null)
                    lstIncompleteTest.get(0).setExamDate(date);

                IncompleteTestDao.update(lstIncompleteTest.get(0));
            } else {

                ic.setPackageID(PackageID);
                ic.setCustomTestID(CustomTestID);
                ic.setCustomTestName(testName);
                ic.setClassID(ClassID);
                ic.setTestType_ID(testtypeID);
                ic.setTotalQuestion(TotalQuestion);
                ic.setTotalMarks(TotalMarks);
                ic.setDuration(Duration);
                ic.setAccessible(isAccessible);
                ic.setDemo(isDemo);
                ic.setDisable(isDisable);
                ic.setTestLive(isTestLive);
                ic.setTestExpired(isTestExpired);
                ic.setAttempted(isAttempted);
                ic.setResumeTest(isResumeTest);
                ic.setStudentTestRefrenceID(studentTestReferenceID);
                ic.setTimeSpent(AppConstants.TIMESPENT);
                ic.setStrChapterID(AppConstants.strChapterID);
                if (date != null)
                    ic.setExamDate(date);

                IncompleteTestDao.create(ic);

            }
            System.out.println("Added to IncompleteTest");

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the time stored for a test reference, with the StudentTest fallback described
     * inside.
     */
    public String getTimeSpentonTest(int userRecordID, int studentTestReferenceID) {
        String timeSpent = "";
        try {
            lstIncompleteTest = new ArrayList<IncompleteTest>();
            lstIncompleteTest = IncompleteTestDao.queryBuilder().where().eq("StudentTestRefrenceID", studentTestReferenceID).query();

            if (lstIncompleteTest.size() > 0) {
                timeSpent = lstIncompleteTest.get(0).getTimeSpent();
                // "00:00:00" is treated as no recorded time. In that case the StudentTest value
                // for this user and reference is used when it exists and is not null. If there is no
                // IncompleteTest row, the result is "".
                if (timeSpent.equals("00:00:00")) {

                    lstStudentTest = new ArrayList<StudentTest>();
                    lstStudentTest = StudentTestDao.queryBuilder().where().eq("UserRecordID", userRecordID).and()
                            .eq("StudentTestRefrenceID", studentTestReferenceID).query();

                    if (lstStudentTest.size() > 0 && lstStudentTest.get(0).getTimeSpent() != null) {
                        timeSpent = lstStudentTest.get(0).getTimeSpent();
                    }
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return timeSpent;
    }

    /**
     * Returns the SubjectDetails rows stored for this custom test and class. On failure the empty
     * list assigned just before is returned. The same list sits in lstTestSubject and is replaced
     * by the next call of either overload.
     */
    public List<SubjectDetails> getTestSubjectList(int classId, int CustomTestID) {
        lstTestSubject = new ArrayList<SubjectDetails>();

        try {
            lstTestSubject = SubjectDetailsDao.queryBuilder().where().eq("CustomTestID", CustomTestID).and()
                    .eq("ClassID", classId).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstTestSubject;
    }

    /**
     * Marks the first matching StudentTest row complete with the localized status_complete text.
     * It then deletes every IncompleteTest row for the reference, even when no StudentTest row was
     * found. If the update throws, the delete is skipped.
     */
    public void setTestStatustoComplete(Activity activity, int userRecordID, int studentRefNo) {
        try {
            lstStudentTest = new ArrayList<StudentTest>();
            lstStudentTest = StudentTestDao.queryBuilder().where().eq("UserRecordID", userRecordID).and()
                    .eq("StudentTestRefrenceID", studentRefNo).query();

            if (lstStudentTest.size() > 0) {
                lstStudentTest.get(0).setTestStatus(activity.getString(R.string.status_complete));
                StudentTestDao.update(lstStudentTest.get(0));
            }

            DeleteBuilder<IncompleteTest, Integer> idb = IncompleteTestDao.deleteBuilder();
            idb.where().eq("StudentTestRefrenceID", studentRefNo);
            idb.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies AppConstants.TIMESPENT onto the IncompleteTest row for the reference currently in
     * AppConstants. The reference is read at call time, not taken from the field captured at
     * construction. Nothing is saved unless AddtoIncompleteTest has already created that row.
     */
    public void saveTimeSpent() {

        try {
            lstIncompleteTest = new ArrayList<IncompleteTest>();
            lstIncompleteTest = IncompleteTestDao.queryForEq("StudentTestRefrenceID", AppConstants.StudentTestRefrenceID);
            if (lstIncompleteTest.size() > 0) {
                lstIncompleteTest.get(0).setTimeSpent(AppConstants.TIMESPENT);
                IncompleteTestDao.update(lstIncompleteTest.get(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the two-argument overload, but without the class filter.
     */
    public List<SubjectDetails> getTestSubjectList(int CustomTestID) {
        lstTestSubject = new ArrayList<SubjectDetails>();

        try {
            lstTestSubject = SubjectDetailsDao.queryForEq("CustomTestID", CustomTestID);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstTestSubject;
    }

    /**
     * Each flip-card insert creates one row from its arguments and never looks for an existing row
     * first. An SQLException is printed and nothing is stored.
     */
    public void insertFlipCardSubject(int subjectID, String subjectName, int classID, String className) {
        try {
            FlipCardSubject fsb = new FlipCardSubject();
            fsb.setSubjectID(subjectID);
            fsb.setSubjectName(subjectName);
            fsb.setClassID(classID);
            fsb.setClassName(className);
            FlipCardSubjectDao.create(fsb);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * chapterID is a long here and in the topic and details inserts, while the chapter-wise test
     * tables in this class take int chapter ids.
     */
    public void insertFlipCardChapter(int subjectID, long chapterID, String chapterName, int chapterNo) {
        try {
            FlipCardChapter fch = new FlipCardChapter();
            fch.setSubjectID(subjectID);
            fch.setChapterID(chapterID);
            fch.setChapterName(chapterName);
            fch.setChapterNumber(chapterNo);
            FlipCardChapterDao.create(fch);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores a topic under its subject and long chapter id, with no lookup for an existing topic.
     */
    public void insertFlipCardTopic(int subjectID, long chapterID, int topicID, int topicNumber, String topicName) {
        try {
            FlipCardTopic ftp = new FlipCardTopic();
            ftp.setSubjectID(subjectID);
            ftp.setChapterID(chapterID);
            ftp.setTopicID(topicID);
            ftp.setTopicNumber(topicNumber);
            ftp.setTopicName(topicName);
            FlipCardTopicDao.create(ftp);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates one FlipCardDetails row. The date and attachment-path strings are stored exactly as
     * given, without parsing or checking.
     */
    public void insertFlipCardDetails(int cardNumber, long chapterID, int topicID, int flipcardID,
                                      int userFlipCardID, int flipCardNo, String sideA, String sideB,
                                      boolean randomizeKey, int difficultyLevel, boolean quickRevision,
                                      boolean markImportant, boolean notShowAgain, String lastUpdatedDate,
                                      String lastRevisedDate, String insertedDate, String attachmentPath, String remark) {
        try {
            FlipCardDetails fbd = new FlipCardDetails();
            fbd.setCardNumber(cardNumber);
            fbd.setChapterID(chapterID);
            fbd.setTopicID(topicID);
            fbd.setFlipcardID(flipcardID);
            fbd.setUserFlipcardID(userFlipCardID);
            fbd.setFlipcardNo(flipCardNo);
            fbd.setSideA(sideA);
            fbd.setSideB(sideB);
            fbd.setRandomizekey(randomizeKey);
            fbd.setDifficultyLevel(difficultyLevel);
            fbd.setQuickRevision(quickRevision);
            fbd.setMarkImportant(markImportant);
            fbd.setNotShowAgain(notShowAgain);
            fbd.setLastUpdatedDate(lastUpdatedDate);
            fbd.setLastRevisedDate(lastRevisedDate);
            fbd.setInsertedDate(insertedDate);
            fbd.setAttachmentPath(attachmentPath);
            fbd.setRemark(remark);
            FlipCardDeatilsDao.create(fbd);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
