/*
 * Runs a flip-card study screen. Subjects, chapters and topics are fetched once, stored in local
 * tables and fed to three chained spinners. A chosen chapter, with optional filters, fetches the
 * student's cards, which are stored locally numbered from 1 and shown one at a time as two WebView
 * faces flipped by animation. Showing a card asks the server to stamp its last revised date, which
 * is written back to that card's local row. A remark popup edits level, flags, text and an image
 * attachment from camera or gallery; it posts them as multipart form data and copies them into the
 * local row on success.
 */
package com.melvavan.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.beans.FlipCardChapter;
import com.melvavan.beans.FlipCardDetails;
import com.melvavan.beans.FlipCardSubject;
import com.melvavan.beans.FlipCardTopic;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.AppWebviewClient;
import com.melvavan.utils.FlipAnimation;
import com.melvavan.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlipCardActivity extends BaseActivity {
    /**
     * Receives the date picked in the dialog that onCreateDialog builds, and writes the
     * reformatted date into the not-revised field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener;
    Animation slideDown;
    Animation slideUp;
    Bitmap thumbnail;
    Button btnFlip;
    Button btnNext;
    Button btnPrevious;
    Button btnRemark;
    Calendar calendar;
    CheckBox chkAll;
    CheckBox chkHigh;
    CheckBox chkImportant;
    CheckBox chkLow;
    CheckBox chkMedium;
    CheckBox chkQuickRevision;
    DatabaseHelper dh;
    DatabaseMethods db;
    EditText edtNotRevisedDate;
    EditText edtRemark;
    FrameLayout frmlayBack;
    FrameLayout frmlayFront;
    ImageView img_DatePicker;
    ImageView btnAttachment;
    ImageView btnRemarkAttachment;
    LinearLayout linAdvanceSearch;
    LinearLayout linButtons;
    LinearLayout linRevisedDate;
    LinearLayout linSpinner;
    LinearLayout linwebCard_SideA;
    LinearLayout linwebCard_SideB;
    List<FlipCardChapter> lstChapter;
    List<FlipCardChapter> lstChapterFinal;
    List<FlipCardSubject> lstSubject;
    List<FlipCardTopic> lstTopic;
    List<FlipCardTopic> lstTopicFinal;
    MenuItem menuitem;
    ProgressBar webviewProgressBarA,webviewProgressBarB;
    String strFileName;
    String strLastRevisedDate;
    String strRemark;
    TextView txtClearDate;
    /**
     * Static, like the three spinners and btnShow, so the views are held by the class;
     * initComponents reassigns them every time the screen is created.
     */
    static RelativeLayout relFilpCardContainer;
    TextView txtQuestionNo;
    TextView txtRevisedDate;
    TextView txtTitle;
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult to tell
     * a camera result from a gallery result.
     */
    private static final int CAMERA_PIC_REQUEST = 100;
    static final int DATE_DIALOG_ID = 999;
    private static final int GALLERY_PIC_REQUEST = 200;
    private static final float ROTATE_FROM = 0.0f;
    private static final float ROTATE_TO = -3600f;
    static Button btnShow;
    private int day;
    private int month;
    private int myear;
    private SharedPreferences prefs;
    BaseActivity baseAct;
    int ClassID;
    String ClassName;
    /**
     * Path of the latest camera or gallery image. SaveCapturedImage sets it to null before
     * writing, and onActivityResult reads it to open the preview.
     */
    static String ImageString;
    /**
     * CardNumber is the 1-based position of the shown card and matches the CardNumber column that
     * FlipCardDetailsCallback writes as j + 1. Previous and Next stop at 1 and at TotalCards.
     */
    int CardNumber;
    /**
     * Server id of the shown card, set in getFlipCardData and sent with both the remark save and
     * the revised-date update.
     */
    int FlipCardId;
    int PackageID;
    /**
     * Set true once a card list has loaded; onOptionsItemSelected reads it to decide whether
     * closing the search panel brings the card views back.
     */
    boolean isCardLoad;
    /**
     * Difficulty chosen in the remark popup: 1 low, 2 medium, 3 high, 0 for none, as
     * DifficultyLevelSelectedListener maps the labels.
     */
    int RemarkDifflevel;
    int TopicId;
    int TotalCards;
    int UserRecodID;
    Dao<FlipCardChapter, Integer> FlipCardChapterDao;
    Dao<FlipCardDetails, Integer> FlipCardDetailsDao;
    Dao<FlipCardSubject, Integer> FlipCardSubjectDao;
    Dao<FlipCardTopic, Integer> FlipCardTopicDao;
    static Spinner spnChapter;
    static Spinner spnSubject;
    static Spinner spnTopic;
    /**
     * Comma-separated level filter such as "1,3", built by ShowClickListener and emptied again
     * right after it goes into the URL.
     */
    String Strlevel;
    Dialog Imagedialog;
    File ImageFile;
    String ImageFilePath;
    private Uri ImageUri;
    /**
     * Filter flags copied from the search check boxes by their listeners and sent as true or false
     * in the card URL.
     */
    boolean isShowAll,isImportant,isQuickRevision;
    Date Ddate = new Date();
    /**
     * Dateformat parses the picker's unpadded d-M-yyyy text; sdfformat renders the dd/MM/yyyy form
     * that is shown in the field and sent as LastRevisedDate.
     */
    SimpleDateFormat Dateformat = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat sdfformat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Level check box states. Each checked box adds its number (low 1, medium 2, high 3) to the
     * level filter.
     */
    boolean islvl_high;
    boolean islvl_low;
    boolean islvl_medium;
    /**
     * Set true only after a new image is accepted with Ok in the preview; Save then uploads the
     * file named by btnRemarkAttachment's tag. Cancel in the remark popup, a successful save or a
     * removal set it back to false.
     */
    boolean isImageLoad;
    String flipCardDetailURL;
    int SubjectId;
    long ChapterId;
    /**
     * True while the front face is showing; the flip listener and getFlipCardData read it to pick
     * the flip direction.
     */
    boolean isfront;
    /**
     * Rows found for the shown card number. The attachment, remark, popup and delete actions all
     * read element 0.
     */
    List<FlipCardDetails> lstFlipCardDetails;
    /**
     * Separate list used by UpdateLastRevisedDateLocal, so that handling a revised-date reply does
     * not replace the list holding the shown card.
     */
    List<FlipCardDetails> lstFlipCardUpdate;
    /**
     * Flip animation length passed to FlipAnimation.flip; the constructor sets it to 400.
     */
    int DURATION;
    String strRemarkdifficultyLevel;
    boolean chkRemarkImportant;
    boolean chkRemarkNottoShow,chkRemarkRevision;
    int serverResponseCode;
    /**
     * Both card faces are formatted into this wrapper: %s receives the face HTML and the body text
     * is centred.
     */
    String htmlText_format = "<html><body style=\"text-align:center\"> %s </body></Html>";

    class DateSetListener implements DatePickerDialog.OnDateSetListener {
        /**
         * monthOfYear is zero-based, hence the + 1. Picking day 5 of month index 2 builds "5-3-"
         * plus the year; Dateformat parses it and sdfformat gives "05/03/" plus the year. If
         * parsing fails, the unpadded text is shown as it is.
         */
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myear = year;
            month = monthOfYear + 1;
            day = dayOfMonth;
            String dateText = day + "-" + month + "-" + year;
            try {
                Ddate = Dateformat.parse(dateText.toString().trim());
                dateText = sdfformat.format(Ddate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            edtNotRevisedDate.setText(dateText);
        }
    }

    class SubjectSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Stores the chosen subject's id and clears chapter and topic, so a later Show is checked
         * against the new subject. The placeholder subject was stored with id 0. It leaves the
         * chapter list untouched. Any other subject rebuilds the chapter spinner from the local
         * chapter table, with a placeholder chapter at position 0. Setting that adapter selects
         * the placeholder chapter, which keeps ChapterId at 0.
         */
        public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
            FlipCardSubject selectedSubject = (FlipCardSubject) spnSubject.getSelectedItem();
            System.out.println("Selected Subject=="+ selectedSubject.toString());
            String strValue = selectedSubject.getSubjectName();
            SubjectId = selectedSubject.getSubjectID();
            ChapterId = 0L;
            TopicId = 0;
            if (!strValue.equals(getString(R.string.spn_selectSubject))) {
                try {
                    lstChapter = new ArrayList<>();
                    lstChapterFinal = new ArrayList<>();
                    lstChapterFinal.add(new FlipCardChapter(0, 0L, getString(R.string.spn_selectChapter), 0));
                    // Chapters are read from the local table that SubjectListCallback filled, not
                    // fetched from the server.
                    lstChapter = FlipCardChapterDao.queryForEq("SubjectID", selectedSubject.getSubjectID());
                    lstChapterFinal.addAll(lstChapter);
                    // Set even when the subject has no chapters, so only the placeholder is left,
                    // not the previous subject's chapters.
                    spnChapter.setAdapter(new ArrayAdapter<>(FlipCardActivity.this, R.layout.spinner_item_text, lstChapterFinal));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    class ChapterSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * The placeholder chapter is recognised by its name, not by its id.
         */
        public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
            FlipCardChapter selectedChapter = (FlipCardChapter) spnChapter.getSelectedItem();
            if (!selectedChapter.getChapterName().equals(getString(R.string.spn_selectChapter))) {
                ChapterId = selectedChapter.getChapterID();
                TopicId = 0;
                if (linAdvanceSearch.getVisibility() == View.GONE) {
                    // With the advanced search hidden, picking a chapter
                    // loads its cards at once, using only the subject and chapter. With the search
                    // open, the topic list is filled instead and loading waits for Show.
                    flipCardDetailURL = AppConstants.GET_FLIPCARD_DETIALS + "studentID=" + UserRecodID + "&&subjectID=" + SubjectId + "&&chapterID=" + ChapterId;
                    getFlipCardDetailsServer(flipCardDetailURL);
                    return;
                }
                try {
                    lstTopic = new ArrayList<>();
                    lstTopicFinal = new ArrayList<>();
                    lstTopicFinal.add(new FlipCardTopic(0, 0L, 0, getString(R.string.spn_selectTopic)));
                    // Topics are matched on both the subject id and the chapter id.
                    lstTopic = FlipCardTopicDao.queryBuilder().where().eq("SubjectID", Integer.valueOf(SubjectId)).and().eq("ChapterID", ChapterId).query();
                    lstTopicFinal.addAll(lstTopic);
                    // A size of 1 means only the placeholder is present. The topic spinner is then
                    // hidden and TopicId stays 0, which ShowClickListener sends as topicID=0.
                    if (lstTopicFinal.size() > 1) {
                        spnTopic.setAdapter(new ArrayAdapter<>(FlipCardActivity.this, R.layout.spinner_item_text, lstTopicFinal));
                        spnTopic.setVisibility(View.VISIBLE);
                        return;
                    }
                    spnTopic.setVisibility(View.GONE);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                // Back on the placeholder: no chapter or topic is chosen any more.
                ChapterId = 0L;
                TopicId = 0;
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    class TopicSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * A real topic also copies SubjectId and ChapterId from its own row, so the three ids in
         * the Show URL agree. The placeholder clears only TopicId.
         */
        public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
            FlipCardTopic selectedTopic = (FlipCardTopic) spnTopic.getSelectedItem();
            if (!selectedTopic.getTopicName().equals(getString(R.string.spn_selectTopic))) {
                SubjectId = selectedTopic.getSubjectID();
                ChapterId = selectedTopic.getChapterID();
                TopicId = selectedTopic.getTopicID();
            } else {
                TopicId = 0;
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    class LowLevelCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isCheckLevel) {
            islvl_low = isCheckLevel;
        }
    }

    class MediumLevelCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isCheckLevel) {
            islvl_medium = isCheckLevel;
        }
    }

    class HighLevelCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isCheckLevel) {
            islvl_high = isCheckLevel;
        }
    }

    class ShowAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isCheckAll) {
            isShowAll = isCheckAll;
        }
    }

    class ImportantCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isImportant = isChecked;
        }
    }

    class QuickRevisionCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isQuickRevision = isChecked;
        }
    }

    class ShowClickListener implements View.OnClickListener {
        /**
         * Subject and chapter must be chosen; topic, levels, flags and the date are optional parts
         * of the URL.
         */
        public void onClick(View v) {
            if (SubjectId == 0) {
                displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.errMsg_SelectSubject), "0");
            } else if (ChapterId == 0) {
                displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.errMsg_SelectChapter), "0");
            } else {
                // Each checked level adds its number and a comma, and the last comma is then cut.
                // For example, low and high give "1," + "3," = "1,3,", which becomes "1,3". With
                // no box checked the builder stays empty and Strlevel keeps "".
                StringBuilder strLevel = new StringBuilder("");
                if (islvl_low) {
                    strLevel.append("1,");
                }
                if (islvl_medium) {
                    strLevel.append("2,");
                }
                if (islvl_high) {
                    strLevel.append("3,");
                }
                if (strLevel.length() > 1) {
                    Strlevel = strLevel.toString().substring(0, strLevel.toString().length() - 1);
                }
                // The field holds dd/MM/yyyy text from the picker, or nothing after Clear.
                strLastRevisedDate = edtNotRevisedDate.getText().toString();
                flipCardDetailURL = AppConstants.GET_FLIPCARD_DETIALS + "studentID=" + UserRecodID + "&&subjectID=" + SubjectId + "&&chapterID=" + ChapterId + "&&topicID=" + TopicId + "&&difficultyLevel=" + Strlevel + "&&markedImportant=" + isImportant + "&&quickRevision=" + isQuickRevision + "&&LastRevisedDate=" + strLastRevisedDate + "&&showAll=" + isShowAll;
                // Both are reset after use, so the next Show reads the boxes and the field afresh
                // instead of reusing old values.
                Strlevel = "";
                strLastRevisedDate = "";
                getFlipCardDetailsServer(flipCardDetailURL);
            }
        }
    }

    class PreviousClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Card numbers start at 1, so on the first card an alert is shown instead of moving.
            if (CardNumber == 1) {
                displayAlert(FlipCardActivity.this, "Information", "This is First card.", "0");
                return;
            }
            CardNumber = CardNumber - 1;
            getFlipCardData(CardNumber);
        }
    }

    class NextClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // TotalCards is the size of the last loaded list, so the last card shows an alert
            // instead of moving.
            if (CardNumber == TotalCards) {
                displayAlert(FlipCardActivity.this, "Information", "This is Last card.", "0");
                return;
            }
            CardNumber = CardNumber + 1;
            getFlipCardData(CardNumber);
        }
    }

    class RemarkClickListener implements View.OnClickListener {
        public void onClick(View v) {
            ShowAddReamrkPopup();
        }
    }

    class AttachmentClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Checked by size because the list stays empty until a card has been read.
            if (lstFlipCardDetails.size() > 0) {
                SelectedImagePopup(lstFlipCardDetails.get(0).getAttachmentPath(), false, false, true);
            }
        }
    }

    class DatePickerClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // showDialog with DATE_DIALOG_ID is answered by onCreateDialog.
            showDialog(DATE_DIALOG_ID);
        }
    }

    class ClearDateClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // An empty field makes ShowClickListener send LastRevisedDate with no value.
            edtNotRevisedDate.setText("");
        }
    }

    class FlipClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // FlipAnimation.flip is given the visible face first. isfront is toggled after each
            // call so that the next tap flips the other way.
            if (isfront) {
                FlipAnimation.flip(frmlayFront, frmlayBack, DURATION);
                isfront = false;
                return;
            }
            FlipAnimation.flip(frmlayBack, frmlayFront, DURATION);
            isfront = true;
        }
    }

    class LastRevisedDateCallback implements FutureCallback<String> {
        /**
         * Holds the card number taken when the request starts, so a reply that arrives after the
         * user has moved on updates the card that was shown then.
         */
        final int cardNumber;

        LastRevisedDateCallback(int cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void onCompleted(Exception e, String result) {
            // Only a timeout is reported to the user, as a toast; other errors are just printed.
            // The loading dialog is closed on any error.
            if (e != null) {
                e.printStackTrace();
                if (e instanceof TimeoutException) {
                    Toast.makeText(FlipCardActivity.this, "Unable to save revised date for previous card.", Toast.LENGTH_SHORT).show();
                }
                StopLoadingDialog();
            }
            if (result != null) {
                try {
                    // The reply is a JSON array. Each Success entry that carries LastRevisedDate
                    // writes that value into the local row for the held card number.
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = (JSONObject) jArray.get(i);
                        if (jObject.getString("TransactionStatus").equals("Success") && jObject.has("LastRevisedDate")) {
                            UpdateLastRevisedDateLocal(this.cardNumber, jObject.getString("LastRevisedDate"));
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    class SaveRemarkCallback extends AsyncHttpClient.StringCallback {

        class RemarkNotSavedRunnable implements Runnable {
            public void run() {
                displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.msg_RemarkNotSave), "0");
            }
        }

        /**
         * An exception closes the loading dialog and shows the not-saved alert. Otherwise each
         * element of the reply array either runs the success steps or shows the not-saved alert.
         * Alerts and view changes are posted with runOnUiThread.
         */
        public void onCompleted(Exception e, AsyncHttpResponse response, String result) {
            if (e != null) {
                e.printStackTrace();
                StopLoadingDialog();
                runOnUiThread(new RemarkNotSavedRunnable());
                return;
            }
            if (result != null) {
                System.out.println("Server says: " + result);
                // The HTTP status is kept in serverResponseCode and printed; only the JSON body
                // decides success.
                serverResponseCode = response.code();
                System.out.println("Response code=" + serverResponseCode);
                try {
                    JSONArray jArray = new JSONArray(result);
                    int i = 0;
                    while (i < jArray.length()) {
                        // Final so the Runnable below can still read this element after the loop
                        // has moved on.
                        final JSONObject jsonObject = (JSONObject) jArray.get(i);
                        if (jsonObject.getString("TransactionStatus").equals("Success")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // A returned AttachmentPath replaces the local file path in
                                    // the tag, so UpdateRemarkLocally stores the path the server
                                    // returned.
                                    if (jsonObject.has("AttachmentPath")) {
                                        try {
                                            btnRemarkAttachment.setTag(jsonObject.getString("AttachmentPath"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Copies the saved values into the local card row before the
                                    // confirmation. isImageLoad is then cleared so the next save
                                    // does not send the file again.
                                    UpdateRemarkLocally();
                                    displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.msg_RemarkSave), "0");
                                    isImageLoad = false;
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new RemarkNotSavedRunnable());
                        }
                        i++;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                StopLoadingDialog();
            }
        }
    }

    class RemoveAttachmentCallback implements FutureCallback<String> {
        /**
         * On Success the local row loses its path, the preview closes, and the remark tag is
         * emptied and its icon hidden, so the next save sends no file. The main attachment icon is
         * hidden only when a preview dialog exists. A failure entry or an exception shows the
         * remove-failed alert.
         */
        public void onCompleted(Exception e, String result) {
            if (e != null) {
                e.printStackTrace();
                StopLoadingDialog();
                BaseActivity.displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.msg_AttachmentRemoveFail), "0");
            }
            if (result != null) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    int i = 0;
                    while (i < jArray.length()) {
                        String strstatus = ((JSONObject) jArray.get(i)).getString("TransactionStatus");
                        if (strstatus.equals("Success")) {
                            BaseActivity.displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.msg_AttachmentRemoved), "0");
                            removeImagefromLocalDatabase();
                            if (Imagedialog != null) {
                                Imagedialog.dismiss();
                                btnAttachment.setVisibility(View.GONE);
                            }
                            if (btnRemarkAttachment != null) {
                                btnRemarkAttachment.setTag("");
                                btnRemarkAttachment.setVisibility(View.GONE);
                            }
                            isImageLoad = false;
                        } else {
                            BaseActivity.displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.msg_AttachmentRemoveFail), "0");
                        }
                        i++;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                StopLoadingDialog();
            }
        }
    }

    class SubjectListCallback implements FutureCallback<String> {
        /**
         * Rebuilds the local subject tree from the reply. The subject table is cleared and a
         * placeholder subject with id 0 is inserted before the server's subjects.
         * SubjectSelectedListener and ShowClickListener treat id 0 as nothing chosen.
         */
        public void onCompleted(Exception exception, String result) {
            if (exception != null) {
                exception.printStackTrace();
                if (exception instanceof TimeoutException) {
                    BaseActivity.displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.strInternetSlow), "0");
                }
                StopLoadingDialog();
            }
            if (result != null) {
                dh.ClearFlipCardSubject();
                try {
                    JSONArray jArray = new JSONArray(result);
                    db.insertFlipCardSubject(0, getString(R.string.spn_selectSubject), 0, "");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = (JSONObject) jArray.get(i);
                        if (jObject.has("TransactionStatus")) {
                            if (jObject.get("TransactionStatus").equals("Success")) {
                                int j;
                                JSONArray topicArray;
                                int k;
                                JSONObject topicObj;
                                if (jObject.has("SubjectList")) {
                                    JSONArray jArraySub = (JSONArray) jObject.get("SubjectList");
                                    // Each subject is stored with the class id from preferences
                                    // and the class name from the intent. Its chapters and their
                                    // topics are stored with the parent subject and chapter ids,
                                    // which is how the spinners query them later.
                                    for (j = 0; j < jArraySub.length(); j++) {
                                        JSONObject jObjectSubject = (JSONObject) jArraySub.get(j);
                                        db.insertFlipCardSubject(jObjectSubject.getInt("SubjectID"), jObjectSubject.getString("SubjectName"), ClassID, ClassName);
                                        if (jObjectSubject.has("ChapterList")) {
                                            JSONArray jArrayChap = (JSONArray) jObjectSubject.get("ChapterList");
                                            for (k = 0; k < jArrayChap.length(); k++) {
                                                JSONObject jObjectChap = (JSONObject) jArrayChap.get(k);
                                                db.insertFlipCardChapter(jObjectSubject.getInt("SubjectID"), jObjectChap.getLong("ChapterID"), jObjectChap.getString("ChapterName"), jObjectChap.getInt("ChapterNumber"));
                                                if (jObjectChap.has("TopicList")) {
                                                    topicArray = (JSONArray) jObjectChap.get("TopicList");
                                                    for (int l = 0; l < topicArray.length(); l++) {
                                                        topicObj = (JSONObject) topicArray.get(l);
                                                        db.insertFlipCardTopic(jObjectSubject.getInt("SubjectID"), jObjectChap.getLong("ChapterID"), topicObj.getInt("TopicID"), topicObj.getInt("TopicNumber"), topicObj.getString("TopicName"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The spinner is filled only after the whole Success entry has
                                // been stored.
                                StopLoadingDialog();
                                AddSubjectListToDropDown();
                            } else if (jObject.get("TransactionStatus").equals("Empty")) {
                                // Empty closes the loading dialog and shows the not-found alert,
                                // passing "1" rather than the "0" used elsewhere.
                                StopLoadingDialog();
                                BaseActivity.displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.errMsg_NotFlipCardFound), "1");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error closes the loading dialog; rows inserted before the error stay
                    // in the tables.
                    e.printStackTrace();
                    StopLoadingDialog();
                }
            }
        }
    }

    class FlipCardDetailsCallback implements FutureCallback<String> {
        /**
         * Replaces the local card rows with the returned list and shows the first card. An Empty
         * status hides the card area instead.
         */
        public void onCompleted(Exception e, String result) {
            if (e != null) {
                e.printStackTrace();
                if (e instanceof TimeoutException) {
                    BaseActivity.displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.strInternetSlow), "0");
                }
                StopLoadingDialog();
            }
            if (result != null) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = (JSONObject) jArray.get(i);
                        String strstatus = jObject.getString("TransactionStatus");
                        if (strstatus.equals("Success")) {
                            // Runs before the inserts, and CardNumber is reset to 1, so the first
                            // card shown is the first card of this reply.
                            dh.ClearFlipCardDetails();
                            CardNumber = 1;
                            JSONArray jArrayUserCards = (JSONArray) jObject.get("UserFlipCardList");
                            TotalCards = jArrayUserCards.length();
                            int j = 0;
                            while (j < jArrayUserCards.length()) {
                                JSONObject jObjectUserCard = (JSONObject) jArrayUserCards.get(j);
                                if (jObjectUserCard.has("Remarks")) {
                                    strRemark = jObjectUserCard.getString("Remarks");
                                } else {
                                    strRemark = "";
                                }
                                // Rows get CardNumber j + 1, so a reply of 3 cards is stored as 1,
                                // 2 and 3, the numbers Previous and Next step through. Remarks may
                                // be missing and then becomes "". Every other field is read with a
                                // getter that throws JSONException when the field is absent, which
                                // ends the loop in the outer catch.
                                db.insertFlipCardDetails(j + 1, jObjectUserCard.getLong("ChapterID"), jObjectUserCard.getInt("TopicID"), jObjectUserCard.getInt("FlipcardID"), jObjectUserCard.getInt("UserFlipcardID"), jObjectUserCard.getInt("FlipcardNo"), jObjectUserCard.getString("SideA"), jObjectUserCard.getString("SideB"), jObjectUserCard.getBoolean("Randomizekey"), jObjectUserCard.getInt("DifficultyLevel"), jObjectUserCard.getBoolean("QuickRevision"), jObjectUserCard.getBoolean("MarkImportant"), jObjectUserCard.getBoolean("NotShowAgain"), jObjectUserCard.getString("LastUpdatedDate"), jObjectUserCard.getString("LastRevisedDate"), jObjectUserCard.getString("InsertedDate"), jObjectUserCard.getString("Attachment"), strRemark);
                                j++;
                            }
                            StopLoadingDialog();
                            relFilpCardContainer.setVisibility(View.VISIBLE);
                            linButtons.setVisibility(View.VISIBLE);
                            // A successful load closes the search panel. The menu icon is reset
                            // only if a menu item has been tapped before, since menuitem is set in
                            // onOptionsItemSelected.
                            if (linAdvanceSearch.getVisibility() == View.VISIBLE) {
                                linAdvanceSearch.setVisibility(View.GONE);
                                if (menuitem != null) {
                                    menuitem.setIcon(R.drawable.search_icon);
                                }
                            }
                            isCardLoad = true;
                            getFlipCardData(CardNumber);
                        }
                        // Empty hides the card views and marks no cards as loaded, so toggling the
                        // search panel keeps them hidden.
                        if (strstatus.equals("Empty")) {
                            isCardLoad = false;
                            relFilpCardContainer.setVisibility(View.GONE);
                            linButtons.setVisibility(View.GONE);
                            txtQuestionNo.setVisibility(View.GONE);
                            BaseActivity.displayAlert(FlipCardActivity.this, getString(R.string.app_name), getString(R.string.errMsg_NotFlipCardFound), "0");
                        }
                        StopLoadingDialog();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    class ImageOptionClickListener implements DialogInterface.OnClickListener {
        final CharSequence[] items;

        ImageOptionClickListener(CharSequence[] items) {
            this.items = items;
        }

        /**
         * Matches the tapped label against the strings used to build the list. The camera intent
         * is started only when some app can handle it; the gallery pick asks for any image type.
         */
        public void onClick(DialogInterface dialog, int item) {
            if (this.items[item].equals(getString(R.string.AlrtDialogBuilder_itemTakePhoto))) {
                Intent cIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (cIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(cIntent, CAMERA_PIC_REQUEST);
                }
            } else if (this.items[item].equals(getString(R.string.AlrtDialogBuilder_itemChoosefrmGallery))) {
                Intent i = new Intent("android.intent.action.PICK");
                i.setType("image/*");
                startActivityForResult(i, GALLERY_PIC_REQUEST);
            } else if (this.items[item].equals(Integer.valueOf(R.string.AlrtDialogBuilder_itemCancel))) {
                dialog.dismiss();
            }
        }
    }

    class DifficultyLevelSelectedListener implements AdapterView.OnItemSelectedListener {
        final Spinner spnDifficultyLevel;

        DifficultyLevelSelectedListener(Spinner spnDifficultyLevel) {
            this.spnDifficultyLevel = spnDifficultyLevel;
        }

        /**
         * Maps the spinner label to the level number sent to the server: "Low" 1, "Medium" 2,
         * "High" 3, anything else 0.
         */
        public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
            strRemarkdifficultyLevel = spnDifficultyLevel.getSelectedItem().toString();
            if (strRemarkdifficultyLevel.equals("Low")) {
                RemarkDifflevel = 1;
            } else if (strRemarkdifficultyLevel.equals("Medium")) {
                RemarkDifflevel = 2;
            } else if (strRemarkdifficultyLevel.equals("High")) {
                RemarkDifflevel = 3;
            } else {
                RemarkDifflevel = 0;
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    class RemarkNotToShowCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            chkRemarkNottoShow = isChecked;
        }
    }

    class RemarkImportantCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            chkRemarkImportant = isChecked;
        }
    }

    class RemarkRevisionCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            chkRemarkRevision = isChecked;
        }
    }

    /**
     * Only field defaults are set here; views, preferences and DAOs need the activity's context
     * and are set up in onCreate.
     */
    public FlipCardActivity() {
        this.baseAct = new BaseActivity();
        this.ClassName = "";
        this.SubjectId = 0;
        this.ChapterId = 0L;
        this.TopicId = 0;
        this.FlipCardId = 0;
        this.isfront = true;
        this.lstFlipCardDetails = new ArrayList<>();
        this.lstFlipCardUpdate = new ArrayList<>();
        this.FlipCardSubjectDao = null;
        this.FlipCardChapterDao = null;
        this.FlipCardTopicDao = null;
        this.FlipCardDetailsDao = null;
        this.DURATION = 400;
        this.CardNumber = 1;
        this.TotalCards = 0;
        this.isCardLoad = false;
        this.islvl_low = false;
        this.islvl_medium = false;
        this.islvl_high = false;
        this.isShowAll = false;
        this.isImportant = false;
        this.isQuickRevision = false;
        this.Strlevel = "";
        this.flipCardDetailURL = "";
        this.thumbnail = null;
        this.strRemarkdifficultyLevel = "";
        this.chkRemarkImportant = false;
        this.chkRemarkNottoShow = false;
        this.chkRemarkRevision = false;
        this.serverResponseCode = 0;
        this.datePickerListener = new DateSetListener();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Oncreate called....");
        setContentView(R.layout.flipcard_activity);
        setCustomActionBar("Flip Card", this);
        // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(2);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.dh = new DatabaseHelper(this);
        this.db = new DatabaseMethods(this);
        if (savedInstanceState != null) {
            AppConstants.restoreVariable(savedInstanceState);
        }
        try {
            // The DAOs come from a helper obtained through a separate BaseActivity instance. If
            // one lookup throws, it and the DAOs after it keep the null set by the constructor.
            this.FlipCardSubjectDao = this.baseAct.getHelper(this).getFlipCardSubjectDao();
            this.FlipCardChapterDao = this.baseAct.getHelper(this).getFlipCardChapterDao();
            this.FlipCardTopicDao = this.baseAct.getHelper(this).getFlipCardTopicDao();
            this.FlipCardDetailsDao = this.baseAct.getHelper(this).getFlipCardDetailsDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Refreshes the shared static domain name from preferences. The ids read next go into the
        // request URLs: package and class into the subject request, the student id into the
        // others.
        AppConstants.DOMAIN_NAME = this.prefs.getString("Domain_Name", "");
        this.UserRecodID = this.prefs.getInt("UserRecordId", 0);
        this.PackageID = this.prefs.getInt("Package_ID", 0);
        this.ClassID = this.prefs.getInt("Class_ID", 0);
        this.ClassName = getIntent().getStringExtra("ClassName");
        // Views must be found before setEvents attaches listeners, and both must happen before the
        // subject request, whose callback fills the spinners.
        initComponents();
        setEvents();
        getSubjectListServer();
    }

    public void initComponents() {
        this.linSpinner = (LinearLayout) findViewById(R.id.linSpinner);
        spnSubject = (Spinner) findViewById(R.id.spnSubject);
        spnChapter = (Spinner) findViewById(R.id.spnChapter);
        spnTopic = (Spinner) findViewById(R.id.spnTopic);
        this.chkLow = (CheckBox) findViewById(R.id.chkLow);
        this.chkMedium = (CheckBox) findViewById(R.id.chkMedium);
        this.chkHigh = (CheckBox) findViewById(R.id.chkHigh);
        this.chkAll = (CheckBox) findViewById(R.id.chkAll);
        this.chkImportant = (CheckBox) findViewById(R.id.chkImportant);
        this.chkQuickRevision = (CheckBox) findViewById(R.id.chkQuickRevision);
        this.edtNotRevisedDate = (EditText) findViewById(R.id.txtNotRevised);
        // Input type 0 (TYPE_NULL) keeps the keyboard away, so the field is only filled by the
        // date picker or emptied by txtClearDate.
        this.edtNotRevisedDate.setInputType(0);
        this.img_DatePicker = (ImageView) findViewById(R.id.img_DatePicker);
        this.txtClearDate = (TextView) findViewById(R.id.txtClearDate);
        btnShow = (Button) findViewById(R.id.btnShow);
        relFilpCardContainer = (RelativeLayout) findViewById(R.id.relFliplayout);
        this.frmlayFront = (FrameLayout) findViewById(R.id.frmlayFront);
        this.frmlayBack = (FrameLayout) findViewById(R.id.frmlayBack);
        this.btnFlip = (Button) findViewById(R.id.btnFlip);
        this.btnPrevious = (Button) findViewById(R.id.btnPrevious);
        this.btnNext = (Button) findViewById(R.id.btnNext);
        this.btnRemark = (Button) findViewById(R.id.btnRemark);
        this.btnAttachment = (ImageView) findViewById(R.id.img_Attachmnet);
        this.linButtons = (LinearLayout) findViewById(R.id.linButtons);
        this.linwebCard_SideA = (LinearLayout) findViewById(R.id.lnr_web_card_SideA);
        this.linwebCard_SideB = (LinearLayout) findViewById(R.id.lnr_web_card_SideB);
        this.txtQuestionNo = (TextView) findViewById(R.id.txtQuestionNo);
        this.linRevisedDate = (LinearLayout) findViewById(R.id.linRevisedDate);
        this.txtRevisedDate = (TextView) findViewById(R.id.txtRevisedDate);
        this.linAdvanceSearch = (LinearLayout) findViewById(R.id.linAdvanceSearch);
        this.txtTitle = (TextView) findViewById(R.id.txtTitle);
        this.slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_up);
        this.slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_down);
        // The title is built from the package name and board-class name saved in preferences, or
        // from empty strings when they are missing.
        String[] strarrayBoard = new String[]{this.prefs.getString(AppConstants.prefPackage_Name, ""), this.prefs.getString(AppConstants.prefBoardClass_Name, "")};
        Utils utils = new Utils(this);
        this.txtTitle.setText(Html.fromHtml(utils.createTitleString(strarrayBoard)));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        menu.findItem(R.id.menu_AdvanceFilter).setVisible(true);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        this.menuitem = item;
        // Toggles the advanced search panel. Opening it hides every card view; the menu item is
        // kept so that FlipCardDetailsCallback can reset its icon later.
        if (this.menuitem.getItemId() == R.id.menu_AdvanceFilter) {
            if (this.linAdvanceSearch.getVisibility() == View.GONE) {
                relFilpCardContainer.setVisibility(View.GONE);
                this.linButtons.setVisibility(View.GONE);
                this.txtQuestionNo.setVisibility(View.GONE);
                this.linRevisedDate.setVisibility(View.GONE);
                this.linAdvanceSearch.setVisibility(View.VISIBLE);
                this.linSpinner.startAnimation(this.slideDown);
                this.menuitem.setIcon(R.drawable.search_icon_min);
            } else {
                // Closing the panel shows the card views again only if a list has loaded. The
                // revised-date row comes back only when the current card has a date.
                if (this.isCardLoad) {
                    relFilpCardContainer.setVisibility(View.VISIBLE);
                    this.linButtons.setVisibility(View.VISIBLE);
                    this.txtQuestionNo.setVisibility(View.VISIBLE);
                    if (!this.lstFlipCardDetails.get(0).getLastRevisedDate().equals("")) {
                        this.txtRevisedDate.setText(this.lstFlipCardDetails.get(0).getLastRevisedDate().toString());
                        this.linRevisedDate.setVisibility(View.VISIBLE);
                    }
                } else {
                    relFilpCardContainer.setVisibility(View.GONE);
                    this.linButtons.setVisibility(View.GONE);
                    this.txtQuestionNo.setVisibility(View.GONE);
                    this.linRevisedDate.setVisibility(View.GONE);
                }
                this.menuitem.setIcon(R.drawable.search_icon);
                this.linAdvanceSearch.setVisibility(View.GONE);
            }
        }
        // The item is still passed to the superclass, so any handling there also runs.
        return super.onOptionsItemSelected(this.menuitem);
    }

    public void setEvents() {
        this.edtNotRevisedDate.setOnClickListener(new DatePickerClickListener());
        this.img_DatePicker.setOnClickListener(new DatePickerClickListener());
        this.txtClearDate.setOnClickListener(new ClearDateClickListener());
        this.btnFlip.setOnClickListener(new FlipClickListener());
        spnSubject.setOnItemSelectedListener(new SubjectSelectedListener());
        spnChapter.setOnItemSelectedListener(new ChapterSelectedListener());
        spnTopic.setOnItemSelectedListener(new TopicSelectedListener());
        this.chkLow.setOnCheckedChangeListener(new LowLevelCheckedListener());
        this.chkMedium.setOnCheckedChangeListener(new MediumLevelCheckedListener());
        this.chkHigh.setOnCheckedChangeListener(new HighLevelCheckedListener());
        this.chkAll.setOnCheckedChangeListener(new ShowAllCheckedListener());
        this.chkImportant.setOnCheckedChangeListener(new ImportantCheckedListener());
        this.chkQuickRevision.setOnCheckedChangeListener(new QuickRevisionCheckedListener());
        btnShow.setOnClickListener(new ShowClickListener());
        this.btnPrevious.setOnClickListener(new PreviousClickListener());
        this.btnNext.setOnClickListener(new NextClickListener());
        this.btnRemark.setOnClickListener(new RemarkClickListener());
        this.btnAttachment.setOnClickListener(new AttachmentClickListener());
    }

    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // Calendar fields 2 and 5 are MONTH and DAY_OF_MONTH, so the picker opens on today with a
        // zero-based month. The maximum is today minus one day, so only past dates can be picked.
        // With showDialog, the activity keeps the dialog after it is first created, so these start
        // values are set only once.
        Calendar cal = Calendar.getInstance();
        this.myear = cal.get(Calendar.YEAR);
        this.month = cal.get(2);
        this.day = cal.get(5);
        switch (id) {
            case DATE_DIALOG_ID:
                DatePickerDialog dialog = new DatePickerDialog(this, this.datePickerListener, this.myear, this.month, this.day);
                this.calendar = Calendar.getInstance();
                this.calendar.add(5, -1);
                dialog.getDatePicker().setMaxDate(this.calendar.getTime().getTime());
                return dialog;
            default:
                return null;
        }
    }

    /**
     * Reads the subjects back from the local table just filled. The chapter spinner gets only its
     * placeholder and the topic list is emptied, so no chapter from an earlier load remains.
     */
    public void AddSubjectListToDropDown() {
        this.lstSubject = new ArrayList<>();
        this.lstChapterFinal = new ArrayList<>();
        this.lstTopicFinal = new ArrayList<>();
        try {
            this.lstSubject = this.FlipCardSubjectDao.queryForAll();
            System.out.println(this.lstSubject.toString());
            spnSubject.setAdapter(new ArrayAdapter(this, R.layout.spinner_item_text, this.lstSubject));
            this.lstChapterFinal.add(new FlipCardChapter(0, 0L, getString(R.string.spn_selectChapter), 0));
            spnChapter.setAdapter(new ArrayAdapter(this, R.layout.spinner_item_text, this.lstChapterFinal));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void getSubjectListServer() {
        // Ion's timeout is in milliseconds, so 50000 gives up after 50 seconds. The loading dialog
        // shown here is closed by SubjectListCallback.
        String strURL = AppConstants.GET_FLIPCARD_SUBJECTLIST + "packageID=" + this.PackageID + "&&classID=" + this.ClassID;
        ShowLoading(this, "Loading Subjects...");
        Ion.with(this).load(strURL).setLogging("MyTag", Log.VERBOSE).setTimeout(50000).asString().setCallback(new SubjectListCallback());
    }

    public void getFlipCardDetailsServer(String FlipCardURL) {
        ShowLoading(this, "Loading Flip Cards...");
        Ion.with(this).load(FlipCardURL).setLogging("MyTag", Log.VERBOSE).setTimeout(50000).asString().setCallback(new FlipCardDetailsCallback());
    }

    /**
     * Shows card n of TotalCards from the local table, for example "2 of 5".
     */
    public void getFlipCardData(int cardNumber) {
        try {
            this.txtQuestionNo.setVisibility(View.VISIBLE);
            this.txtQuestionNo.setText(cardNumber + " of " + this.TotalCards);
            relFilpCardContainer.setVisibility(View.VISIBLE);
            this.lstFlipCardDetails.clear();
            this.lstFlipCardDetails = this.FlipCardDetailsDao.queryForEq("CardNumber", Integer.valueOf(cardNumber));
            // A new card always opens on its front face: a back face is flipped to the front
            // first.
            if (!this.isfront) {
                FlipAnimation.flip(this.frmlayBack, this.frmlayFront, this.DURATION);
                this.isfront = true;
            }
            if (this.lstFlipCardDetails.size() > 0) {
                this.FlipCardId = this.lstFlipCardDetails.get(0).getFlipcardID();
                if (this.lstFlipCardDetails.get(0).getLastRevisedDate().equals("")) {
                    this.linRevisedDate.setVisibility(View.GONE);
                } else {
                    this.txtRevisedDate.setText(this.lstFlipCardDetails.get(0).getLastRevisedDate().toString());
                    this.linRevisedDate.setVisibility(View.VISIBLE);
                }
                if (this.lstFlipCardDetails.get(0).getAttachmentPath().equals("")) {
                    this.btnAttachment.setVisibility(View.GONE);
                } else {
                    this.btnAttachment.setVisibility(View.VISIBLE);
                }
                // Showing a card asks the server to stamp it as revised; LastRevisedDateCallback
                // writes the reply into the local row.
                UpdateLastRevisedDateServer();
                displayFlipCard(this.lstFlipCardDetails);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both faces each time: old views are removed, a new progress bar is added, and a new
     * WebView that was given that bar is appended after it.
     */
    public void displayFlipCard(List<FlipCardDetails> lstFlipCardDetails) {

        if (lstFlipCardDetails.size() > 0) {

            //for webview A
            webviewProgressBarA=new ProgressBar(FlipCardActivity.this, null, android.R.attr.progressBarStyleInverse);
            webviewProgressBarB=new ProgressBar(FlipCardActivity.this, null, android.R.attr.progressBarStyleInverse);


            this.linwebCard_SideA.removeAllViews();
            this.linwebCard_SideA.addView(webviewProgressBarA);
            WebView webViewA = new WebView(FlipCardActivity.this);
            // 1 is LAYER_TYPE_SOFTWARE. The background colour 0 is fully transparent, so the
            // face's own layout shows through. -2 is WRAP_CONTENT.
            webViewA.setLayerType(1, null);
            webViewA.setBackgroundColor(0);

            webViewA.setWebViewClient(new AppWebviewClient(webviewProgressBarA));
            webViewA.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            this.linwebCard_SideA.setBackgroundColor(0);
            String sideAHtml;
            // Both branches format the text into htmlText_format. Text without an <html> or <head>
            // tag is first wrapped in its own html and body tags.
            if (lstFlipCardDetails.get(0).getSideA().toString().toLowerCase().contains("<html>") || lstFlipCardDetails.get(0).getSideA().toString().toLowerCase().contains("<head>")) {
                Log.e("", "card text=" + lstFlipCardDetails.get(0).getSideA().toString().trim().replace("^", "'"));
                // "^" becomes an apostrophe, ">>" becomes ">" and "&nbsp;" becomes a space. For
                // example "It^s" shows as "It's".
                sideAHtml = lstFlipCardDetails.get(0).getSideA().toString().trim().replace("^", "'").replace(">>", ">").replace("&nbsp;", " ");
                webViewA.loadDataWithBaseURL(null, String.format(this.htmlText_format, sideAHtml),
                        "text/html", "UTF-8", null);
                this.linwebCard_SideA.addView(webViewA);
            } else {
                sideAHtml = "<html><body>" + lstFlipCardDetails.get(0).getSideA().toString().trim().replace("^", "'").replace(">>", ">").replace("&nbsp;", " ") + "</body></html>";
                Log.e("", "h=" + lstFlipCardDetails.get(0).getSideA().toString().trim().replace("^", "'"));
                webViewA.loadDataWithBaseURL(null, String.format(this.htmlText_format, sideAHtml), "text/html", "UTF-8", null);
                Log.e("", "question text " + sideAHtml);
                this.linwebCard_SideA.addView(webViewA);
            }
            // -1 is MATCH_PARENT, so the face fills its container and the WebView is centred
            // inside it.
            this.linwebCard_SideA.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            this.linwebCard_SideA.setGravity(Gravity.CENTER);



//for webview B

            this.linwebCard_SideB.removeAllViews();
            this.linwebCard_SideB.addView(webviewProgressBarB);
            WebView webViewB = new WebView(FlipCardActivity.this);
            webViewB.setLayerType(1, null);
            webViewB.setBackgroundColor(0);

            webViewB.setWebViewClient(new AppWebviewClient(webviewProgressBarB));
            webViewB.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

            this.linwebCard_SideB.setBackgroundColor(0);
            String sideBHtml;
            // Side B goes through the same steps as side A, with its own progress bar.
            if (lstFlipCardDetails.get(0).getSideB().toString().toLowerCase().contains("<html>") || lstFlipCardDetails.get(0).getSideB().toString().toLowerCase().contains("<head>")) {
                Log.e("", "card text=" + lstFlipCardDetails.get(0).getSideB().toString().trim().replace("^", "'"));
                sideBHtml = lstFlipCardDetails.get(0).getSideB().toString().trim().replace("^", "'").replace(">>", ">").replace("&nbsp;", " ");
                webViewB.loadDataWithBaseURL(null, String.format(this.htmlText_format, sideBHtml),
                        "text/html", "UTF-8", null);
                this.linwebCard_SideB.addView(webViewB);
            } else {
                sideBHtml = "<html><body>" + lstFlipCardDetails.get(0).getSideB().toString().trim().replace("^", "'").replace(">>", ">").replace("&nbsp;", " ") + "</body></html>";
                Log.e("", "h=" + lstFlipCardDetails.get(0).getSideB().toString().trim().replace("^", "'"));
                webViewB.loadDataWithBaseURL(null, String.format(this.htmlText_format, sideBHtml), "text/html", "UTF-8", null);
                Log.e("", "question text " + sideBHtml);
                this.linwebCard_SideB.addView(webViewB);
            }
            this.linwebCard_SideB.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            this.linwebCard_SideB.setGravity(Gravity.CENTER);


        }
    }

    /**
     * Builds the remark dialog from the shown card's stored values. The remark fields start from
     * the card row, and the check box and spinner listeners keep them in step with the controls
     * until Save.
     */
    public void ShowAddReamrkPopup() {
        this.dialog = new Dialog(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        View layout = inflater.inflate(R.layout.popup_add_remark, null, false);
        final Spinner spnDifficultyLevel = (Spinner) layout.findViewById(R.id.spnlevel);
        final CheckBox chkDoNotShow = (CheckBox) layout.findViewById(R.id.chkdoNotShow);
        final CheckBox chkImportantRemark = (CheckBox) layout.findViewById(R.id.chkImportant);
        final CheckBox chkQuickRevisionRemark = (CheckBox) layout.findViewById(R.id.chkQuickRevision);
        this.edtRemark = (EditText) layout.findViewById(R.id.edtRemark);
        Button btnUpload = (Button) layout.findViewById(R.id.btnUplaod);
        this.btnRemarkAttachment = (ImageView) layout.findViewById(R.id.btnRemarkAttachment);
        Button btnSave = (Button) layout.findViewById(R.id.btnSave);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        this.RemarkDifflevel = this.lstFlipCardDetails.get(0).getDifficultyLevel();
        this.chkRemarkNottoShow = this.lstFlipCardDetails.get(0).isNotShowAgain();
        this.chkRemarkImportant = this.lstFlipCardDetails.get(0).isMarkImportant();
        this.chkRemarkRevision = this.lstFlipCardDetails.get(0).isQuickRevision();
        // The spinner position equals the level number; 0 or any other value selects position 0.
        if (this.RemarkDifflevel == 1) {
            spnDifficultyLevel.setSelection(1);
        } else if (this.RemarkDifflevel == 2) {
            spnDifficultyLevel.setSelection(2);
        } else if (this.RemarkDifflevel == 3) {
            spnDifficultyLevel.setSelection(3);
        } else {
            spnDifficultyLevel.setSelection(0);
        }
        chkDoNotShow.setChecked(this.chkRemarkNottoShow);
        chkImportantRemark.setChecked(this.chkRemarkImportant);
        chkQuickRevisionRemark.setChecked(this.chkRemarkRevision);
        this.edtRemark.setText(this.lstFlipCardDetails.get(0).getRemark());
        // An existing attachment path goes into the tag and its icon is shown, so tapping the icon
        // opens that image.
        if (!this.lstFlipCardDetails.get(0).getAttachmentPath().equals("")) {
            this.btnRemarkAttachment.setTag(this.lstFlipCardDetails.get(0).getAttachmentPath());
            this.btnRemarkAttachment.setVisibility(View.VISIBLE);
        }
        spnDifficultyLevel.setOnItemSelectedListener(new DifficultyLevelSelectedListener(spnDifficultyLevel));
        chkDoNotShow.setOnCheckedChangeListener(new RemarkNotToShowCheckedListener());
        chkImportantRemark.setOnCheckedChangeListener(new RemarkImportantCheckedListener());
        chkQuickRevisionRemark.setOnCheckedChangeListener(new RemarkRevisionCheckedListener());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                isImageLoad = false;
            }
        });
        // If an attachment already exists, the user must confirm the overwrite before the camera
        // or gallery choice appears.
        btnUpload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!lstFlipCardDetails.get(0).getAttachmentPath().equals("")) {
                    ShowConfirmDialog("Do you want to overwrite existing attachment?", "Yes", "No");
                } else {
                    selectImageOptionDialog();
                }
            }
        });
        // The card's saved path is used first; the tag is used only for an image picked in this
        // popup.
        this.btnRemarkAttachment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!lstFlipCardDetails.get(0).getAttachmentPath().equals("")) {
                    SelectedImagePopup(lstFlipCardDetails.get(0).getAttachmentPath().toString(), false, false, true);
                } else {
                    SelectedImagePopup(btnRemarkAttachment.getTag().toString(), false, false, true);
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strRemark = edtRemark.getText().toString();
                // Only a newly accepted image is uploaded. Otherwise an empty path sends the
                // remark without a file part.
                if (isImageLoad) {
                    SaveUserRemarkServer(btnRemarkAttachment.getTag().toString());
                } else {
                    SaveUserRemarkServer("");
                }
            }
        });
        builder.setView(layout);
        this.dialog = builder.create();
        this.dialog.show();
    }

    /**
     * Posts each remark field as a string part, with booleans as "true" or "false". The file part
     * and mimeType are added only for a non-empty path. The reply is handled by
     * SaveRemarkCallback.
     */
    public void SaveUserRemarkServer(String attachmentPath) {
        ShowLoading(this, "Saving remark...");
        AsyncHttpPost post = new AsyncHttpPost(AppConstants.UPLOAD_USER_ATTACHMENT);
        post.setTimeout(50000);
        MultipartFormDataBody body = new MultipartFormDataBody();
        body.addStringPart("studentID", String.valueOf(this.UserRecodID));
        body.addStringPart("flipcardID", String.valueOf(this.FlipCardId));
        body.addStringPart("difficultyLevel", String.valueOf(this.RemarkDifflevel));
        body.addStringPart("notShowAgain", String.valueOf(this.chkRemarkNottoShow));
        body.addStringPart("markImportant", String.valueOf(this.chkRemarkImportant));
        body.addStringPart("quickRevision", String.valueOf(this.chkRemarkRevision));
        body.addStringPart("userRemark", String.valueOf(this.strRemark));
        if (!attachmentPath.equals("")) {
            File file = new File(attachmentPath);
            body.addStringPart("mimeType", "image/jpeg");
            body.addFilePart("ImageFile", file);
        }
        post.setBody(body);
        AsyncHttpClient.getDefaultInstance().executeString(post, new SaveRemarkCallback());
    }

    public void RemoveAttachment() {
        ShowLoading(this, "Removing attachment...");
        // The attachment is identified by the user-card id, not by the flip card id.
        Ion.with(this).load(AppConstants.REMOVE_USER_ATTACHMENT + "userFlipcardID=" + String.valueOf(this.lstFlipCardDetails.get(0).getUserFlipcardID())).setLogging("MyTag", Log.VERBOSE).setTimeout(50000).asString().setCallback(new RemoveAttachmentCallback());
    }

    /**
     * Copies the popup's state into the in-memory row and saves it, so reopening the popup shows
     * the saved values without a reload. A null or empty tag keeps the row's old attachment path.
     */
    public void UpdateRemarkLocally() {
        if (this.lstFlipCardDetails.size() > 0) {
            try {
                this.lstFlipCardDetails.get(0).setDifficultyLevel(this.RemarkDifflevel);
                this.lstFlipCardDetails.get(0).setNotShowAgain(this.chkRemarkNottoShow);
                this.lstFlipCardDetails.get(0).setMarkImportant(this.chkRemarkImportant);
                this.lstFlipCardDetails.get(0).setQuickRevision(this.chkRemarkRevision);
                this.lstFlipCardDetails.get(0).setRemark(this.edtRemark.getText().toString());
                if (!(this.btnRemarkAttachment.getTag() == null || this.btnRemarkAttachment.getTag().equals(""))) {
                    this.lstFlipCardDetails.get(0).setAttachmentPath(this.btnRemarkAttachment.getTag().toString());
                    this.btnAttachment.setVisibility(View.VISIBLE);
                }
                this.FlipCardDetailsDao.update(this.lstFlipCardDetails.get(0));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the path on the in-memory row and saves it, so getFlipCardData hides the attachment
     * icon for this card from then on.
     */
    public void removeImagefromLocalDatabase() {
        if (this.lstFlipCardDetails.size() > 0) {
            try {
                this.lstFlipCardDetails.get(0).setAttachmentPath("");
                this.FlipCardDetailsDao.update(this.lstFlipCardDetails.get(0));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same array is given to the listener, which compares the tapped item with these labels by
     * text.
     */
    private void selectImageOptionDialog() {
        CharSequence[] items = new CharSequence[]{getString(R.string.AlrtDialogBuilder_itemTakePhoto), getString(R.string.AlrtDialogBuilder_itemChoosefrmGallery), getString(R.string.AlrtDialogBuilder_itemCancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.AlrtDialogBuilder_titleUploadPic));
        builder.setItems(items, new ImageOptionClickListener(items));
        builder.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result is resolved through its "_data" column to a file
        // path. Any failure, including a null cursor, ends in the selection-failed alert.
        if (requestCode != CAMERA_PIC_REQUEST) {
            if (requestCode == GALLERY_PIC_REQUEST && resultCode == RESULT_OK) {
                try {
                    String[] filePath = new String[]{"_data"};
                    // data.getData() is the content Uri of the picked image; a null intent throws
                    // here and ends in the catch below.
                    Cursor cursor = getContentResolver().query(data.getData(), filePath, null, null, null);
                    try {
                        cursor.moveToFirst();
                        ImageString = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    } finally {
                        cursor.close();
                    }
                    SelectedImagePopup(ImageString, false, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    displayAlert(this, getString(R.string.app_name), getString(R.string.msg_PicSelectionfail), "0");
                }
            }
        } else if (resultCode == RESULT_OK && data != null) {
            // Without an output Uri the camera returns a small bitmap in the "data" extra. It is
            // saved to a file so the preview and the upload can work from a path.
            this.thumbnail = (Bitmap) data.getExtras().get("data");
            ImageString = SaveCapturedImage(this.thumbnail);
            // Marked as captured, so Cancel in the preview deletes the saved file. A picture that
            // could not be saved gives null and the selection-failed alert instead.
            if (ImageString == null) {
                displayAlert(this, getString(R.string.app_name), getString(R.string.msg_PicSelectionfail), "0");
                return;
            }
            SelectedImagePopup(ImageString, true, true, false);
        }
    }

    /**
     * Writes the bitmap as a PNG with a random UUID name under "MelvaVan" on external storage
     * and returns its absolute path, or null when the folder or the file cannot be written. mkdir
     * creates that one folder level only. The quality value of 90 has no effect on PNG, which is
     * lossless.
     */
    public String SaveCapturedImage(Bitmap bitmap) {
        File imgDirectory;
        FileOutputStream fileOutputStream = null;
        // ImageString is the shared static field, so a failure also clears any path left by an
        // earlier pick.
        ImageString = null;
        this.ImageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MelvaVan";
        imgDirectory = new File(this.ImageFilePath);
        if (!imgDirectory.exists()) {
            imgDirectory.mkdir();
        }
        // A random UUID name gives each capture its own file, which Cancel in the preview can
        // delete.
        this.strFileName = "image-" + UUID.randomUUID() + ".png";
        this.ImageFile = new File(this.ImageFilePath + "/" + this.strFileName);
        if (imgDirectory.exists()) {
            try {
                fileOutputStream = new FileOutputStream(this.ImageFile);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                    throw new IOException("The image could not be written.");
                }
                // Flushed and closed before the path is published. On failure the catch closes the
                // stream and the field stays null.
                fileOutputStream.flush();
                fileOutputStream.close();
                ImageString = this.ImageFile.getAbsolutePath();
            } catch (Exception ee) {
                ee.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
        }
        return ImageString;
    }

    /**
     * Shows one image in a preview, with flags for its use. isCaptured makes Cancel delete the
     * file, showOk offers Ok for a new camera or gallery pick, and showRemove offers removal of a
     * stored attachment. Window feature 1 is FEATURE_NO_TITLE.
     */
    private void SelectedImagePopup(final String imagepath, final boolean isCaptured, boolean showOk, boolean showRemove) {
        this.Imagedialog = new Dialog(this);
        this.Imagedialog.requestWindowFeature(1);
        this.Imagedialog.setContentView(R.layout.popup_preview_image);
        ImageView imgRemark = (ImageView) this.Imagedialog.findViewById(R.id.img_photo_view);
        Button btnCancel = (Button) this.Imagedialog.findViewById(R.id.btnCancel);
        Button btnOk = (Button) this.Imagedialog.findViewById(R.id.btnOk);
        Button btnRemove = (Button) this.Imagedialog.findViewById(R.id.btnRemove);
        ProgressBar prgLoadImage = (ProgressBar) this.Imagedialog.findViewById(R.id.prgLoadImage);
        // Ion loads the path into the view behind a placeholder drawable; the progress bar is
        // hidden at once rather than after loading.
        Ion.with(imgRemark).placeholder(R.drawable.default_image).load(imagepath);
        prgLoadImage.setVisibility(View.GONE);
        if (showOk) {
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
        }
        if (showRemove) {
            btnRemove.setVisibility(View.VISIBLE);
        } else {
            btnRemove.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isCaptured) {
                    File file = new File(imagepath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                Imagedialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Imagedialog.dismiss();
                // btnRemarkAttachment exists only after the remark popup has been opened. Without
                // it, Ok just closes the preview and nothing is marked for upload.
                if (btnRemarkAttachment != null) {
                    btnRemarkAttachment.setTag(imagepath);
                    btnRemarkAttachment.setVisibility(View.VISIBLE);
                    isImageLoad = true;
                }
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowConfirmDeleteDialog("Are you sure you want to remove the attachment?", "Yes", "No");
            }
        });
        // Colour 0 makes the dialog window transparent, so only the preview layout is visible.
        this.Imagedialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.Imagedialog.show();
    }

    /**
     * Yes goes on to the camera or gallery choice; No only closes the dialog.
     */
    public void ShowConfirmDialog(String content, String strPositiveText, String strNegativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(content);
        builder.setPositiveButton(strPositiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                selectImageOptionDialog();
            }
        });
        builder.setNegativeButton(strNegativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public void ShowConfirmDeleteDialog(String content, String strPositiveText, String strNegativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(content);
        builder.setPositiveButton(strPositiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // A saved attachment needs the server call. A pick not yet saved is only dropped
                // locally: its icon is hidden, the tag emptied and isImageLoad cleared.
                if (!lstFlipCardDetails.get(0).getAttachmentPath().equals("")) {
                    RemoveAttachment();
                    return;
                }
                if (Imagedialog != null) {
                    Imagedialog.dismiss();
                }
                btnRemarkAttachment.setVisibility(View.GONE);
                btnRemarkAttachment.setTag("");
                isImageLoad = false;
            }
        });
        builder.setNegativeButton(strNegativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * CardNumber is copied into a local before the request, so the callback stays bound to this
     * card.
     */
    public void UpdateLastRevisedDateServer() {
        int cardNumber = this.CardNumber;
        Ion.with(this).load(AppConstants.UPDATE_LAST_REVISED_DATE + "studentID=" + this.UserRecodID + "&&flipcardID=" + this.FlipCardId).setLogging("MyTag", Log.VERBOSE).setTimeout(50000).asString().setCallback(new LastRevisedDateCallback(cardNumber));
    }

    /**
     * Looks the row up again by card number instead of using lstFlipCardDetails, which may hold a
     * different card by the time the reply arrives. The date string is stored exactly as the
     * server sent it.
     */
    public void UpdateLastRevisedDateLocal(int cardNumber, String lastRevisedDate) {
        try {
            this.lstFlipCardUpdate.clear();
            this.lstFlipCardUpdate = this.FlipCardDetailsDao.queryForEq("CardNumber", Integer.valueOf(cardNumber));
            if (this.lstFlipCardUpdate.size() > 0) {
                this.lstFlipCardUpdate.get(0).setLastRevisedDate(lastRevisedDate);
                this.FlipCardDetailsDao.update(this.lstFlipCardUpdate.get(0));
                System.out.println("LAst Revised date updated for Flipcard:" + cardNumber);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
