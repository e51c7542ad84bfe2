// Stand-in for the app's JOLWS server, for tests and local runs (not the real server).
// FlipCardApi: the flip-card subject tree, a user's cards with the advanced filters, the
// last-revised date, remark/attachment upload (UploadServlet) and attachment removal (section 2.7).
package jolws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static jolws.Json.obj;

final class FlipCardApi {
    private final Store s;

    FlipCardApi(Store s) {
        this.s = s;
    }

    /** getBoardListflipCardList: subjects of the class, chapters that have cards, their topics. */
    JsonElement subjectList(Req r) {
        Store.Package p = s.pkg(r.integer("packageID"));
        int classId = r.integer("classID");
        JsonArray subjects = new JsonArray();
        if (p != null && s.classIds(p).contains(classId)) {
            for (Store.Subject sub : s.subjectsOfClass(classId)) {
                JsonArray chapters = new JsonArray();
                for (Store.Chapter ch : sub.chapters) {
                    if (s.flipCards.stream().noneMatch(c -> c.chapterId == ch.chapterId)) {
                        continue;
                    }
                    JsonArray topics = new JsonArray();
                    for (Store.Topic t : ch.topics) {
                        topics.add(obj("TopicID", t.topicId, "TopicNumber", t.topicNumber, "TopicName", t.topicName));
                    }
                    chapters.add(obj("ChapterID", ch.chapterId, "ChapterName", ch.chapterName,
                            "ChapterNumber", ch.chapterNumber, "TopicList", topics));
                }
                if (chapters.size() > 0) {
                    subjects.add(obj("SubjectID", sub.subjectId, "SubjectName", sub.subjectName, "ChapterList", chapters));
                }
            }
        }
        return subjects.size() == 0 ? Json.status("Empty") : Json.status("Success", "SubjectList", subjects);
    }

    /**
     * getUserFlipcardListflipCardList: the chapter's cards with the user's state. Filters: topicID
     * (0 = any), difficultyLevel ("1,3"; "" or "null" = any), markedImportant and quickRevision
     * (true = only those), LastRevisedDate (not revised since that day), showAll (false, the
     * default, hides NotShowAgain cards).
     */
    JsonElement cards(Req r) {
        Store.User u = s.user(r.integer("studentID"));
        if (u == null) {
            return Json.error(6);
        }
        Store.Chapter ch = s.chapter(r.integer("chapterID"));
        int subjectId = r.integer("subjectID"), topicId = r.integer("topicID");
        Set<Integer> levels = new HashSet<>();
        for (String part : r.str("difficultyLevel").split(",")) {
            if (part.trim().matches("[0-3]")) {
                levels.add(Integer.parseInt(part.trim()));
            }
        }
        LocalDate notRevisedSince = Store.parseDay(r.str("LastRevisedDate"));
        boolean important = r.bool("markedImportant"), quick = r.bool("quickRevision"), showAll = r.bool("showAll");
        JsonArray list = new JsonArray();
        if (ch != null && (subjectId <= 0 || ch.subject.subjectId == subjectId)) {
            for (Store.FlipCard c : s.flipCards) {
                if (c.chapterId != ch.chapterId || topicId > 0 && c.topicId != topicId) {
                    continue;
                }
                Store.CardState st = s.cardState(u.userRecordId, c.flipcardId);
                LocalDate revised = Store.parseDay(st.lastRevisedDate);
                if (!levels.isEmpty() && !levels.contains(st.difficultyLevel)
                        || important && !st.markImportant || quick && !st.quickRevision || !showAll && st.notShowAgain
                        || notRevisedSince != null && revised != null && !revised.isBefore(notRevisedSince)) {
                    continue;
                }
                list.add(obj("ChapterID", c.chapterId, "TopicID", c.topicId, "FlipcardID", c.flipcardId,
                        "UserFlipcardID", st.userFlipcardId, "FlipcardNo", c.flipcardNo, "SideA", c.sideA, "SideB", c.sideB,
                        "Randomizekey", c.randomizeKey, "DifficultyLevel", st.difficultyLevel,
                        "QuickRevision", st.quickRevision, "MarkImportant", st.markImportant,
                        "NotShowAgain", st.notShowAgain,
                        "LastUpdatedDate", st.lastUpdatedDate.isEmpty() ? c.lastUpdatedDate : st.lastUpdatedDate,
                        "LastRevisedDate", st.lastRevisedDate, "InsertedDate", c.insertedDate,
                        "Attachment", url(r, st.attachment), "Remarks", st.remarks));
            }
        }
        return list.size() == 0 ? Json.status("Empty") : Json.status("Success", "UserFlipCardList", list);
    }

    /** updateLastRevisedDateflipCardList: the card counts as revised today. */
    JsonElement markRevised(Req r) {
        Store.User u = s.user(r.integer("studentID"));
        Store.FlipCard c = s.flipCard(r.integer("flipcardID"));
        if (u == null || c == null) {
            return Json.error(1);
        }
        Store.CardState st = s.cardState(u.userRecordId, c.flipcardId);
        st.lastRevisedDate = Store.today();
        return Json.status("Success", "LastRevisedDate", st.lastRevisedDate);
    }

    /** UploadServlet/: multipart; saves the remark fields and, if sent, the ImageFile part. */
    JsonElement upload(Req r) {
        Store.User u = s.user(r.integer("studentID"));
        Store.FlipCard c = s.flipCard(r.integer("flipcardID"));
        if (u == null || c == null) {
            return Json.error(1);
        }
        Store.CardState st = s.cardState(u.userRecordId, c.flipcardId);
        int level = r.integer("difficultyLevel");
        if (level >= 0 && level <= 3) {
            st.difficultyLevel = level;
        }
        if (r.has("notShowAgain")) {
            st.notShowAgain = r.bool("notShowAgain");
        }
        if (r.has("markImportant")) {
            st.markImportant = r.bool("markImportant");
        }
        if (r.has("quickRevision")) {
            st.quickRevision = r.bool("quickRevision");
        }
        if (r.params.containsKey("userRemark")) {
            st.remarks = r.str("userRemark");
        }
        Req.Upload file = r.files.get("ImageFile");
        if (file != null && file.data.length > 0) {
            s.files.remove(st.attachment);
            st.attachment = "card" + st.userFlipcardId + "-" + s.nextFileId++ + extension(file.fileName);
            s.files.put(st.attachment, file.data);
        }
        st.lastUpdatedDate = Store.today();
        return st.attachment.isEmpty() ? Json.status("Success") : Json.status("Success", "AttachmentPath", url(r, st.attachment));
    }

    /** removeUserAttachmentflipCardList: keyed by UserFlipcardID. */
    JsonElement removeAttachment(Req r) {
        Store.CardState st = s.cardStateById(r.integer("userFlipcardID"));
        if (st == null) {
            return Json.error(1);
        }
        s.files.remove(st.attachment);
        st.attachment = "";
        st.lastUpdatedDate = Store.today();
        return Json.status("Success");
    }

    private static String extension(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String ext : new String[] {".png", ".jpg", ".jpeg", ".gif", ".webp"}) {
            if (name.endsWith(ext)) {
                return ext;
            }
        }
        return ".jpg";
    }

    /** The absolute URL the app loads an attachment from, or "" for none. */
    private static String url(Req r, String fileName) {
        return fileName.isEmpty() ? "" : "https://" + r.host + JolwsServer.PREFIX + "attachments/" + fileName;
    }
}
