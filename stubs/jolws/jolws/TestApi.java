// Stand-in for the app's JOLWS server, for tests and local runs (not the real server).
// TestApi: test centre lists, test details and question download, submission, and the three
// reports, all computed from the seed and the stored attempts (server-contract.md 2.2-2.6).
package jolws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static jolws.Json.obj;

final class TestApi {
    /** TestCategoryID values; they match the app's test_center_type_* string resources. */
    static final int CHAPTER_WISE = 1, FULL_TEST = 2, MOCK_TEST = 3, PREVIOUS_PAPERS = 9;
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm:ss a", Locale.US);

    /** How one question came out in an attempt. */
    static final class Mark {
        boolean attempted, correct;
        double marks;
    }

    /** The whole attempt, marked against the server's answer key. */
    static final class Result {
        double marks;
        int attempted, correct;
        final Map<Integer, Mark> byQuestion = new HashMap<>();
    }

    private final Store s;

    TestApi(Store s) {
        this.s = s;
    }

    /** getTestCenterCategoryListtestCenter: the package's categories, grouped by centre, with counts. */
    JsonElement categoryList(Req r) {
        int userId = r.integer("userRecordID");
        if (userId <= 0 || !r.has("packageID")) {
            return Json.error(9);
        }
        Store.Package p = s.pkg(r.integer("packageID"));
        if (p == null) {
            return Json.status("Empty");
        }
        JsonArray centres = new JsonArray();
        for (Store.TestCentreCategory centre : s.testCentreCategories) {
            JsonArray list = new JsonArray();
            for (int id : p.testCategories) {
                Store.TestCategory cat = s.category(id);
                if (cat != null && cat.testCenterCategoryId == centre.testCenterCategoryId) {
                    list.add(categoryCounts(cat, p, userId));
                }
            }
            if (list.size() > 0) {
                centres.add(obj("TestCenterCategoryID", centre.testCenterCategoryId,
                        "TestCenterCategoryName", centre.testCenterCategoryName, "Description", centre.description,
                        "TestCategoryList", list));
            }
        }
        return Json.status("Success", "PackageID", p.packageId, "TestCenterCategoryList", centres);
    }

    private JsonObject categoryCounts(Store.TestCategory cat, Store.Package p, int userId) {
        int type = cat.testCategoryId, available = 0, questions = 0, expired = 0;
        if (type == MOCK_TEST) {
            for (Store.Test t : s.mockTests) {
                if (t.packageId != p.packageId) {
                    continue;
                }
                if (s.testExpired(t)) {
                    expired++;
                } else {
                    available++;
                    questions += t.questionIds.size();
                }
            }
        } else {
            for (int classId : s.classIds(p)) {
                int inClass = 0;
                for (Store.Subject sub : s.subjectsOfClass(classId)) {
                    for (Store.Chapter ch : sub.chapters) {
                        int n = s.questionsIn(ch.chapterId, type).size();
                        inClass += n;
                        available += n > 0 && type != FULL_TEST ? 1 : 0;
                    }
                }
                questions += inClass;
                available += inClass > 0 && type == FULL_TEST ? 1 : 0;
            }
        }
        Set<Integer> attempted = new HashSet<>();
        for (Store.Attempt a : s.attempts) {
            if (a.userRecordId == userId && a.packageId == p.packageId && a.testTypeId == type) {
                attempted.add(a.customTestId);
            }
        }
        int incomplete = 0;
        for (int testId : s.downloadsOf(userId)) {
            Store.Test t = s.test(testId);
            if (t.testTypeId == type && s.inPackage(t, p) && !attempted.contains(testId)) {
                incomplete++;
            }
        }
        return obj("TestCenterCategoryID", cat.testCenterCategoryId, "TestCategoryID", type,
                "TestCategoryName", cat.testCategoryName, "AvailableTests", available, "TotalQuestionAvailable", questions,
                "AttemptedTests", attempted.size(), "IncompletTests", incomplete, "ExpiredTests", expired);
    }

    /** loadTestCategoryListtestController: TestCategoryID as a string, as the app compares it. */
    JsonElement testCentreList(Req r) {
        if (!r.has("packageID")) {
            return Json.error(8);
        }
        Store.Package p = s.pkg(r.integer("packageID"));
        JsonArray list = new JsonArray();
        for (int id : p == null ? new ArrayList<Integer>() : p.testCategories) {
            Store.TestCategory cat = s.category(id);
            if (cat != null) {
                list.add(obj("TestCategoryID", String.valueOf(id), "TestCategoryName", cat.testCategoryName));
            }
        }
        return list.size() == 0 ? Json.status("Empty") : Json.status("Success", "TestCenterList", list);
    }

    /** getSubjectListtestController: subjects of the class with the chapters that have questions. */
    JsonElement subjectList(Req r) {
        int type = r.integer("testCategoryID"), classId = r.integer("classID");
        if (type < 0) {
            return Json.error(11);
        }
        Store.Package p = s.pkg(r.integer("packageID"));
        JsonArray subjects = new JsonArray();
        if (p != null && s.classIds(p).contains(classId) && p.testCategories.contains(type)) {
            for (Store.Subject sub : s.subjectsOfClass(classId)) {
                JsonArray chapters = new JsonArray();
                for (Store.Chapter ch : sub.chapters) {
                    if (!s.questionsIn(ch.chapterId, type).isEmpty()) {
                        chapters.add(obj("ChapterID", ch.chapterId, "ChapterNumber", ch.chapterNumber,
                                "ChapterName", ch.chapterName));
                    }
                }
                if (chapters.size() > 0) {
                    subjects.add(obj("SubjectID", sub.subjectId, "SubjectName", sub.subjectName, "ChapterList", chapters));
                }
            }
        }
        return subjects.size() == 0 ? Json.status("Empty") : Json.status("Success", "SubjectList", subjects);
    }

    /** getAvailableTestListtestType: the mock tests of a package and class. */
    JsonElement availableTests(Req r) {
        int userId = r.integer("userRecordID"), classId = r.integer("classID");
        if (userId <= 0 || !r.has("packageID")) {
            return Json.error(9);
        }
        Store.Package p = s.pkg(r.integer("packageID"));
        Store.Subscription sub = p == null ? null : s.subscription(userId, p.packageId);
        boolean paid = sub != null && sub.paid && !s.expired(sub);
        JsonArray list = new JsonArray();
        for (Store.Test t : s.mockTests) {
            if (p != null && t.packageId == p.packageId && t.classId == classId) {
                boolean attempted = s.attempts.stream()
                        .anyMatch(a -> a.userRecordId == userId && a.customTestId == t.customTestId);
                list.add(testListEntry(t, t.packageId, t.demo || paid, attempted));
            }
        }
        return list.size() == 0 ? Json.status("Empty") : Json.status("Success", "AvailableTestList", list);
    }

    /** getAttemptedTestListtestType: one entry per submitted attempt, newest first. */
    JsonElement attemptedTests(Req r) {
        int userId = r.integer("userRecordID"), packageId = r.integer("packageID"), classId = r.integer("classID");
        if (userId <= 0 || packageId < 0) {
            return Json.error(9);
        }
        JsonArray list = new JsonArray();
        for (int i = s.attempts.size() - 1; i >= 0; i--) {
            Store.Attempt a = s.attempts.get(i);
            Store.Test t = s.test(a.customTestId);
            if (a.userRecordId != userId || a.packageId != packageId || classId > 0 && t.classId != classId) {
                continue;
            }
            JsonObject o = testListEntry(t, a.packageId, true, true);
            o.addProperty("studentTestID", a.id);
            o.addProperty("MarksObtained", Json.num(evaluate(a).marks));
            list.add(o);
        }
        return list.size() == 0 ? Json.status("Empty") : Json.status("Success", "AttemptedTestList", list);
    }

    private JsonObject testListEntry(Store.Test t, int packageId, boolean accessible, boolean attempted) {
        return obj("PackageID", packageId, "CustomTestID", t.customTestId, "CustomTestName", t.customTestName,
                "ClassID", t.classId, "Accessible", accessible, "TotalQuestion", t.questionIds.size(),
                "TotalMarks", totalMarks(t), "Duration", t.duration, "Demo", t.demo, "Disable", false,
                "TestLive", s.testLive(t), "TestExpired", s.testExpired(t), "Attempted", attempted,
                "ResumeTest", false, "ExamDate", t.examDate);
    }

    /** getChapterWiseTestDetailstestController: chapter-wise (1) and previous exam papers (9). */
    JsonElement chapterWiseDetails(Req r) {
        int type = r.integer("testCategoryID");
        if (type != CHAPTER_WISE && type != PREVIOUS_PAPERS) {
            return Json.error(11);
        }
        TreeSet<Integer> chapterIds = new TreeSet<>();
        for (String part : r.str("chapterString").split(",")) {
            try {
                chapterIds.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // not a chapter id: ignored
            }
        }
        String key = type + ":" + chapterIds;
        Store.Test t = s.generated.get(key);
        if (t == null) {
            List<Store.Question> questions = new ArrayList<>();
            StringBuilder names = new StringBuilder();
            for (int id : chapterIds) {
                List<Store.Question> inChapter = s.questionsIn(id, type);
                if (!inChapter.isEmpty()) {
                    questions.addAll(inChapter);
                    names.append(names.length() > 0 ? ", " : "").append(s.chapter(id).chapterName);
                }
            }
            String prefix = type == CHAPTER_WISE ? "Chapter Wise Test: " : "Previous Exam Papers: ";
            t = generate(key, type, 0, questions, prefix + names);
        }
        return details(t, r.bool("quesAnsListRequired"), r.integer("studentID"));
    }

    /** getFullTestDetailstestController: every (non previous-paper) question of the class. */
    JsonElement fullTestDetails(Req r) {
        if (!r.has("packageID")) {
            return Json.error(8);
        }
        Store.Package p = s.pkg(r.integer("packageID"));
        int classId = r.integer("classID");
        if (p == null || !s.classIds(p).contains(classId)) {
            return Json.status("Empty");
        }
        String key = FULL_TEST + ":" + p.packageId + ":" + classId;
        Store.Test t = s.generated.get(key);
        if (t == null) {
            List<Store.Question> questions = new ArrayList<>();
            for (Store.Subject sub : s.subjectsOfClass(classId)) {
                for (Store.Chapter ch : sub.chapters) {
                    questions.addAll(s.questionsIn(ch.chapterId, FULL_TEST));
                }
            }
            t = generate(key, FULL_TEST, p.packageId, questions, "Full Test: " + s.schoolClass(classId).className);
        }
        return details(t, r.bool("quesAnsListRequired"), r.integer("studentID"));
    }

    /** getTestDetailstestCenter (summary) and getTestDetailsWithQuesAnswerListtestCenter (download). */
    JsonElement testDetails(Req r, boolean withQuestions) {
        return details(s.test(r.integer("testID")), withQuestions, -1);
    }

    /** Makes and keeps a test for these parameters, so the same parameters give the same test. */
    private Store.Test generate(String key, int type, int packageId, List<Store.Question> questions, String name) {
        if (questions.isEmpty()) {
            return null;
        }
        questions.sort(Comparator.comparingInt((Store.Question q) -> s.subjects.indexOf(s.chapter(q.chapterId).subject))
                .thenComparingInt(q -> s.chapter(q.chapterId).chapterNumber)
                .thenComparingInt(q -> q.questionId));
        Store.TestCategory cat = s.category(type);
        Store.Test t = new Store.Test();
        t.customTestId = s.nextTestId++;
        t.testTypeId = type;
        t.packageId = packageId;
        t.classId = s.chapter(questions.get(0).chapterId).subject.classId;
        t.customTestName = name;
        t.negativeMarks = cat == null ? 0 : cat.negativeMarks;
        t.questionTypeMarks = cat == null ? new ArrayList<>() : cat.questionTypeMarks;
        t.duration = questions.size() * (cat == null ? 2 : cat.minutesPerQuestion);
        for (Store.Question q : questions) {
            t.questionIds.add(q.questionId);
        }
        s.generated.put(key, t);
        return t;
    }

    /** The test's questions grouped by subject, subjects in order of first appearance. */
    private Map<Store.Subject, List<Store.Question>> bySubject(Store.Test t) {
        Map<Store.Subject, List<Store.Question>> map = new LinkedHashMap<>();
        for (int id : t.questionIds) {
            Store.Question q = s.question(id);
            Store.Subject sub = s.chapter(q.chapterId).subject;
            map.computeIfAbsent(sub, k -> new ArrayList<>()).add(q);
        }
        return map;
    }

    private int totalMarks(Store.Test t) {
        return t.questionIds.stream().mapToInt(id -> s.question(id).marks).sum();
    }

    private static int marksOf(List<Store.Question> questions) {
        return questions.stream().mapToInt(q -> q.marks).sum();
    }

    /** The summary (exactly one TestDetails entry), with QuestionList per subject for a download. */
    private JsonElement details(Store.Test t, boolean withQuestions, int studentId) {
        if (t == null) {
            return Json.status("Empty");
        }
        if (withQuestions && studentId > 0) {
            s.downloadsOf(studentId).add(t.customTestId);
        }
        JsonArray subjects = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (Map.Entry<Store.Subject, List<Store.Question>> e : bySubject(t).entrySet()) {
            JsonObject o = obj("CustomTestID", t.customTestId, "SubjectID", e.getKey().subjectId,
                    "SubjectName", e.getKey().subjectName, "TotalQuestionContain", e.getValue().size(),
                    "TotalMarks", marksOf(e.getValue()));
            if (withQuestions) {
                JsonArray questions = new JsonArray();
                for (Store.Question q : e.getValue()) {
                    questions.add(questionJson(q, null, null));
                }
                o.add("QuestionList", questions);
            }
            subjects.add(o);
            names.append(names.length() > 0 ? ", " : "").append(e.getKey().subjectName);
        }
        JsonObject d = obj("CustomTestID", t.customTestId, "TestName", t.customTestName, "TotalMarks", totalMarks(t),
                "TotalQuestion", t.questionIds.size(), "NegativeMarks", t.negativeMarks, "Duration", t.duration,
                "SubjectNames", names.toString(), "TestTypeID", t.testTypeId, "SubjectList", subjects);
        if (!t.questionTypeMarks.isEmpty()) {
            JsonArray settings = new JsonArray();
            for (Store.TypeMarks m : t.questionTypeMarks) {
                settings.add(obj("QuestionTypeID", m.questionTypeId, "QuestionTypeName", m.questionTypeName,
                        "CorrectAnswerMarks", m.correctAnswerMarks, "WrongAnswerMarks", m.wrongAnswerMarks));
            }
            d.add("QuestionTypeMarkSetting", settings);
        }
        return Json.status("Success", "TestDetails", Json.arr(d));
    }

    /** A question as downloaded, or (with a mark) as reviewed with the student's answers. */
    private JsonObject questionJson(Store.Question q, List<String> given, Mark mark) {
        boolean review = mark != null, typed = q.questionTypeId == 6 || q.questionTypeId == 12;
        JsonArray answers = new JsonArray();
        for (Store.Answer a : q.answers) {
            JsonObject o = obj("AnswerID", a.answerId, "IsCorrect", a.isCorrect, "answer_text", a.answerText);
            JsonArray blanks = new JsonArray();
            List<String> correctTexts = q.questionTypeId == 6 ? a.blanks : new ArrayList<String>();
            if (q.questionTypeId == 12) {
                o.addProperty("CorrectSequence", 1);
                if (review) {
                    correctTexts.add(a.answerText);
                }
            }
            for (int i = 0; i < correctTexts.size(); i++) {
                JsonObject blank = obj("CorrectAnswerText", correctTexts.get(i), "Sequence", i + 1);
                if (review) {
                    blank.addProperty("StudentAnswerText", given != null && i < given.size() ? given.get(i) : "");
                }
                blanks.add(blank);
            }
            if (blanks.size() > 0) {
                o.add("fiblist", blanks);
            }
            if (review) {
                boolean chosen = typed ? mark.attempted : given != null && given.contains(String.valueOf(a.answerId));
                o.addProperty("UserSequence", chosen ? "1" : "0");
            }
            answers.add(o);
        }
        JsonObject o = obj("QuestionID", q.questionId, "ChapterID", q.chapterId, "QuestionTypeID", q.questionTypeId,
                "QuestionText", q.questionText, "Explanation", q.explanation, "Marks", String.valueOf(q.marks));
        if (!q.paraText.isEmpty()) {
            o.addProperty("ParaText", q.paraText);
        }
        if (review) {
            String userAnswer = !mark.attempted ? "" : typed ? String.valueOf(q.answers.get(0).answerId) : String.join(",", given);
            o.addProperty("User_AnswerID", userAnswer);
            o.addProperty("MarksObtained", Json.num(mark.marks));
            o.addProperty("QuestionSeenIncorrect", mark.attempted && !mark.correct);
        }
        o.add("AnswerList", answers);
        return o;
    }

    /** submitTestDetails.action: records an attempt; TestID in the answer is its StudentTestID. */
    JsonElement submitTest(Req r) {
        Store.User u = s.user(r.integer("StudentID"));
        Store.Test t = s.test(r.integer("customtestid"));
        if (u == null || t == null) {
            return obj("success", "0", "Message", "Unknown StudentID or customtestid.");
        }
        Store.Attempt a = new Store.Attempt();
        a.id = s.nextAttemptId++;
        a.userRecordId = u.userRecordId;
        a.customTestId = t.customTestId;
        a.packageId = r.integer("packageID") > 0 ? r.integer("packageID") : t.packageId;
        a.testTypeId = t.testTypeId;
        a.startTime = r.str("StartTime");
        a.endTime = r.str("EndTime");
        a.clientMarks = r.str("MarksObtained");
        s.attempts.add(a);
        return obj("success", "1", "TestID", a.id);
    }

    /** submitTestQuestionTestDetails.action: the answers of an attempt, in the field questionjson. */
    JsonElement submitAnswers(Req r) {
        List<JsonObject> entries = new ArrayList<>();
        try {
            JsonObject root = new JsonParser().parse(r.str("questionjson")).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("Question")) {
                JsonObject q = e.getAsJsonObject();
                Store.Attempt a = s.attempt(Integer.parseInt(text(q, "StudentTestID")));
                if (a == null || !s.test(a.customTestId).questionIds.contains(Integer.parseInt(text(q, "QuestionID")))) {
                    return obj("success", "0", "Message", "Unknown StudentTestID or QuestionID.");
                }
                entries.add(q);
            }
        } catch (RuntimeException e) {
            return obj("success", "0", "Message", "questionjson is not a valid answer list.");
        }
        for (JsonObject q : entries) {
            Store.Question question = s.question(Integer.parseInt(text(q, "QuestionID")));
            s.attempt(Integer.parseInt(text(q, "StudentTestID"))).answers.put(question.questionId, given(question, q));
        }
        return obj("success", "1");
    }

    /** The chosen AnswerIDs, or for types 6 and 12 the typed texts in blank order. */
    private static List<String> given(Store.Question question, JsonObject entry) {
        List<String> list = new ArrayList<>();
        if (!entry.has("Answer") || !entry.get("Answer").isJsonArray()) {
            return list;
        }
        for (JsonElement e : entry.getAsJsonArray("Answer")) {
            JsonObject answer = e.getAsJsonObject();
            if (question.questionTypeId == 6 || question.questionTypeId == 12) {
                JsonObject texts = answer.has("StudentAnswerText") && answer.get("StudentAnswerText").isJsonObject()
                        ? answer.getAsJsonObject("StudentAnswerText") : new JsonObject();
                int count = texts.has("TotalFIB") ? texts.get("TotalFIB").getAsInt() : 0;
                for (int i = 0; i < count; i++) {
                    list.add(text(texts, String.valueOf(i)));
                }
                return list;
            }
            String id = text(answer, "AnswerID").trim();
            if (!id.isEmpty() && !id.equals("0") && !list.contains(id)) {
                list.add(id);
            }
        }
        return list;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /**
     * Marks one question: right = Marks, wrong = -Marks * NegativeMarks / 100, unanswered = 0; a
     * QuestionTypeMarkSetting for the question's type gives CorrectAnswerMarks and -WrongAnswerMarks instead.
     */
    static Mark mark(Store.Question q, List<String> given, Store.Test t) {
        Mark m = new Mark();
        for (String g : given == null ? new ArrayList<String>() : given) {
            m.attempted |= !g.trim().isEmpty();
        }
        if (!m.attempted) {
            return m;
        }
        if (q.questionTypeId == 6) {
            List<String> blanks = q.answers.get(0).blanks;
            m.correct = given.size() >= blanks.size();
            for (int i = 0; m.correct && i < blanks.size(); i++) {
                m.correct = same(given.get(i), blanks.get(i));
            }
        } else if (q.questionTypeId == 12) {
            m.correct = same(given.get(0), q.answers.get(0).answerText);
        } else {
            Set<String> right = new HashSet<>();
            for (Store.Answer a : q.answers) {
                if (a.isCorrect == 1) {
                    right.add(String.valueOf(a.answerId));
                }
            }
            m.correct = right.equals(new HashSet<>(given));
        }
        m.marks = m.correct ? q.marks : -q.marks * t.negativeMarks / 100.0;
        for (Store.TypeMarks setting : t.questionTypeMarks) {
            if (setting.questionTypeId == q.questionTypeId) {
                m.marks = m.correct ? setting.correctAnswerMarks : -setting.wrongAnswerMarks;
            }
        }
        return m;
    }

    /** Typed answers match ignoring case and spaces, or as equal numbers ("7" and "7.0"). */
    private static boolean same(String typed, String correct) {
        String a = typed.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
        String b = correct.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
        try {
            return a.equals(b) || Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    Result evaluate(Store.Attempt a) {
        Store.Test t = s.test(a.customTestId);
        Result res = new Result();
        for (int id : t.questionIds) {
            Mark m = mark(s.question(id), a.answers.get(id), t);
            res.byQuestion.put(id, m);
            res.marks += m.marks;
            res.attempted += m.attempted ? 1 : 0;
            res.correct += m.correct ? 1 : 0;
        }
        return res;
    }

    /** scoreTestReport.action: {"Test_get":[one report]}, ranked among all attempts of the test. */
    JsonElement scoreReport(Req r) {
        Store.Attempt a = s.attempt(r.integer("studentTestID"));
        JsonArray reports = new JsonArray();
        if (a != null) {
            Store.Test t = s.test(a.customTestId);
            Result res = evaluate(a);
            double best = res.marks, sum = 0;
            int count = 0, higher = 0, notHigher = 0;
            for (Store.Attempt other : s.attempts) {
                if (other.customTestId == t.customTestId) {
                    double m = evaluate(other).marks;
                    best = Math.max(best, m);
                    sum += m;
                    count++;
                    higher += m > res.marks + 1e-9 ? 1 : 0;
                    notHigher += m <= res.marks + 1e-9 ? 1 : 0;
                }
            }
            int total = totalMarks(t);
            reports.add(obj("StudentTestID", a.id, "TestID", t.customTestId, "TestName", t.customTestName,
                    "TimeTaken", timeTaken(a.startTime, a.endTime), "TotalMarks", total,
                    "totalQuestions", t.questionIds.size(), "AttemptedQuestion", res.attempted,
                    "CorrectAnswer", res.correct, "EndTime", a.endTime, "MaxMark", Json.num(best),
                    "TestAverage", Json.num(sum / count), "Rank", String.valueOf(higher + 1),
                    "MarksObtained", Json.number(res.marks), "Percentage", Json.num(total == 0 ? 0 : res.marks * 100 / total),
                    "Percentile", Json.num(notHigher * 100.0 / count), "TotalStudentsAttempted", String.valueOf(count),
                    "TestTypeId", t.testTypeId));
        }
        return obj("Test_get", reports);
    }

    /** "HH:MM:SS" between the app's StartTime and EndTime ("dd/MM/yyyy hh:mm:ss aa"). */
    static String timeTaken(String start, String end) {
        try {
            long seconds = Math.max(0, Duration.between(LocalDateTime.parse(start.trim(), APP_TIME),
                    LocalDateTime.parse(end.trim(), APP_TIME)).getSeconds());
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        } catch (DateTimeParseException | NullPointerException e) {
            return "00:00:00";
        }
    }

    /** subjectWiseTestReport.action: a bare array of subjects, each with its chapterList. */
    JsonElement subjectWiseReport(Req r) {
        Store.Attempt a = s.attempt(r.integer("studentTestID"));
        JsonArray out = new JsonArray();
        if (a == null) {
            return out;
        }
        Result res = evaluate(a);
        for (Map.Entry<Store.Subject, List<Store.Question>> e : bySubject(s.test(a.customTestId)).entrySet()) {
            Map<Store.Chapter, List<Store.Question>> byChapter = new LinkedHashMap<>();
            for (Store.Question q : e.getValue()) {
                byChapter.computeIfAbsent(s.chapter(q.chapterId), k -> new ArrayList<>()).add(q);
            }
            JsonArray chapters = new JsonArray();
            for (Map.Entry<Store.Chapter, List<Store.Question>> c : byChapter.entrySet()) {
                int total = marksOf(c.getValue()), attempted = 0, correct = 0;
                double got = 0;
                for (Store.Question q : c.getValue()) {
                    Mark m = res.byQuestion.get(q.questionId);
                    attempted += m.attempted ? 1 : 0;
                    correct += m.correct ? 1 : 0;
                    got += m.marks;
                }
                chapters.add(obj("ChapterID", c.getKey().chapterId, "ChapterName", c.getKey().chapterName,
                        "ChapterNumber", c.getKey().chapterNumber, "TotalQuestions", c.getValue().size(),
                        "TotalMarks", total, "TotalCorrectQuestions", correct, "AttemptedQuestions", attempted,
                        "Percentage", Json.number(total == 0 ? 0 : got * 100 / total), "MarksObtained", Json.number(got)));
            }
            out.add(obj("SubjectID", e.getKey().subjectId, "SubjectName", e.getKey().subjectName, "chapterList", chapters));
        }
        return out;
    }

    /** reviewTestReport.action: the questions with the student's answers and marks. */
    JsonElement reviewReport(Req r) {
        Store.Attempt a = s.attempt(r.integer("studentTestID"));
        if (a == null) {
            return Json.error(1);
        }
        Store.Test t = s.test(a.customTestId);
        Result res = evaluate(a);
        JsonArray subjects = new JsonArray();
        for (Map.Entry<Store.Subject, List<Store.Question>> e : bySubject(t).entrySet()) {
            JsonArray questions = new JsonArray();
            for (Store.Question q : e.getValue()) {
                questions.add(questionJson(q, a.answers.get(q.questionId), res.byQuestion.get(q.questionId)));
            }
            subjects.add(obj("CustomTestID", t.customTestId, "SubjectID", e.getKey().subjectId,
                    "SubjectName", e.getKey().subjectName, "TotalQuestionContain", e.getValue().size(),
                    "TotalMarks", marksOf(e.getValue()), "QuestionList", questions));
        }
        JsonObject details = obj("TotalQuestion", String.valueOf(t.questionIds.size()), "SubjectList", subjects);
        return Json.status("Success", "TestDetails", Json.arr(details));
    }
}
