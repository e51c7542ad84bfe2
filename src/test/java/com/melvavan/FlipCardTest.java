/*
 * Robolectric tests that drive the flip-card screen against the local test server held in
 * ServerTest's server field. Static helpers log in and open the screen, pick spinner entries, wait
 * for the "n of m" counter, read the HTML loaded into each card face and tap the options-menu
 * filter. Each test opens the screen first, then a chapter or a filter, then checks visibility,
 * alerts, the local database or the server. Tests that seed card state with serverCardState do so
 * before openFlipCards, because the cards are fetched when the screen loads. The photo tests
 * register a fake camera before the remark popup is opened.
 */
package com.melvavan;

import static com.melvavan.App.waitFor;
import static com.melvavan.App.waitForAlert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvavan.activity.FlipCardActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.adapter.SubscribedCourseAdapter;
import com.melvavan.db.DatabaseHelper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlipCardTest extends ServerTest {

    /** Logs in, taps the subscribed course's Flip Card button and waits for the subjects. */
    static FlipCardActivity openFlipCards() throws Exception {
        // Every test here runs as this seeded student, whose first subscribed course is the one
        // whose Flip Card button is tapped next.
        MainActivity main = App.logIn("student@example.com", "student123");
        App.firstCourse(main, SubscribedCourseAdapter.class).findViewById(R.id.btnFlipCard).performClick();
        FlipCardActivity cards = App.next(main, FlipCardActivity.class);
        Spinner subjects = (Spinner) cards.findViewById(R.id.spnSubject);
        // Subjects load asynchronously, so a non-null adapter is not enough; the helper returns
        // only once the adapter holds more than one entry.
        waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() > 1);
        return cards;
    }

    /** Picks an entry as a tap in the spinner's list does (one selection event). */
    static void choose(Activity a, int spinnerId, String name) throws Exception {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        // Every entry is compared, so if two share a name the later one ends up selected.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i).toString())) {
                // Passing false skips the animation; the selection listener is still posted, not
                // run here.
                spinner.setSelection(i, false);
            }
        }
        // Draining the main looper runs the posted onItemSelected before the caller goes on, so
        // the next spinner reflects this choice.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Physics, "Units and Measurement": cards 1-3. */
    static void openUnits(Activity a, String count) throws Exception {
        choose(a, R.id.spnSubject, "Physics");
        choose(a, R.id.spnChapter, "Units and Measurement");
        // The expected count is passed in because it depends on server state: three cards
        // normally, "1 of 2" once card 3 is marked not to show again.
        waitForCount(a, count);
    }

    static void waitForCount(Activity a, String count) throws Exception {
        // Both conditions are needed because the counter keeps its old text while it is hidden, as
        // it is while the filter panel is open.
        waitFor(() -> count.equals(text(a, R.id.txtQuestionNo)) && a.findViewById(R.id.txtQuestionNo).isShown());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The HTML given to a card face's WebView. */
    static String face(Activity a, int sideId) {
        ViewGroup side = (ViewGroup) a.findViewById(sideId);
        // The WebView is the face container's second child, and the shadow returns the HTML from
        // the last loadDataWithBaseURL call, so this reads the current card's face.
        return shadowOf((WebView) side.getChildAt(1)).getLastLoadDataWithBaseURL().data;
    }

    /** Taps the menu's filter item, which only this screen shows. */
    static void toggleFilter(Activity a) {
        // A fresh RoboMenu is filled by the activity on each call, so the item's visibility
        // reflects the screen's current state.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        MenuItem filter = menu.findItem(R.id.menu_AdvanceFilter);
        assertTrue(filter.isVisible());
        // Selecting the item opens the filter panel; after Show hides it again, the next call
        // reopens it.
        a.onOptionsItemSelected(filter);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void check(View root, int... ids) {
        // Boxes are only ever checked, never cleared, so earlier ticks stay in force.
        for (int id : ids) {
            ((CheckBox) root.findViewById(id)).setChecked(true);
        }
    }

    /** Stores student 1's state of a card on the server, as the remark upload does. */
    void serverCardState(int flipcardId, String fields) throws Exception {
        // Calls the server's UploadServlet directly for student 1, with the given name=value pairs
        // appended to the query, and expects "Success" in the body.
        try (InputStream in = new URL("https://127.0.0.1:" + server.port() + "/JOLWS/UploadServlet/?studentID=1&flipcardID="
                + flipcardId + "&" + fields).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("Success"));
        }
    }

    @Test
    public void browseFlipAndStepThroughAChaptersCardsEachMarkedRevised() throws Exception {
        FlipCardActivity a = openFlipCards();
        // Index 2 of the subject spinner holds Chemistry in the server's subject order.
        assertEquals("Chemistry", ((Spinner) a.findViewById(R.id.spnSubject)).getAdapter().getItem(2).toString());
        openUnits(a, "1 of 3");
        assertTrue(face(a, R.id.lnr_web_card_SideA).contains("SI unit of force"));
        // The revised-date row stays hidden for a card that has no revised date yet.
        assertEquals(View.GONE, a.findViewById(R.id.linRevisedDate).getVisibility());

        click(a, R.id.btnFlip);
        // One second of looper time lets the flip finish before the face visibilities are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.frmlayBack).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.frmlayFront).getVisibility());
        assertTrue(face(a, R.id.lnr_web_card_SideB).contains("kg m/s"));

        click(a, R.id.btnPrevious);
        // On the first card, Previous raises this alert instead of moving.
        waitForAlert("This is First card.");
        click(a, R.id.btnNext);
        waitForCount(a, "2 of 3");
        // After moving on, the new card must be showing its front face again, not the back that
        // was flipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.frmlayFront).getVisibility());
        assertTrue(face(a, R.id.lnr_web_card_SideA).contains("SI unit of energy"));
        click(a, R.id.btnNext);
        waitForCount(a, "3 of 3");
        click(a, R.id.btnNext);
        // On the last card, Next raises this alert instead of moving.
        waitForAlert("This is Last card.");

        DatabaseHelper db = new DatabaseHelper(a);
        // Viewing card 1 stores today's date as its LastRevisedDate in the local database
        // asynchronously, so the test waits for it before going back.
        waitFor(() -> !db.getFlipCardDetailsDao().queryForEq("CardNumber", 1).get(0).getLastRevisedDate().isEmpty());
        click(a, R.id.btnPrevious);
        click(a, R.id.btnPrevious);
        waitForCount(a, "1 of 3");
        assertEquals(View.VISIBLE, a.findViewById(R.id.linRevisedDate).getVisibility());
        // Going back to card 1 shows the revised row with today's date in dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(a, R.id.txtRevisedDate));
    }

    @Test
    public void advancedFilterAsksForSubjectAndChapterThenShowsTheMatchingCards() throws Exception {
        // Card 2 is seeded with level 3 plus important and quick revision, so it will be the only
        // card matching the boxes checked below.
        serverCardState(2, "difficultyLevel=3&markImportant=true&quickRevision=true");
        FlipCardActivity a = openFlipCards();
        toggleFilter(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linAdvanceSearch).getVisibility());
        // Show checks subject first and chapter second, so each missing choice gets its own alert
        // in that order.
        click(a, R.id.btnShow);
        waitForAlert(a.getString(R.string.errMsg_SelectSubject));
        choose(a, R.id.spnSubject, "Physics");
        click(a, R.id.btnShow);
        waitForAlert(a.getString(R.string.errMsg_SelectChapter));
        choose(a, R.id.spnChapter, "Units and Measurement");
        assertEquals(View.VISIBLE, a.findViewById(R.id.spnTopic).getVisibility());
        // While the filter panel is open, the topic spinner appears and the counter is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.txtQuestionNo).getVisibility());

        check(a.getWindow().getDecorView(), R.id.chkHigh, R.id.chkImportant, R.id.chkQuickRevision);
        click(a, R.id.btnShow);
        // High, Important and Quick Revision together match only card 2, the "SI unit of energy"
        // card, so the result is "1 of 1".
        waitForCount(a, "1 of 1");
        assertTrue(face(a, R.id.lnr_web_card_SideA).contains("SI unit of energy"));
        assertEquals(View.GONE, a.findViewById(R.id.linAdvanceSearch).getVisibility());
    }

    /** Flip cards filtered by Physics › Units and Measurement › SI Units. */
    FlipCardActivity filteredToSiUnits() throws Exception {
        // The SI Units topic holds two of the chapter's three cards, so this helper returns on "1
        // of 2".
        FlipCardActivity a = openFlipCards();
        toggleFilter(a);
        choose(a, R.id.spnSubject, "Physics");
        choose(a, R.id.spnChapter, "Units and Measurement");
        choose(a, R.id.spnTopic, "SI Units");
        click(a, R.id.btnShow);
        waitForCount(a, "1 of 2");
        return a;
    }

    @Test
    public void aSecondFilterForgetsTheFirstOnesChapterAndTopic() throws Exception {
        FlipCardActivity a = filteredToSiUnits();

        toggleFilter(a);
        // Only the chapter changes here; the one Motion card found shows that the SI Units topic
        // was not carried over.
        choose(a, R.id.spnChapter, "Motion in a Straight Line");
        click(a, R.id.btnShow);
        waitForCount(a, "1 of 1");
        assertTrue(face(a, R.id.lnr_web_card_SideA).contains("First equation of motion"));

        toggleFilter(a);
        // Changing the subject clears the chosen chapter, so Show asks for a chapter again.
        choose(a, R.id.spnSubject, "Chemistry");
        click(a, R.id.btnShow);
        waitForAlert(a.getString(R.string.errMsg_SelectChapter));
    }

    @Test
    public void backOnSelectTopicOrSelectChapterTheFilterDropsThem() throws Exception {
        FlipCardActivity a = filteredToSiUnits();

        toggleFilter(a);
        // Choosing the "select topic" prompt drops the topic, so all three cards of the chapter
        // come back.
        choose(a, R.id.spnTopic, a.getString(R.string.spn_selectTopic));
        click(a, R.id.btnShow);
        waitForCount(a, "1 of 3");

        toggleFilter(a);
        // Choosing the chapter prompt leaves no chapter, so Show refuses with the chapter alert.
        choose(a, R.id.spnChapter, a.getString(R.string.spn_selectChapter));
        click(a, R.id.btnShow);
        waitForAlert(a.getString(R.string.errMsg_SelectChapter));
    }

    @Test
    public void showAllNotRevisedSinceAndAFilterNothingMatches() throws Exception {
        // Card 3 is marked not to show again, so the plain chapter view shows two cards and the
        // All box brings back three.
        serverCardState(3, "notShowAgain=true");
        FlipCardActivity a = openFlipCards();
        openUnits(a, "1 of 2");
        toggleFilter(a);
        check(a.getWindow().getDecorView(), R.id.chkAll);
        click(a, R.id.btnShow);
        waitForCount(a, "1 of 3");

        // Card 1 was revised today; the picker's latest day is yesterday.
        toggleFilter(a);
        // Tapping the not-revised field opens a DatePickerDialog, which is the latest dialog
        // below.
        click(a, R.id.txtNotRevised);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Calendar's zero-based month is passed straight through, matching DatePicker's
        // convention.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()), text(a, R.id.txtNotRevised));
        click(a, R.id.btnShow);
        // Card 1 was marked revised today, so "not revised since yesterday" leaves two cards, the
        // first being card 2.
        waitForCount(a, "1 of 2");
        assertTrue(face(a, R.id.lnr_web_card_SideA).contains("SI unit of energy"));

        toggleFilter(a);
        // Clearing the date and checking Important leaves no card in this test's state matching,
        // so the alert appears and the card layout is hidden.
        click(a, R.id.txtClearDate);
        check(a.getWindow().getDecorView(), R.id.chkImportant);
        click(a, R.id.btnShow);
        waitForAlert(a.getString(R.string.errMsg_NotFlipCardFound));
        assertEquals(View.GONE, a.findViewById(R.id.relFliplayout).getVisibility());
    }

    @Test
    public void remarkIsSavedOnTheServerAndShownAgain() throws Exception {
        FlipCardActivity a = openFlipCards();
        openUnits(a, "1 of 3");
        click(a, R.id.btnRemark);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((Spinner) popup.findViewById(R.id.spnlevel)).setSelection(3, false);
        // Spinner index 3 of the level list is read back as "High" later in this test.
        shadowOf(Looper.getMainLooper()).idle();
        // The popup has its own view tree, so its boxes are found from its decor view, not the
        // activity's.
        check(popup.getWindow().getDecorView(), R.id.chkImportant, R.id.chkQuickRevision, R.id.chkdoNotShow);
        ((EditText) popup.findViewById(R.id.edtRemark)).setText("Newton's second law");
        popup.findViewById(R.id.btnSave).performClick();
        waitForAlert(a.getString(R.string.msg_RemarkSave));

        // Another chapter and back: the server now hides card 1 (do not show again) unless asked for all.
        choose(a, R.id.spnChapter, "Motion in a Straight Line");
        // Leaving the chapter and reloading it fetches card state from the server, where card 1 is
        // now hidden, giving "1 of 2" until All is checked.
        waitForCount(a, "1 of 1");
        choose(a, R.id.spnChapter, "Units and Measurement");
        waitForCount(a, "1 of 2");
        toggleFilter(a);
        check(a.getWindow().getDecorView(), R.id.chkAll);
        click(a, R.id.btnShow);
        waitForCount(a, "1 of 3");
        click(a, R.id.btnRemark);
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened popup is filled from the saved remark, so every field set before must come
        // back.
        assertEquals("High", ((Spinner) again.findViewById(R.id.spnlevel)).getSelectedItem().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.chkImportant)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.chkQuickRevision)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.chkdoNotShow)).isChecked());
        assertEquals("Newton's second law", ((EditText) again.findViewById(R.id.edtRemark)).getText().toString());
    }

    @Test
    public void cameraImageIsUploadedWithTheRemarkShownPreviewedAndRemoved() throws Exception {
        FlipCardActivity a = openFlipCards();
        Dialog popup = remarkPopupWithACamera(a);
        takePhoto(a, popup);
        // Confirms the taken picture in the dialog shown after the camera result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The attachment button's tag holds the local path of the saved picture; it is used to
        // compare bytes with the upload.
        File saved = new File((String) popup.findViewById(R.id.btnRemarkAttachment).getTag());
        popup.findViewById(R.id.btnSave).performClick();
        waitForAlert(a.getString(R.string.msg_RemarkSave));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_Attachmnet).getVisibility());
        // After saving, the local card row's attachment path is a URL on the server, whose content
        // must equal the saved file byte for byte.
        String url = new DatabaseHelper(a).getFlipCardDetailsDao().queryForEq("CardNumber", 1).get(0).getAttachmentPath();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }

        click(a, R.id.img_Attachmnet);
        Dialog preview = ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) preview.findViewById(R.id.img_photo_view);
        // An off-screen 300×300 canvas gives the ImageView something to draw on.
        Canvas screen = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            image.draw(screen); // Ion fetches the image when it is first drawn
            // A width of 8 matches the 8×8 bitmap returned by takePhoto, so the preview shows the
            // uploaded picture.
            return image.getDrawable().getIntrinsicWidth() == 8;
        });
        preview.findViewById(R.id.btnRemove).performClick();
        // Removal needs confirmation; the positive button performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForAlert(a.getString(R.string.msg_AttachmentRemoved));
        assertEquals(View.GONE, a.findViewById(R.id.img_Attachmnet).getVisibility());
        // Once removed, the server answers 404 for the attachment's URL.
        assertEquals(404, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    /** Offers a camera to the app, and opens the remark popup of the first Units card. */
    static Dialog remarkPopupWithACamera(FlipCardActivity a) throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registering an activity for IMAGE_CAPTURE makes the package manager report a camera; it
        // must happen before the popup offers picture sources.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera);
        openUnits(a, "1 of 3");
        click(a, R.id.btnRemark);
        return ShadowDialog.getLatestDialog();
    }

    /** Takes a photo from the remark popup with the camera the host offers. */
    static void takePhoto(FlipCardActivity a, Dialog popup) {
        popup.findViewById(R.id.btnUplaod).performClick();
        // Item 0 of the source list starts the camera intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        // The result carries an 8×8 bitmap under "data", the extra read as the captured picture.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aCameraPictureThatCannotBeSavedIsRefusedNotSwappedForTheLastOne() throws Exception {
        FlipCardActivity a = openFlipCards();
        Dialog popup = remarkPopupWithACamera(a);
        takePhoto(a, popup);
        // Cancelling the first picture's dialog leaves no confirmed attachment.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();

        // A file where the picture folder goes: the folder cannot be made or written into.
        File folder = new File(Environment.getExternalStorageDirectory(), "MelvaVan");
        // Both steps must succeed: the folder is removed and a plain file of the same name takes
        // its place, so saving the second picture fails.
        assertTrue(folder.delete() && folder.createNewFile());
        takePhoto(a, popup);
        // The failed save must raise this alert rather than reuse the first picture.
        waitForAlert(a.getString(R.string.msg_PicSelectionfail));
    }

    /** A gallery row with only the "_data" column the app asks for. */
    static class GalleryRow extends BaseCursor {
        /**
         * The single path every getString call returns, whatever column is asked for.
         */
        final String path;

        GalleryRow(String path) {
            this.path = path;
        }

        /**
         * A single row that is always present; getColumnIndex knows only "_data", at index 0, and
         * answers -1 for anything else.
         */
        @Override public boolean moveToFirst() { return true; }
        @Override public int getColumnIndex(String column) { return "_data".equals(column) ? 0 : -1; }
        @Override public String getString(int column) { return path; }
        @Override public void close() { }
    }

    @Test
    public void galleryPictureIsFoundByItsDataColumnAndAnUnknownOneIsRefused() throws Exception {
        FlipCardActivity a = openFlipCards();
        openUnits(a, "1 of 3");
        click(a, R.id.btnRemark);
        Dialog popup = ShadowDialog.getLatestDialog();
        Uri known = Uri.parse("content://gallery/images/7");
        // The cursor is registered only for this URI, so a picked URI of 8 has no row to resolve.
        shadowOf(a.getContentResolver()).setCursor(known, new GalleryRow("/sdcard/DCIM/beach.jpg"));
        pickFromGallery(a, popup, known);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // A gallery pick stores the resolved "_data" path as the attachment button's tag.
        assertEquals("/sdcard/DCIM/beach.jpg", popup.findViewById(R.id.btnRemarkAttachment).getTag());

        pickFromGallery(a, popup, Uri.parse("content://gallery/images/8"));
        waitForAlert(a.getString(R.string.msg_PicSelectionfail));
    }

    static void pickFromGallery(Activity a, Dialog popup, Uri picked) {
        popup.findViewById(R.id.btnUplaod).performClick();
        // Item 1 of the source list starts an ACTION_PICK intent, whose result returns the picked
        // URI as data.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }
}
