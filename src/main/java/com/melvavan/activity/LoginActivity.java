/*
 * Runs the login screen: on creation it either forwards an already logged-in user straight to
 * MainActivity, restoring the stored domain, or picks the domain from the first usable local
 * DomainSettings row and saves it before wiring up the form. Login posts the trimmed ID and
 * password with Ion and reads a JSON array reply. On a "true" status it writes login flags to the
 * default SharedPreferences, upserts each returned user into the local ORMLite table through
 * SaveUserDetails, and opens MainActivity. A forgot-password popup checks the e-mail and sends a
 * reset request, showing the server's message. The prefs and dialog fields are shared between
 * these flows and their asynchronous callbacks.
 */
package com.melvavan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.beans.DomainSettings;
import com.melvavan.beans.UserDetailsBean;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.utils.EmailValidator;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to login the user.
 */
public class LoginActivity extends BaseActivity {

    Button btnLogin, btnRegister;
    /**
     * txtUsername and txtPassword are bound once in initComponents. edtEmailID is rebound each
     * time the forgot-password popup is built and is read by that popup's reset button.
     */
    EditText txtUsername, txtPassword , edtLoginID,edtEmailID;
    TextView txtForgotPass;
    /**
     * Created in CheckForAuthentication and dismissed from its Ion callback, either on the error
     * branch or in the finally block.
     */
    ProgressDialog progress;
    /**
     * Holds the most recently parsed login response; each reply replaces it.
     */
    JSONArray jsonArray;
    ImageView imgSettings;
    LinearLayout linFrgamentContainer;

    ViewTreeObserver.OnGlobalLayoutListener GlobalLayListner = null;
    Dao<UserDetailsBean,Integer> UserDao = null;
    Dao<DomainSettings,Integer>DomainSettingsDao = null;
    /**
     * Loaded from the DomainSettings table in onCreate and read only by the domain-selection loop.
     */
    List<DomainSettings>lstdomainSettings;
    /**
     * Built with this activity as its context when the activity is constructed; its ClearAllData
     * runs after a successful login.
     */
    DatabaseHelper dh = new DatabaseHelper(LoginActivity.this);
    List<DomainSettings>lstdomainSettingsFinal = new ArrayList<>();
    EmailValidator emailValidator = new EmailValidator();
    /**
     * Reassigned by every ShowForgotPassPopup call; the reset callback dismisses whichever popup
     * is current.
     */
    Dialog dialog;

    /**
     * Assigned at the start of onCreate, before any listener or callback can read it. Keys used
     * here are IsLogin, Domain_Name, Last_Login, Login_ID, UserRecordId and UserName.
     */
    private SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setCustomActionBar("Login", this);
        getActionBar().hide();

        prefs =  PreferenceManager.getDefaultSharedPreferences(this);
        // A saved IsLogin flag skips domain selection entirely and reuses the Domain_Name stored
        // at an earlier launch. No return follows, so the view setup at the end of onCreate still
        // runs before the activity closes.
        if(prefs.getBoolean("IsLogin",false)){
            AppConstants.DOMAIN_NAME =  prefs.getString("Domain_Name", "");
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);
        }
        else{

             // The empty list is assigned before the query, so a failed query leaves size 0 and
             // the else branch applies the fallback domain.
             lstdomainSettings = new ArrayList<DomainSettings>();
            try {
                DomainSettingsDao = getHelper(LoginActivity.this).getDomainSettingsDao();
                lstdomainSettings = DomainSettingsDao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if(lstdomainSettings.size()>0){

                // The first active row with a domain decides. With rows [active "a", inactive
                // "b"] the result is "a"; the fallback domain is left only when no row is active.
                for(int i=0;i<lstdomainSettings.size();i++){

                    // A row is usable only when its name is non-null, non-empty and active. Any
                    // other row writes the fallback and lets the loop continue.
                    if(lstdomainSettings.get(i).getDomainName()==null || lstdomainSettings.get(i).getDomainName().equals("") || !lstdomainSettings.get(i).isActive()){

                       AppConstants.DOMAIN_NAME ="app-domain.example";
                    }else {
                        AppConstants.DOMAIN_NAME = lstdomainSettings.get(i).getDomainName();
                        break;
                    }
                }
            }
            else{
                AppConstants.DOMAIN_NAME ="app-domain.example";
            }
            // The chosen domain is persisted so the logged-in path above can restore it on the
            // next launch; commit writes synchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Domain_Name",AppConstants.DOMAIN_NAME);
            editor.commit();
            System.out.println("Domain Name is="+AppConstants.DOMAIN_NAME);
        }
        // Both flags are set after DOMAIN_NAME has been assigned in either branch.
        AppConstants.ISINCOMPLETE_TEST=false;
        AppConstants.initComponents();
        // Must run before setEvents, which dereferences the view fields found here.
        initComponents();
        setEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu resource the settings popup inflates; Refresh is hidden here as well.
        getMenuInflater().inflate(R.menu.menu, menu);
        menu.findItem(R.id.menu_Refresh).setVisible(false);
        menu.findItem(R.id.menu_Settings).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item_settings id opens DomainSettingsActivity; every other item falls through
        // to the superclass.
        if (item.getItemId() == R.id.item_settings)
        {
            Intent intent = new Intent(LoginActivity.this, DomainSettingsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    public void initComponents()
    {

        // These lookups depend on R.layout.login_activity having been set in onCreate.
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        txtUsername = (EditText) findViewById(R.id.txtLoginId);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        txtForgotPass = (TextView) findViewById(R.id.txtForgotPass);
        imgSettings = (ImageView) findViewById(R.id.img_settings);
    }

    public void setEvents()
    {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                loginUser();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        txtForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ShowForgotPassPopup();
            }
        });

        imgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(view);
            }
        });

    }

    /**
     * Method used for the authentication users
     */

    protected void loginUser()
    {
        // Checks run in order: login ID, then password, then connectivity, and only the first
        // failure alerts. Both fields blank, or holding only spaces, shows just the e-mail prompt
        // because of the trim.
        String login_id = txtUsername.getText().toString().trim();
        String strPass = txtPassword.getText().toString().trim();


        if(login_id == null || (login_id != null && login_id.length() == 0))
        {
            displayAlert(LoginActivity.this, getString(R.string.app_name), "Please enter your Email ID", "0");
        }
        else if(strPass == null || (strPass != null && strPass.length() == 0))
        {
            displayAlert(LoginActivity.this, getString(R.string.app_name), "Please enter your password", "0");
        }

        else
        {
            // Without a connection only the alert is shown and no request is sent.
            boolean status = isOnline(LoginActivity.this);
            if(status == true)
            {

                CheckForAuthentication();

            }
            else
            {
                displayAlert(LoginActivity.this, getString(R.string.app_name), getString(R.string.strInternetConnectionError),"0");
            }
        }
    }

    /**
     * Method to check or verify that user is valid or not by hitting the web service
     */

    public void CheckForAuthentication()
    {
        // The indeterminate dialog stays up until the callback dismisses it; the field keeps a
        // reference for that.
        progress = ProgressDialog.show(this, "Logging user", "Please wait...", true);
        // The login ID is trimmed as in loginUser; the password is posted as typed.
        final String strlogin_id = txtUsername.getText().toString().trim();
        String strPass = txtPassword.getText().toString();

        try
        {
            // Fields go out as body parameters named loginID and password, with verbose Ion
            // logging tagged by this class name. The timeout is 50 * 1000 ms, that is 50 seconds.
            Ion.with(LoginActivity.this)
                    .load(AppConstants.LOGIN_AUTHENTICATION)
                    .setLogging(getClass().getName(), Log.VERBOSE)
                    .setTimeout(50 * 1000)
                    .setBodyParameter("loginID",strlogin_id)
                    .setBodyParameter("password", strPass)

                    .asString()

                    .setCallback(new FutureCallback<String>()
                    {
                        @Override
                        public void onCompleted(Exception e,String strLogin)
                        {

                            // On a failed request the alert is shown and the dialog closed here.
                            // When strLogin is also null the block below is skipped, so this is
                            // the only dismissal on that path.
                            if (e != null) {
                                e.hashCode();
                                System.out.print("HASh CODE==" + e);
                                e.printStackTrace();
                                displayAlert(LoginActivity.this, getString(R.string.app_name), getString(R.string.errMsg_LoginFailed), "0");
                                progress.dismiss();
                            }

                            if(strLogin != null)
                            {
                                try {
                                    // The reply must be a JSON array of objects, each carrying
                                    // TransactionStatus. Every element is processed, so an array
                                    // holding a "true" and a "false" entry both navigates and
                                    // alerts.
                                    jsonArray = new JSONArray(strLogin);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectLOGIN = (JSONObject) jsonArray.get(i);
                                        String strTransStatus = jsonObjectLOGIN.getString("TransactionStatus");

                                        // Compared as a string. A value other than "true" or
                                        // "false" does nothing for that element.
                                        if(strTransStatus.equals("true"))
                                        {
                                            Date inputDate = new Date();
                                            // Last_Login is stored as a locale-formatted date-time
                                            // string, not as a timestamp.
                                            String strDate = DateFormat.getDateTimeInstance().format(inputDate);
                                            System.out.println(strDate);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putBoolean("IsLogin", true);
                                            editor.putString("Last_Login", strDate);
                                            editor.putString("Login_ID",strlogin_id);
                                            editor.commit();
                                            // USER must be a JSON array. Each entry goes through
                                            // SaveUserDetails, which also overwrites UserRecordId
                                            // and UserName in prefs, so with two users the second
                                            // one's values remain.
                                            JSONArray jsonArrayUser   = (JSONArray)jsonObjectLOGIN.get("USER");
                                            for(int j=0;j<jsonArrayUser.length();j++) {
                                                JSONObject jsonObjectUser = (JSONObject) jsonArrayUser.get(j);
                                                SaveUserDetails(jsonObjectUser);
                                            }

                                            // Runs only after the user rows above are saved; the
                                            // shared tab index is then reset to 0 before
                                            // MainActivity is launched.
                                            dh.ClearAllData();
                                            AppConstants.TAB_POSITION=0;
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();

                                        }

                                        if(strTransStatus.equals("false"))
                                        {
                                            // Wrong credentials only alert; the dialog is closed
                                            // in the finally block below.
                                            displayAlert(LoginActivity.this, getString(R.string.app_name), getString(R.string.errMsg_LoginPassIncorrect), "0");
                                        }
                                    }
                                }
                                catch (JSONException err)
                                {
                                    err.printStackTrace();
                                    // Non-array JSON, a non-object element, or a missing
                                    // TransactionStatus or USER key all end here with the generic
                                    // login-failed message.
                                    displayAlert(LoginActivity.this, getString(R.string.app_name), getString(R.string.errMsg_LoginFailed), "0");
                                }

                                finally
                                {
                                    // Reached only when a response body arrived. A JSON error
                                    // shows the login-failed alert above before this closes it.
                                    progress.dismiss();

                                }
                            }
                        }
                    });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Method to save the user details which are ok come from server side
     * @param jsonObject user details received from the server
     */

    public void SaveUserDetails(JSONObject jsonObject)
    {
        try
        {
            // Upsert keyed on the LoginID column: when matches exist only the first is updated,
            // otherwise a new row is created from the same JSON fields.
            List<UserDetailsBean> UserList = new ArrayList<>();
            UserDetailsBean userDetailsBean = new UserDetailsBean();
            UserDao = getHelper(this).getUserDetailDao();
            // A missing LoginID key throws a JSONException before anything is written, but the
            // finally block still tries to update prefs.
            UserList = UserDao.queryForEq("LoginID",jsonObject.getString("LoginID"));

            if(UserList.size()>0)
            {
                // Every field, UserRecordID included, is overwritten on the existing row, which is
                // then saved with update.
                UserList.get(0).setUserRecordID(jsonObject.getInt("UserRecordID"));
                UserList.get(0).setLoginID(jsonObject.getString("LoginID"));
                UserList.get(0).setFirstName(jsonObject.getString("FirstName"));
                UserList.get(0).setLastName(jsonObject.getString("LastName"));
                UserList.get(0).setMobileNumber(jsonObject.getString("MobileNumber"));
                UserList.get(0).setEmailID(jsonObject.getString("EmailID"));
                UserList.get(0).setAccountStatus(jsonObject.getBoolean("AccountStatus"));
                UserList.get(0).setRegisteredDate(jsonObject.getString("RegisteredDate"));
                UserList.get(0).setUserType(jsonObject.getInt("UserType"));
                UserList.get(0).setCategory(jsonObject.getString("Category"));
                // DOB is the only optional key. Any other missing key throws before update, so the
                // stored row is left unchanged.
                if(jsonObject.has("DOB"))
                {
                    UserList.get(0).setDOB(jsonObject.getString("DOB"));
                }

                UserDao.update(UserList.get(0));
            }
            else
            {
                userDetailsBean.setUserRecordID(jsonObject.getInt("UserRecordID"));
                userDetailsBean.setLoginID(jsonObject.getString("LoginID"));
                userDetailsBean.setFirstName(jsonObject.getString("FirstName"));
                userDetailsBean.setLastName(jsonObject.getString("LastName"));
                userDetailsBean.setMobileNumber(jsonObject.getString("MobileNumber"));
                userDetailsBean.setEmailID(jsonObject.getString("EmailID"));
                userDetailsBean.setAccountStatus(jsonObject.getBoolean("AccountStatus"));
                userDetailsBean.setRegisteredDate(jsonObject.getString("RegisteredDate"));
                userDetailsBean.setUserType(jsonObject.getInt("UserType"));
                userDetailsBean.setCategory(jsonObject.getString("Category"));
                // As in the update branch, only DOB may be absent; a missing required key stops
                // the method before create.
                if(jsonObject.has("DOB"))
                {
                    userDetailsBean.setDOB(jsonObject.getString("DOB"));
                }
                UserDao.create(userDetailsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLException sqlerr)
        {
            sqlerr.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Prefs are written even when the database step failed, as long as the JSON has the
            // keys. A missing UserRecordID throws at getInt before any put, so nothing is
            // committed.
            SharedPreferences.Editor editor = prefs.edit();
            try {
                editor.putInt("UserRecordId",jsonObject.getInt("UserRecordID"));
                editor.putString("UserName",jsonObject.getString("FirstName"));
                editor.commit();
                System.out.println("USER Record id="+jsonObject.getInt("UserRecordID"));
            } catch (JSONException err) {
                err.printStackTrace();
            }
        }
    }

    public void ShowForgotPassPopup()
    {
        // This plain Dialog is replaced at the builder's create call below. The back button's
        // listener reads the field at click time, so it dismisses the dialog that is actually
        // shown.
        dialog = new Dialog(LoginActivity.this);



        AlertDialog.Builder  builder = new AlertDialog.Builder(LoginActivity.this);
        LayoutInflater inflater =  (LayoutInflater) getSystemService(getBaseContext().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_forgotpass,null,false);
        // Back presses and outside taps cannot close the popup; only the back image or a
        // successful reset closes it.
        builder.setCancelable(false);
        // Rebinding the field to this popup's view means later reset callbacks clear the text of
        // the popup currently shown.
        edtEmailID = (EditText)layout.findViewById(R.id.txtEmail);
        ImageView img_back = (ImageView)layout.findViewById(R.id.imgBack);
        Button btnReset = (Button)layout.findViewById(R.id.btnReset);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // the e-mail field serves as the login id as well
            String strLoginID =  edtEmailID.getText().toString().trim();
            String strEmailID =  edtEmailID.getText().toString().trim();

            // Blank input alerts. Input rejected by EmailValidator, such as "abc", is cleared
            // before the alert. Only valid input reaches ResetPassword.
            if (strEmailID == null || (strEmailID != null && strEmailID.length() == 0))
            {
                displayAlert(LoginActivity.this, getString(R.string.app_name), "Please enter your Email Id", "0");
            }
            else if (!emailValidator.validate(strEmailID))
            {
                edtEmailID.setText("");
                displayAlert(LoginActivity.this, getString(R.string.app_name),getString(R.string.errMsg_invalidEmail), "0");
            }

            else
            {
                // The same trimmed text is passed as both login ID and e-mail.
                ResetPassword(strLoginID,strEmailID);

            }
            }
        });

        builder.setView(layout);
        dialog = builder.create();
        dialog.show();

    }

    public void ResetPassword(String loginID,String emailID)
    {
        try
        {
            // The loading dialog opens before the request and is closed first thing in the
            // callback, whatever the outcome.
            ShowLoading(LoginActivity.this,"Resetting password...");
            Ion.with(LoginActivity.this)
                    .load(AppConstants.RESET_PASSWORD+"loginID="+URLEncoder.encode(loginID, "UTF-8")+"&&"+"emailID="+URLEncoder.encode(emailID, "UTF-8"))
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String str_ForgotPass) {

                            StopLoadingDialog();
                            if (e != null) {
                                e.printStackTrace();
                                displayAlert(LoginActivity.this, getString(R.string.app_name), getString(R.string.errMsg_someproblemoccuers), "0");
                            }

                            if (str_ForgotPass != null)
                            {
                                try
                                {
                                    // The reply must be a JSON object. Without a Message key
                                    // nothing is shown and the popup stays open.
                                    JSONObject jsonObjectIntro = new JSONObject(str_ForgotPass.toString());
                                    if (jsonObjectIntro.has("Message"))
                                    {
                                        String strMessage = jsonObjectIntro.getString("Message");
                                        displayAlert(LoginActivity.this, getString(R.string.app_name), strMessage, "0");

                                        // A transaction of "1" closes the popup. Any other value
                                        // clears the e-mail field for another try. A missing
                                        // transaction key throws into the catch after the message
                                        // is already shown.
                                        if(jsonObjectIntro.getString("transaction").equals("1"))
                                        {
                                            if(dialog!=null) {
                                                dialog.dismiss();
                                            }
                                        }

                                        else
                                        {
                                            edtEmailID.setText("");
                                        }
                                    }
                                }
                                catch (JSONException e1)
                                {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
        }
        catch (Exception e)
        {
            // Ion runs the request asynchronously, so the loading dialog is closed in the callback,
            // or here when the request could not be started.
            e.printStackTrace();
            StopLoadingDialog();
        }
    }

    public void showMenu(View v)
    {
        // The popup is themed by wrapping the application context with the PoppupMenu style rather
        // than using the activity theme.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getApplicationContext(), R.style.PoppupMenu);
        PopupMenu popup = new PopupMenu(ctw, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        // Mirrors the options menu: Refresh hidden, Settings shown.
        popup.getMenu().findItem(R.id.menu_Refresh).setVisible(false);
        popup.getMenu().findItem(R.id.item_settings).setVisible(true);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item)
            {

            // Only Settings opens DomainSettingsActivity; returning true marks every click as
            // handled.
            if (item.getItemId() == R.id.item_settings)
            {
                        Intent intent = new Intent(LoginActivity.this, DomainSettingsActivity.class);
                        startActivity(intent);
                }

                return true;
            }
        });

        // Displayed anchored to the view that was tapped, the settings image.
        popup.show();

    }



}
