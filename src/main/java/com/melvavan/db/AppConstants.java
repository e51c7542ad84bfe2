/*
 * Holds app-wide mutable static state: web service endpoint strings built from a domain name, plus
 * package, test and session values that screens read and write directly. initComponents builds
 * BASE_URL from DOMAIN_NAME and then builds the endpoint fields from BASE_URL, so DOMAIN_NAME must
 * be set before it is called. restoreVariable sets DOMAIN_NAME from a saved Bundle and rebuilds
 * the endpoints. Nothing here synchronizes access; only ASYNC_EXECUTION_COUNT is volatile.
 */
package com.melvavan.db;

import android.os.Bundle;

public class AppConstants {
    /**
     * Empty until initComponents runs, so the endpoint fields below also stay empty until then.
     */
    public static String BASE_URL = "";

    public static String DOMAIN_CHECK = "";
    public static String DOMAIN_NAME = "";

    public static String LOGIN_AUTHENTICATION = "";
    public static String LOGIN_ID_AVAILIBILITY = "";
    public static String RESET_PASSWORD = "";
    public static String GET_PACKAGE_LIST = "";
    public static String REGISTER_USER = "";
    public static String GET_USERPACKAGE_LIST = "";

    public static String GET_TESTCENTER_LIST = "";
    public static String GET_TESTCENTER_SUBJECTLIST = "";
    public static String GET_TEST_CENTER_CATEGORY_LIST = "";
    public static String GET_AVAILABLE_TEST_LIST = "";
    public static String GET_ATTEMPTED_TEST_LIST = "";
    public static String GET_TEST_DETAILS = "";
    public static String GET_TEST_QUESTION_ANSWER = "";
    public static String SUBMIT_TEST_DETAILS = "";
    public static String SUBMIT_TESTQUESTION_TESTDETAILS = "";
    public static String REVIEW_TEST_REPORT = "";
    public static String GET_TEST_SCOREREPORT = "";
    public static String GET_SUBJECTWISE_TSETREPORT = "";
    public static String EDIT_USER_DETAILS = "";
    public static String CHANGE_PASSWORD = "";
    public static String GET_FEEDETAILS_SUBSCRIBEDCOURSE = "";

    public static String GET_FLIPCARD_SUBJECTLIST = "";
    public static String GET_FLIPCARD_DETIALS = "";
    public static String INSERT_USER_REMARK = "";
    public static String UPLOAD_USER_ATTACHMENT = "";
    public static String REMOVE_USER_ATTACHMENT = "";
    public static String UPDATE_LAST_REVISED_DATE = "";
    public static String GET_CHAPTERWISE_TESTDETAILS = "";
    public static String GET_FULLTEST_TESTDETAILS = "";
    public static String GET_INCOMPLETE_TEST_LIST = "";


    /**
     * Starts false and is set back to false by each initComponents call.
     */
    public static boolean ISREFRESH = false;
    public static int HOME_SCREEN_LOAD = 0;

    public static String PACKAGE_NAME = "";
    public static boolean PACKAGE_PAID = true;
    public static boolean PACKAGE_EXPAIRED = false;
    /**
     * Two distinct codes, 1 and 2; they must stay different for a comparison against them to tell
     * the two cases apart.
     */
    public static int adapterAvailableCourse = 1;
    public static int adapterSubscribeCourse = 2;

    public static int StudentTestID = 0;
    public static int TestTypeID = 0;
    public static int Subject_ID = 0;
    public static String TestStatus = "";
    public static String TEST_NAME = "";
    public static int StudentTestRefrenceID = 0;
    public static int TOTALQUESTION = 0;
    /**
     * Numeric values are kept as strings, defaulting to "0" so they can be shown before any result
     * is loaded.
     */
    public static String TOTALTIME = "0";
    public static String TOTALMARK = "0";
    public static String YOURMARK = "0";

    public static String RANK = "";
    public static String PERCENTILE = "0";
    public static String PERCENTAGE = "0";
    public static String TESTAVG = "0.0";
    /**
     * Durations default to the hours:minutes:seconds form "00:00:00".
     */
    public static String TIMESPENT = "00:00:00";
    public static String TIMETAKEN = "00:00:00";
    public static String TEST_ANALYSIS_TYPE = "";
    public static String MAXMARK = "";
    public static String STARTTIME = "";
    public static String ENDTIME = "";
    public static String TotalStudentsAttempted = "0";

    public static String Test_Screen_Name = "";

    public static boolean AvailableTestListLoad;

    public static String strChapterID = "";
    /**
     * Being volatile makes the latest write visible to other threads, but it does not make
     * compound updates such as ++ atomic.
     */
    public static volatile int ASYNC_EXECUTION_COUNT;
    public static int TAB_POSITION = 0;
    public static boolean ISINCOMPLETE_TEST = false;
    public static String CHECK_DOMAIN_URL = "";

    /**
     * These strings are preference names and keys, not values; renaming one means data stored
     * under the old key is no longer found.
     */
    public static String PREF_PACKAGE = "com.melvavan";
    public static String prefBoard_ID = "Board_ID";
    public static String prefBoardClass_Name = "BoardClass_Name";
    public static String prefClass_ID = "Class_ID";
    public static String prefPackage_ID = "Package_ID";
    public static String prefPackage_Name = "Package_Name";

    /**
     * Rebuilds the endpoint fields in place, so calling it again after DOMAIN_NAME changes points
     * them at the new host.
     */
    public static void initComponents() {
        BASE_URL = "https://"+DOMAIN_NAME+"/JOLWS/";

        // Clears the package name, analysis type and refresh flag on every rebuild, including the
        // one done by restoreVariable.
        PACKAGE_NAME = "";
        TEST_ANALYSIS_TYPE = "";
        ISREFRESH = false;

        //============================Web service Url==============================================
        LOGIN_AUTHENTICATION = BASE_URL + "authenticateauthenticationService?";
        // Endpoints ending in "?" expect the caller to append query parameters directly; those
        // without it are used as they are.
        LOGIN_ID_AVAILIBILITY = BASE_URL + "checkLoginAvailabilityauthenticationService?";
        RESET_PASSWORD = BASE_URL + "resetPasswordUserDetails.action?";
        GET_PACKAGE_LIST = BASE_URL + "getAllActivepackageList.action";
        REGISTER_USER = BASE_URL + "registerregisterUser";
        GET_USERPACKAGE_LIST = BASE_URL + "getUserPackageListpackageList?";

        GET_TESTCENTER_LIST = BASE_URL + "loadTestCategoryListtestController?";
        GET_TESTCENTER_SUBJECTLIST = BASE_URL + "getSubjectListtestController?";
        GET_TEST_CENTER_CATEGORY_LIST = BASE_URL + "getTestCenterCategoryListtestCenter?";
        GET_AVAILABLE_TEST_LIST = BASE_URL + "getAvailableTestListtestType?";
        GET_ATTEMPTED_TEST_LIST = BASE_URL + "getAttemptedTestListtestType?";
        GET_TEST_DETAILS = BASE_URL + "getTestDetailstestCenter?";
        GET_TEST_QUESTION_ANSWER = BASE_URL + "getTestDetailsWithQuesAnswerListtestCenter?";
        SUBMIT_TEST_DETAILS = BASE_URL + "submitTestDetails.action";
        SUBMIT_TESTQUESTION_TESTDETAILS = BASE_URL + "submitTestQuestionTestDetails.action";
        REVIEW_TEST_REPORT = BASE_URL + "reviewTestReport.action?";
        GET_TEST_SCOREREPORT = BASE_URL + "scoreTestReport.action?";
        GET_SUBJECTWISE_TSETREPORT = BASE_URL + "subjectWiseTestReport.action?";
        EDIT_USER_DETAILS = BASE_URL + "updateUserDetails.action?";
        CHANGE_PASSWORD = BASE_URL + "changePasswordUserDetails.action?";
        GET_FEEDETAILS_SUBSCRIBEDCOURSE = BASE_URL + "feeDetailsSubscribedCourse.action?";

        GET_FLIPCARD_SUBJECTLIST = BASE_URL + "getBoardListflipCardList?";
        GET_FLIPCARD_DETIALS = BASE_URL + "getUserFlipcardListflipCardList?";
        // Ends in "/" rather than "?", unlike the other endpoint strings built from BASE_URL.
        UPLOAD_USER_ATTACHMENT = BASE_URL + "UploadServlet/";
        INSERT_USER_REMARK = BASE_URL + "insertUserRemarkflipCardList?";
        REMOVE_USER_ATTACHMENT = BASE_URL + "removeUserAttachmentflipCardList?";
        UPDATE_LAST_REVISED_DATE = BASE_URL + "updateLastRevisedDateflipCardList?";

        GET_CHAPTERWISE_TESTDETAILS = BASE_URL + "getChapterWiseTestDetailstestController?";
        GET_FULLTEST_TESTDETAILS = BASE_URL + "getFullTestDetailstestController?";

        // A path only, with no scheme or host and not built from BASE_URL, so a caller must put a
        // host in front of it.
        CHECK_DOMAIN_URL = "/JOLWS/authenticateauthenticationService?loginID=00000&&password=00000";

    }

    /**
     * savedInstanceState must not be null, because getString is called on it without a check.
     */
    public static void restoreVariable(Bundle savedInstanceState) {

        // Only rebuilds when a value was saved under "Domain_Name"; otherwise DOMAIN_NAME and the
        // endpoint fields keep their current values.
        if (savedInstanceState.getString("Domain_Name") != null) {
            DOMAIN_NAME = savedInstanceState.getString("Domain_Name");
            // Must run after DOMAIN_NAME is assigned, since BASE_URL is derived from it.
            initComponents();
            // Writes the restored domain to standard output.
            System.out.println("Domain Name=="+DOMAIN_NAME);


        }




    }
}
