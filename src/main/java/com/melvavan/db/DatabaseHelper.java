/*
 * Keeps the app's local SQLite store, one table per bean class, and hands out ORMLite Dao objects
 * for those tables. SQLiteOpenHelper calls the public onCreate and onUpgrade hooks. Each one lends
 * the database it was given to the shared connectionSource as a special connection, then runs a
 * private routine that builds every table, or drops them all and builds them again. Each getter
 * makes its Dao lazily through getDao and keeps it in a field until close() resets the fields. The
 * Clear methods empty chosen groups of tables but keep their schema, and they log SQL failures
 * instead of throwing them.
 */
package com.melvavan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.melvavan.beans.Answer;
import com.melvavan.beans.AnswerHistory;
import com.melvavan.beans.AttemptedTest;
import com.melvavan.beans.AvailablePackage;
import com.melvavan.beans.AvailableTest;
import com.melvavan.beans.BoardList;
import com.melvavan.beans.ChapterWiseChapterList;
import com.melvavan.beans.ChapterWiseSubjectList;
import com.melvavan.beans.DomainSettings;
import com.melvavan.beans.FlipCardChapter;
import com.melvavan.beans.FlipCardDetails;
import com.melvavan.beans.FlipCardSubject;
import com.melvavan.beans.FlipCardTopic;
import com.melvavan.beans.IncompleteTest;
import com.melvavan.beans.PackageCategory;
import com.melvavan.beans.QuestionList;
import com.melvavan.beans.StudentTest;
import com.melvavan.beans.SubjectDetails;
import com.melvavan.beans.SubscribedPackage;
import com.melvavan.beans.TestAnalysisGraph;
import com.melvavan.beans.TestCategory;
import com.melvavan.beans.TestCenterCategory;
import com.melvavan.beans.TestDetails;
import com.melvavan.beans.TestReportHistory;
import com.melvavan.beans.UserDetailsBean;

import java.sql.SQLException;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * File name that SQLiteOpenHelper opens or creates in the app's private database directory.
	 */
	private static final String DATABASE_NAME = "melvavan.db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
	 * onUpgrade drops and rebuilds every table. Any bump, for example 2 to 3, therefore wipes all
	 * locally stored rows.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * Built from this helper, so ORMLite gets its databases through this helper's own open calls.
	 * Every Dao and every TableUtils call below goes through this one source.
	 */
	protected AndroidConnectionSource connectionSource = new AndroidConnectionSource(
			this);

	/**
	 * Each Dao field stays null until its getter's first call fills it, and close() sets it back
	 * to null. Every field has exactly one getter and one create, drop and reset line, and a new
	 * entity needs all four.
	 */
	private Dao<UserDetailsBean, Integer> UserDetailDao = null;
	private Dao<PackageCategory, Integer> PackageCategoryDao = null;
	private Dao<com.melvavan.beans.Package, Integer> PackageDao = null;
	private Dao<AvailablePackage, Integer> AvailablePackageDao = null;
	private Dao<SubscribedPackage, Integer> SubscribedPackageDao = null;

	private Dao<BoardList, Integer> BoardListDao = null;
	private Dao<ChapterWiseSubjectList, Integer> ChapterWiseSubjectListDao = null;
	private Dao<ChapterWiseChapterList, Integer> ChapterWiseChapterListDao = null;

	private Dao<TestCategory, Integer> TestCategoryDao = null;
	private Dao<TestCenterCategory, Integer> TestCenterCategoryDao = null;

	private Dao<AvailableTest, Integer> AvailableTestDao = null;
	private Dao<AttemptedTest, Integer> AttemptedTestDao = null;
	private Dao<IncompleteTest, Integer> IncompleteTestDao = null;

	private Dao<TestDetails, Integer> TestDetailsDao = null;
	private Dao<SubjectDetails, Integer> SubjectDetailsDao = null;

	private Dao<QuestionList, Integer> QuestionListDao = null;
	private Dao<Answer, Integer> AnswerDao = null;
	private Dao<AnswerHistory, Integer> AnswerHistoryDao = null;
	private Dao<StudentTest, Integer> StudentTestDao = null;
	private Dao<TestReportHistory, Integer> TestReportHistoryDao = null;
	private Dao<TestAnalysisGraph, Integer> TestAnalysisGraphDao = null;
	private Dao<DomainSettings, Integer> DomainSettingsDao = null;

	private Dao<FlipCardSubject, Integer> FlipCardSubjectDao = null;
	private Dao<FlipCardChapter, Integer> FlipCardChapterDao = null;
	private Dao<FlipCardTopic, Integer> FlipCardTopicDao = null;
	private Dao<FlipCardDetails, Integer> FlipCardDetailsDao = null;

	/**
	 * Passing null as the cursor factory keeps SQLite's default cursors. The constructor opens
	 * nothing; the file is opened or created on the first database request made through
	 * connectionSource.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper runs this inside its own transaction when the database file has no version
	 * yet. An exception from the private onCreate therefore rolls back every table made so far,
	 * and the version is not recorded.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Reuse the database passed in by SQLiteOpenHelper as a special
		// connection so ORMLite does not try to reopen it recursively.
		DatabaseConnection connection = connectionSource
				.getSpecialConnection();
		// Set only when this call installs the special connection itself, so that the connection
		// is removed only by the call that added it. If an outer caller already holds one, it is
		// reused and left in place.
		boolean clearSpecial = false;
		if (connection == null) {
			clearSpecial = true;
			connection = new AndroidDatabaseConnection(database, true);
			try {
				// If saving fails, the IllegalStateException stops creation before any table is
				// built, and locking is never changed.
				connectionSource.saveSpecialConnection(connection);
				database.setLockingEnabled(false);
			} catch (SQLException e) {
				throw new IllegalStateException(
						"Could not save special connection", e);
			}
		}

		// The finally block removes the borrowed connection even when table creation throws, so
		// later work on connectionSource does not keep using a database handle that only this
		// callback owns.
		try {
			onCreate();
		} finally {
			if (clearSpecial) {
				connectionSource.clearSpecialConnection(connection);
			}
		}

	}

	/**
	 * Marked final so that subclasses cannot skip the special-connection handling. Schema changes
	 * belong in the private onUpgrade overload, which this method wraps in the same save, run and
	 * clear steps as onCreate.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		DatabaseConnection connection = connectionSource
				.getSpecialConnection();
		boolean clearSpecial = false;
		if (connection == null) {
			clearSpecial = true;
			connection = new AndroidDatabaseConnection(database, true);
			try {
				connectionSource.saveSpecialConnection(connection);
				database.setLockingEnabled(false);
			} catch (SQLException e) {
				throw new IllegalStateException(
						"Could not save special connection", e);
			}
		}

		try {
			onUpgrade(oldVersion, newVersion);
		} finally {
			if (clearSpecial) {
				connectionSource.clearSpecialConnection(connection);
			}
		}

	}

	/**
	 * super.close() closes the open database. Clearing every cached Dao makes the next getter call
	 * go through getDao again rather than hand back a Dao built before the close.
	 */
	@Override
	public void close() {
		super.close();
		UserDetailDao = null;
		PackageCategoryDao = null;
		PackageDao = null;
		AvailablePackageDao = null;
		SubscribedPackageDao = null;

		BoardListDao = null;
		ChapterWiseSubjectListDao = null;
		ChapterWiseChapterListDao = null;

		TestCategoryDao = null;
		TestCenterCategoryDao = null;

		AvailableTestDao = null;
		AttemptedTestDao = null;
		IncompleteTestDao = null;

		TestDetailsDao = null;
		SubjectDetailsDao = null;

		QuestionListDao = null;
		AnswerDao = null;
		AnswerHistoryDao = null;
		StudentTestDao = null;
		TestReportHistoryDao = null;
		TestAnalysisGraphDao = null;
		DomainSettingsDao = null;

		FlipCardSubjectDao = null;
		FlipCardChapterDao = null;
		FlipCardTopicDao = null;
		FlipCardDetailsDao = null;
	}

	/**
	 * Each getter follows the same lazy pattern: the first call builds the Dao through getDao and
	 * stores it, and later calls return that same object until close(). An SQLException from the
	 * build reaches the caller, and the field stays null so the next call tries again.
	 */
	public Dao<UserDetailsBean, Integer> getUserDetailDao() throws SQLException {
		if (UserDetailDao == null) {
			UserDetailDao = getDao(UserDetailsBean.class);
		}
		return UserDetailDao;
	}

	public Dao<PackageCategory, Integer> getPackageCategoryDao()
			throws SQLException {
		if (PackageCategoryDao == null) {
			PackageCategoryDao = getDao(PackageCategory.class);
		}
		return PackageCategoryDao;
	}

	/**
	 * The fully qualified name is needed because an unqualified Package would refer to
	 * java.lang.Package.
	 */
	public Dao<com.melvavan.beans.Package, Integer> getPackageDao() throws SQLException {
		if (PackageDao == null) {
			PackageDao = getDao(com.melvavan.beans.Package.class);
		}
		return PackageDao;
	}

	public Dao<AvailablePackage, Integer> getAvailablePackageDao()
			throws SQLException {
		if (AvailablePackageDao == null) {
			AvailablePackageDao = getDao(AvailablePackage.class);
		}
		return AvailablePackageDao;
	}

	public Dao<SubscribedPackage, Integer> getSubscribedPackageDao()
			throws SQLException {
		if (SubscribedPackageDao == null) {
			SubscribedPackageDao = getDao(SubscribedPackage.class);
		}
		return SubscribedPackageDao;
	}

	public Dao<BoardList, Integer> getBoardListDao() throws SQLException {
		if (BoardListDao == null) {
			BoardListDao = getDao(BoardList.class);
		}
		return BoardListDao;
	}

	public Dao<ChapterWiseSubjectList, Integer> getChapterWiseSubjectListDao()
			throws SQLException {
		if (ChapterWiseSubjectListDao == null) {
			ChapterWiseSubjectListDao = getDao(ChapterWiseSubjectList.class);
		}
		return ChapterWiseSubjectListDao;
	}

	public Dao<ChapterWiseChapterList, Integer> getChapterWiseChapterListDao()
			throws SQLException {
		if (ChapterWiseChapterListDao == null) {
			ChapterWiseChapterListDao = getDao(ChapterWiseChapterList.class);
		}
		return ChapterWiseChapterListDao;
	}

	public Dao<TestCategory, Integer> getTestCategoryDao() throws SQLException {
		if (TestCategoryDao == null) {
			TestCategoryDao = getDao(TestCategory.class);
		}
		return TestCategoryDao;
	}

	public Dao<TestCenterCategory, Integer> getTestCenterCategoryDao()
			throws SQLException {
		if (TestCenterCategoryDao == null) {
			TestCenterCategoryDao = getDao(TestCenterCategory.class);
		}
		return TestCenterCategoryDao;
	}

	public Dao<AvailableTest, Integer> getAvailableTestDao()
			throws SQLException {
		if (AvailableTestDao == null) {
			AvailableTestDao = getDao(AvailableTest.class);
		}
		return AvailableTestDao;
	}

	public Dao<AttemptedTest, Integer> getAttemptedTestDao()
			throws SQLException {
		if (AttemptedTestDao == null) {
			AttemptedTestDao = getDao(AttemptedTest.class);
		}
		return AttemptedTestDao;
	}

	public Dao<IncompleteTest, Integer> getIncompleteTestDao()
			throws SQLException {
		if (IncompleteTestDao == null) {
			IncompleteTestDao = getDao(IncompleteTest.class);
		}
		return IncompleteTestDao;
	}

	public Dao<TestDetails, Integer> getTestDetailsDao() throws SQLException {
		if (TestDetailsDao == null) {
			TestDetailsDao = getDao(TestDetails.class);
		}
		return TestDetailsDao;
	}

	public Dao<SubjectDetails, Integer> getSubjectDetailsDao()
			throws SQLException {
		if (SubjectDetailsDao == null) {
			SubjectDetailsDao = getDao(SubjectDetails.class);
		}
		return SubjectDetailsDao;
	}

	public Dao<QuestionList, Integer> getQuestionListDao() throws SQLException {
		if (QuestionListDao == null) {
			QuestionListDao = getDao(QuestionList.class);
		}
		return QuestionListDao;
	}

	public Dao<Answer, Integer> getAnswerDao() throws SQLException {
		if (AnswerDao == null) {
			AnswerDao = getDao(Answer.class);
		}
		return AnswerDao;
	}

	public Dao<AnswerHistory, Integer> getAnswerHistoryDao() throws SQLException {
		if (AnswerHistoryDao == null) {
			AnswerHistoryDao = getDao(AnswerHistory.class);
		}
		return AnswerHistoryDao;
	}

	public Dao<StudentTest, Integer> getStudentTestDao() throws SQLException {
		if (StudentTestDao == null) {
			StudentTestDao = getDao(StudentTest.class);
		}
		return StudentTestDao;
	}

	public Dao<TestReportHistory, Integer> getTestReportHistoryDao()
			throws SQLException {
		if (TestReportHistoryDao == null) {
			TestReportHistoryDao = getDao(TestReportHistory.class);
		}
		return TestReportHistoryDao;
	}

	public Dao<TestAnalysisGraph, Integer> getTestAnalysisGraphDao()
			throws SQLException {
		if (TestAnalysisGraphDao == null) {
			TestAnalysisGraphDao = getDao(TestAnalysisGraph.class);
		}
		return TestAnalysisGraphDao;
	}

	public Dao<DomainSettings, Integer> getDomainSettingsDao()
			throws SQLException {
		if (DomainSettingsDao == null) {
			DomainSettingsDao = getDao(DomainSettings.class);
		}
		return DomainSettingsDao;
	}

	public Dao<FlipCardSubject, Integer> getFlipCardSubjectDao()
			throws SQLException {
		if (FlipCardSubjectDao == null) {
			FlipCardSubjectDao = getDao(FlipCardSubject.class);
		}
		return FlipCardSubjectDao;
	}

	public Dao<FlipCardChapter, Integer> getFlipCardChapterDao()
			throws SQLException {
		if (FlipCardChapterDao == null) {
			FlipCardChapterDao = getDao(FlipCardChapter.class);
		}
		return FlipCardChapterDao;
	}

	public Dao<FlipCardTopic, Integer> getFlipCardTopicDao()
			throws SQLException {
		if (FlipCardTopicDao == null) {
			FlipCardTopicDao = getDao(FlipCardTopic.class);
		}
		return FlipCardTopicDao;
	}

	public Dao<FlipCardDetails, Integer> getFlipCardDetailsDao()
			throws SQLException {
		if (FlipCardDetailsDao == null) {
			FlipCardDetailsDao = getDao(FlipCardDetails.class);
		}
		return FlipCardDetailsDao;
	}

	/**
	 * Builds the schema, one table per entity class, through connectionSource. It uses createTable
	 * rather than a create-if-missing form, so running it against tables that already exist
	 * throws. That is why the upgrade path drops every table first.
	 */
	private void onCreate() {

		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			TableUtils.createTable(connectionSource, UserDetailsBean.class);
			TableUtils.createTable(connectionSource, PackageCategory.class);
			TableUtils.createTable(connectionSource, com.melvavan.beans.Package.class);
			TableUtils.createTable(connectionSource, AvailablePackage.class);
			TableUtils.createTable(connectionSource, SubscribedPackage.class);
			TableUtils.createTable(connectionSource, BoardList.class);
			TableUtils.createTable(connectionSource,
					ChapterWiseSubjectList.class);
			TableUtils.createTable(connectionSource,
					ChapterWiseChapterList.class);
			TableUtils.createTable(connectionSource, TestCategory.class);
			TableUtils.createTable(connectionSource, TestCenterCategory.class);
			TableUtils.createTable(connectionSource, AvailableTest.class);
			TableUtils.createTable(connectionSource, AttemptedTest.class);
			TableUtils.createTable(connectionSource, IncompleteTest.class);
			TableUtils.createTable(connectionSource, TestDetails.class);
			TableUtils.createTable(connectionSource, SubjectDetails.class);
			TableUtils.createTable(connectionSource, QuestionList.class);
			TableUtils.createTable(connectionSource, Answer.class);
			TableUtils.createTable(connectionSource, AnswerHistory.class);
			TableUtils.createTable(connectionSource, StudentTest.class);
			TableUtils.createTable(connectionSource, TestReportHistory.class);
			TableUtils.createTable(connectionSource, TestAnalysisGraph.class);
			TableUtils.createTable(connectionSource, DomainSettings.class);
			TableUtils.createTable(connectionSource, FlipCardSubject.class);
			TableUtils.createTable(connectionSource, FlipCardChapter.class);
			TableUtils.createTable(connectionSource, FlipCardTopic.class);
			TableUtils.createTable(connectionSource, FlipCardDetails.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			// Logged, then rethrown unchecked, because SQLiteOpenHelper callbacks cannot throw
			// SQLException. The failure aborts the open and rolls back the surrounding
			// transaction.
			throw new RuntimeException(e);
		}
	}

	/**
	 * oldVersion and newVersion are not read, so every upgrade from any old version ends in the
	 * same rebuild with no migration of rows.
	 */
	private void onUpgrade(int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			// The true argument tells ORMLite to ignore errors while dropping, so a table that is
			// missing on this install does not stop the rest from being dropped.
			TableUtils.dropTable(connectionSource, UserDetailsBean.class, true);
			TableUtils.dropTable(connectionSource, PackageCategory.class, true);
			TableUtils.dropTable(connectionSource, com.melvavan.beans.Package.class, true);
			TableUtils.dropTable(connectionSource, AvailablePackage.class, true);
			TableUtils.dropTable(connectionSource, SubscribedPackage.class,
					true);
			TableUtils.dropTable(connectionSource, BoardList.class, true);
			TableUtils.dropTable(connectionSource,
					ChapterWiseSubjectList.class, true);
			TableUtils.dropTable(connectionSource,
					ChapterWiseChapterList.class, true);
			TableUtils.dropTable(connectionSource, TestCategory.class, true);
			TableUtils.dropTable(connectionSource, TestCenterCategory.class,
					true);
			TableUtils.dropTable(connectionSource, AvailableTest.class, true);
			TableUtils.dropTable(connectionSource, AttemptedTest.class, true);
			TableUtils.dropTable(connectionSource, IncompleteTest.class, true);
			TableUtils.dropTable(connectionSource, TestDetails.class, true);
			TableUtils.dropTable(connectionSource, SubjectDetails.class, true);
			TableUtils.dropTable(connectionSource, QuestionList.class, true);
			TableUtils.dropTable(connectionSource, Answer.class, true);
			TableUtils.dropTable(connectionSource, AnswerHistory.class, true);
			TableUtils.dropTable(connectionSource, StudentTest.class, true);
			TableUtils.dropTable(connectionSource, TestReportHistory.class,
					true);
			TableUtils.dropTable(connectionSource, TestAnalysisGraph.class,
					true);
			TableUtils.dropTable(connectionSource, DomainSettings.class, true);
			TableUtils.dropTable(connectionSource, FlipCardSubject.class, true);
			TableUtils.dropTable(connectionSource, FlipCardChapter.class, true);
			TableUtils.dropTable(connectionSource, FlipCardTopic.class, true);
			TableUtils.dropTable(connectionSource, FlipCardDetails.class, true);

			// Runs only after every drop has finished, and it recreates the same set of classes
			// that were dropped. A class added to one list but not the other leaves a stale table
			// behind or makes the create step fail.
			onCreate();
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Shared factory for all getters. It first asks DaoManager for a Dao it already holds for this
	 * class on this source, and builds one only when none exists. The cast at the end is
	 * unchecked, so D comes from the field the result is assigned to.
	 */
	private <D extends Dao<T, ?>, T> D getDao(Class<T> clazz)
			throws SQLException {
		Dao<T, ?> dao = DaoManager.lookupDao(connectionSource, clazz);
		if (dao == null) {
			// Tries to read the table setup from the class's annotations through the Android
			// helper utility. If that gives null, DaoManager builds the Dao from the class alone.
			DatabaseTableConfig<T> config = DatabaseTableConfigUtil
					.fromClass(connectionSource, clazz);
			if (config == null) {
				dao = DaoManager.createDao(connectionSource, clazz);
			} else {
				dao = DaoManager.createDao(connectionSource, config);
			}
		}
		// With erased generics, this cast is not checked at run time, so a wrong key type in a
		// getter's field only shows up where the Dao is used.
		return (D) dao;
	}

	/**
	 * Deletes every row of the AttemptedTest table and keeps the table itself. A failure is
	 * printed, not thrown, so callers get no signal that rows may remain.
	 */
	public void clearAttemptedTestListTable() {
		try {
			TableUtils.clearTable(connectionSource, AttemptedTest.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the whole flip-card set, subject, chapter, topic and details, in that order. Because
	 * the clears share one try block, a failure partway through leaves the later tables untouched.
	 */
	public void ClearFlipCardSubject() {
		try {
			TableUtils.clearTable(connectionSource, FlipCardSubject.class);
			TableUtils.clearTable(connectionSource, FlipCardChapter.class);
			TableUtils.clearTable(connectionSource, FlipCardTopic.class);
			TableUtils.clearTable(connectionSource, FlipCardDetails.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties only the details table and leaves the subject, chapter and topic rows in place.
	 */
	public void ClearFlipCardDetails() {
		try {
			TableUtils.clearTable(connectionSource, FlipCardDetails.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the graph table; failures are printed and swallowed.
	 */
	public void ClearTestAnalysisGraph() {
		try {
			TableUtils.clearTable(connectionSource, TestAnalysisGraph.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears SubjectDetails as well as AnswerHistory. SubjectDetails goes first, so if its clear
	 * fails, the history rows are kept.
	 */
	public void ClearAnswerHistoryTable() {
		try {
			TableUtils.clearTable(connectionSource, SubjectDetails.class);
			TableUtils.clearTable(connectionSource, AnswerHistory.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the stored questions and then their answers. If the first clear throws, the answers
	 * stay.
	 */
	public void ClearQuestionAnswerTableData() {
		try {
			TableUtils.clearTable(connectionSource, QuestionList.class);
			TableUtils.clearTable(connectionSource, Answer.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties both the attempted and the available test tables; the IncompleteTest rows are kept.
	 */
	public void ClearTestinPackageTable() {
		try {
			TableUtils.clearTable(connectionSource, AttemptedTest.class);
			TableUtils.clearTable(connectionSource, AvailableTest.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the package, board, chapter-wise and category tables in one pass. UserDetailsBean,
	 * PackageCategory and Package rows survive this call.
	 */
	public void ClearCourseTable() {
		try {
			TableUtils.clearTable(connectionSource, AvailablePackage.class);
			TableUtils.clearTable(connectionSource, SubscribedPackage.class);
			TableUtils.clearTable(connectionSource, BoardList.class);
			TableUtils
					.clearTable(connectionSource, ChapterWiseSubjectList.class);
			TableUtils
					.clearTable(connectionSource, ChapterWiseChapterList.class);
			TableUtils.clearTable(connectionSource, TestCategory.class);
			TableUtils.clearTable(connectionSource, TestCenterCategory.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the subject list and then the chapter list under it.
	 */
	public void ClearChapterWiseSubjectList() {
		try {
			TableUtils
					.clearTable(connectionSource, ChapterWiseSubjectList.class);
			TableUtils
					.clearTable(connectionSource, ChapterWiseChapterList.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties test details and then subject details. ClearAnswerHistoryTable also clears
	 * SubjectDetails.
	 */
	public void ClearTestDetails() {
		try {
			TableUtils.clearTable(connectionSource, TestDetails.class);
			TableUtils.clearTable(connectionSource, SubjectDetails.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the package category table is emptied here; it is not included in ClearCourseTable or
	 * ClearAllData.
	 */
	public void ClearPackageCategory() {
		try {
			TableUtils.clearTable(connectionSource, PackageCategory.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears a fixed group of tables in order and stops at the first failure. Rows in
	 * UserDetailsBean, PackageCategory, Package, IncompleteTest, QuestionList, Answer,
	 * StudentTest, DomainSettings and the four flip-card tables are not touched by this method.
	 */
	public void ClearAllData() {
		try {
			TableUtils.clearTable(connectionSource, AvailablePackage.class);
			TableUtils.clearTable(connectionSource, SubscribedPackage.class);
			TableUtils.clearTable(connectionSource, BoardList.class);
			TableUtils
					.clearTable(connectionSource, ChapterWiseSubjectList.class);
			TableUtils
					.clearTable(connectionSource, ChapterWiseChapterList.class);
			TableUtils.clearTable(connectionSource, AttemptedTest.class);
			TableUtils.clearTable(connectionSource, AvailableTest.class);
			TableUtils.clearTable(connectionSource, SubjectDetails.class);
			TableUtils.clearTable(connectionSource, TestCategory.class);
			TableUtils.clearTable(connectionSource, TestCenterCategory.class);
			TableUtils.clearTable(connectionSource, TestDetails.class);
			TableUtils.clearTable(connectionSource, AnswerHistory.class);
			TableUtils.clearTable(connectionSource, TestReportHistory.class);
			TableUtils.clearTable(connectionSource, TestAnalysisGraph.class);
			// Runs only after every clear above has succeeded, because an exception jumps straight
			// to the catch block.
			System.out
					.println("AvailablePackage , SubscribedPackage ,  AttemptedTest , IncompleteTest , AvailableTest ,  SubjectDetails , Answer , QuestionList Tables Cleared ");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
