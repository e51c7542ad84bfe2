// Stand-in for the app's JOLWS server, for tests and local runs (not the real server).
// Store: the data model, filled by Gson from seed.json at start, plus the in-memory state that
// the endpoints change (users, subscriptions, generated tests, attempts, flip-card state, files).
package jolws;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final int PREVIOUS_PAPERS = 9, MOCK_TEST = 3;

    static final class User {
        int userRecordId, userType = 1;
        String loginId, password, firstName, lastName, mobileNumber = "", emailId, registeredDate, category = "Student", dob;
        boolean accountStatus = true;
    }

    static final class SchoolClass {
        int classId;
        String className;
    }

    static final class Board {
        int boardId;
        String boardName;
        List<SchoolClass> classes = new ArrayList<>();
    }

    static final class Package {
        int packageId, packageCategoryId, duration;
        String packageName, packageCategoryName, packageCreationDate;
        double packageCost, discount;
        boolean active = true;
        List<Integer> testCategories = new ArrayList<>();
        List<Board> boards = new ArrayList<>();
    }

    /** A user's subscription to a package. Paid is transient: only markPaid sets it. */
    static final class Subscription {
        int userRecordId, packageId, daysAgo;
        transient String subscriptionDate, lastUpdate;
        transient boolean paid;
    }

    static final class TestCategory {
        int testCategoryId, testCenterCategoryId, negativeMarks, minutesPerQuestion = 2;
        String testCategoryName;
        List<TypeMarks> questionTypeMarks = new ArrayList<>();
    }

    /** Marks of one question type (QuestionTypeMarkSetting); they replace Marks and NegativeMarks. */
    static final class TypeMarks {
        int questionTypeId, correctAnswerMarks, wrongAnswerMarks;
        String questionTypeName;
    }

    static final class TestCentreCategory {
        int testCenterCategoryId;
        String testCenterCategoryName, description = "";
    }

    static final class Topic {
        int topicId, topicNumber;
        String topicName;
    }

    static final class Chapter {
        int chapterId, chapterNumber;
        String chapterName;
        List<Topic> topics = new ArrayList<>();
        transient Subject subject;
    }

    static final class Subject {
        int subjectId, classId;
        String subjectName;
        List<Chapter> chapters = new ArrayList<>();
    }

    /** One answer option; for type 6 the blanks, in Sequence order, are the correct texts. */
    static final class Answer {
        int answerId, isCorrect;
        String answerText = "";
        List<String> blanks = new ArrayList<>();
    }

    static final class Question {
        int questionId, chapterId, questionTypeId, marks = 4;
        boolean previousPaper;
        String questionText, explanation = "No Explanation", paraText = "";
        List<Answer> answers = new ArrayList<>();
    }

    /** A test: a seeded mock test, or one generated for chapter-wise, full or previous-paper use. */
    static final class Test {
        int customTestId, testTypeId, packageId, classId, duration, negativeMarks;
        String customTestName, examDate = "", expiryDate = "";
        boolean demo;
        List<Integer> questionIds = new ArrayList<>();
        List<TypeMarks> questionTypeMarks = new ArrayList<>();
    }

    static final class FlipCard {
        int flipcardId, chapterId, topicId, flipcardNo;
        String sideA, sideB, insertedDate = "", lastUpdatedDate = "";
        boolean randomizeKey;
    }

    /** One submitted test: the answers given per question (AnswerIDs, or typed texts for 6/12). */
    static final class Attempt {
        int id, userRecordId, customTestId, packageId, testTypeId;
        String startTime, endTime, clientMarks;
        final Map<Integer, List<String>> answers = new HashMap<>();
    }

    /** A user's state for one flip card (UserFlipcardID). Attachment is a file name in files. */
    static final class CardState {
        int userFlipcardId, userRecordId, flipcardId, difficultyLevel;
        boolean notShowAgain, markImportant, quickRevision;
        String remarks = "", attachment = "", lastRevisedDate = "", lastUpdatedDate = "";
    }

    // Seed data (from seed.json).
    List<User> users = new ArrayList<>();
    List<Package> packages = new ArrayList<>();
    List<Subscription> subscriptions = new ArrayList<>();
    List<TestCategory> testCategories = new ArrayList<>();
    List<TestCentreCategory> testCentreCategories = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<Question> questions = new ArrayList<>();
    List<Test> mockTests = new ArrayList<>();
    List<FlipCard> flipCards = new ArrayList<>();

    // State built up while serving.
    transient Map<String, Test> generated;
    transient List<Attempt> attempts;
    transient List<CardState> cardStates;
    transient Map<String, byte[]> files;
    transient Map<Integer, Set<Integer>> downloads;
    transient int nextUserId, nextTestId, nextAttemptId, nextCardStateId, nextFileId;

    static Store load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        Store s = new Gson().fromJson(text, Store.class);
        s.prepare();
        return s;
    }

    private void prepare() {
        generated = new LinkedHashMap<>();
        attempts = new ArrayList<>();
        cardStates = new ArrayList<>();
        files = new HashMap<>();
        downloads = new HashMap<>();
        nextUserId = 1;
        for (User u : users) {
            nextUserId = Math.max(nextUserId, u.userRecordId + 1);
        }
        nextTestId = 1001;
        for (Test t : mockTests) {
            nextTestId = Math.max(nextTestId, t.customTestId + 1);
            t.testTypeId = MOCK_TEST;
            for (int id : t.questionIds) {
                check(question(id) != null, "mock test " + t.customTestId + ": unknown question " + id);
            }
        }
        nextAttemptId = 1;
        nextCardStateId = 1;
        nextFileId = 1;
        for (Subscription sub : subscriptions) {
            check(user(sub.userRecordId) != null && pkg(sub.packageId) != null, "subscription to unknown user or package");
            sub.subscriptionDate = LocalDate.now().minusDays(sub.daysAgo).format(DAY);
            sub.lastUpdate = sub.subscriptionDate;
        }
        for (Subject sub : subjects) {
            for (Chapter ch : sub.chapters) {
                ch.subject = sub;
            }
        }
        for (Question q : questions) {
            check(chapter(q.chapterId) != null, "question " + q.questionId + ": unknown chapter");
            int correct = 0;
            for (Answer a : q.answers) {
                correct += a.isCorrect;
            }
            boolean ok;
            switch (q.questionTypeId) {
                case 1: case 4: case 11: case 13: ok = correct == 1; break;
                case 2: ok = correct >= 1; break;
                case 6: ok = q.answers.size() == 1 && !q.answers.get(0).blanks.isEmpty(); break;
                case 12: ok = q.answers.size() == 1 && !q.answers.get(0).answerText.isEmpty(); break;
                default: ok = false;
            }
            check(ok, "question " + q.questionId + ": answers do not fit type " + q.questionTypeId);
        }
        flipCards.sort(Comparator.comparingInt((FlipCard c) -> c.flipcardNo).thenComparingInt(c -> c.flipcardId));
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new IllegalStateException("seed.json: " + message);
        }
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    /** dd/MM/yyyy to a date, or null when empty or not such a date. */
    static LocalDate parseDay(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    User user(int id) {
        return users.stream().filter(u -> u.userRecordId == id).findFirst().orElse(null);
    }

    User userByLogin(String loginId) {
        return users.stream().filter(u -> u.loginId.equalsIgnoreCase(loginId)).findFirst().orElse(null);
    }

    User userByEmail(String email) {
        return users.stream().filter(u -> email.equalsIgnoreCase(u.emailId)).findFirst().orElse(null);
    }

    Package pkg(int id) {
        return packages.stream().filter(p -> p.packageId == id).findFirst().orElse(null);
    }

    List<Integer> classIds(Package p) {
        return p.boards.stream().flatMap(b -> b.classes.stream()).map(c -> c.classId).collect(Collectors.toList());
    }

    SchoolClass schoolClass(int classId) {
        return packages.stream().flatMap(p -> p.boards.stream()).flatMap(b -> b.classes.stream())
                .filter(c -> c.classId == classId).findFirst().orElse(null);
    }

    Subscription subscription(int userRecordId, int packageId) {
        return subscriptions.stream().filter(sub -> sub.userRecordId == userRecordId && sub.packageId == packageId)
                .findFirst().orElse(null);
    }

    Subscription subscribe(int userRecordId, int packageId) {
        Subscription sub = new Subscription();
        sub.userRecordId = userRecordId;
        sub.packageId = packageId;
        sub.subscriptionDate = today();
        sub.lastUpdate = sub.subscriptionDate;
        subscriptions.add(sub);
        return sub;
    }

    LocalDate expiry(Subscription sub) {
        return parseDay(sub.subscriptionDate).plusDays(pkg(sub.packageId).duration);
    }

    boolean expired(Subscription sub) {
        return LocalDate.now().isAfter(expiry(sub));
    }

    void markPaid(int userRecordId, int packageId) {
        if (user(userRecordId) == null || pkg(packageId) == null) {
            throw new IllegalArgumentException("no user " + userRecordId + " or no package " + packageId);
        }
        Subscription sub = subscription(userRecordId, packageId);
        if (sub == null) {
            sub = subscribe(userRecordId, packageId);
        }
        sub.paid = true;
        sub.lastUpdate = today();
    }

    TestCategory category(int id) {
        return testCategories.stream().filter(c -> c.testCategoryId == id).findFirst().orElse(null);
    }

    List<Subject> subjectsOfClass(int classId) {
        return subjects.stream().filter(sub -> sub.classId == classId).collect(Collectors.toList());
    }

    Chapter chapter(int id) {
        return subjects.stream().flatMap(sub -> sub.chapters.stream()).filter(ch -> ch.chapterId == id)
                .findFirst().orElse(null);
    }

    Question question(int id) {
        return questions.stream().filter(q -> q.questionId == id).findFirst().orElse(null);
    }

    /** The chapter's questions for a test type: previous exam papers (9) or all the others. */
    List<Question> questionsIn(int chapterId, int testTypeId) {
        return questions.stream().filter(q -> q.chapterId == chapterId && q.previousPaper == (testTypeId == PREVIOUS_PAPERS))
                .collect(Collectors.toList());
    }

    Test test(int id) {
        return Stream.concat(mockTests.stream(), generated.values().stream()).filter(t -> t.customTestId == id)
                .findFirst().orElse(null);
    }

    boolean testExpired(Test t) {
        LocalDate end = parseDay(t.expiryDate);
        return end != null && LocalDate.now().isAfter(end);
    }

    boolean testLive(Test t) {
        LocalDate start = parseDay(t.examDate);
        return start == null || !LocalDate.now().isBefore(start);
    }

    /** Whether a test belongs to a package (generated chapter-wise tests only know their class). */
    boolean inPackage(Test t, Package p) {
        return t.packageId == p.packageId || t.packageId == 0 && classIds(p).contains(t.classId);
    }

    Attempt attempt(int id) {
        return attempts.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    FlipCard flipCard(int id) {
        return flipCards.stream().filter(c -> c.flipcardId == id).findFirst().orElse(null);
    }

    /** The user's state for a card, created (with a new UserFlipcardID) on first use. */
    CardState cardState(int userRecordId, int flipcardId) {
        for (CardState st : cardStates) {
            if (st.userRecordId == userRecordId && st.flipcardId == flipcardId) {
                return st;
            }
        }
        CardState st = new CardState();
        st.userFlipcardId = nextCardStateId++;
        st.userRecordId = userRecordId;
        st.flipcardId = flipcardId;
        cardStates.add(st);
        return st;
    }

    CardState cardStateById(int userFlipcardId) {
        return cardStates.stream().filter(st -> st.userFlipcardId == userFlipcardId).findFirst().orElse(null);
    }

    Set<Integer> downloadsOf(int userRecordId) {
        return downloads.computeIfAbsent(userRecordId, id -> new HashSet<>());
    }
}
