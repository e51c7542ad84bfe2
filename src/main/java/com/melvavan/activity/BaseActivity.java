/*
 * Shared base for the app's screens: it builds a custom action bar whose back and home controls
 * route between screens, and it offers static helpers for alerts, loading dialogs, connectivity
 * checks, and number and time formatting. setCustomActionBar has to run before gotoHomeScreen or
 * the lifecycle callbacks can do their work, because it stores the calling activity, the
 * preferences and the action-bar views they read. The static alert and progress fields are shared
 * by every instance and hold the newest dialog. AppConstants.DOMAIN_NAME is reloaded from the
 * "Domain_Name" preference at action-bar setup, when state is saved and on restart.
 */
package com.melvavan.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.R;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "Instantiatable", "Instantiatable" })
public class BaseActivity extends Activity{

	TextView txtScreenlabel,txtUserName;
	ImageView img_back;
	ImageView img_home;
	// Shared by all screens; displayAlert and displayAlertContext replace it with each new dialog
	// they build.
	public static AlertDialog alert;
	// Set by each ShowLoading and ShowLoadingWOCancel call, so StopLoadingDialog and the Cancel
	// button act on the newest loading dialog only.
	public static ProgressDialog progress;
	// Stays null until setCustomActionBar runs; onSaveInstanceState and onRestart skip their work
	// while it is null.
	Activity activity;
	LinearLayout linHome;
	ImageView imgapplogo;
	ProgressBar prg_LoadHome;
	RelativeLayout relBack;
	// Created lazily by either getHelper overload and cleared by closeHelper, so one helper lives
	// per instance at a time.
	private DatabaseHelper databaseHelper=null;
	private SharedPreferences prefs;
	// Holds the latest details popup; its OK button reads this field at click time.
	Dialog dialog;
	static boolean boolDialogResponse;
	static String strReturn="";
	
	public BaseActivity()
	{
		
	}
	// Re-reads the domain from preferences before saving it under "Domain_Name", so the bundle
	// holds the current stored value, or an empty string when none is stored.
	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		if(activity!=null){
	    	AppConstants.DOMAIN_NAME=PreferenceManager.getDefaultSharedPreferences(activity).getString("Domain_Name", "");	    	
	    	outstate.putString("Domain_Name", AppConstants.DOMAIN_NAME);
	  	}
		  
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
			if(newConfig.orientation!=Configuration.ORIENTATION_LANDSCAPE){
				int orientation=newConfig.orientation;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass that calls super.onCreate triggers AppConstants.initComponents here.
		AppConstants.initComponents();
		
	}
	

	// Closes the helper this instance holds, if any, and drops it, so a later getHelper call
	// makes a new one.
	public void closeHelper(Activity activity)
	{
		if (databaseHelper != null) 
		{
			databaseHelper.close();
			databaseHelper= null;
		}
	}
	// Repeated calls return the same helper until closeHelper drops it.
	public DatabaseHelper getHelper(Activity activity)
	{
		if (databaseHelper == null) 
		{
			databaseHelper= new DatabaseHelper(activity);
		}
		return databaseHelper;
	}
	
	// Shares the field with the Activity overload, so whichever overload runs first decides which
	// context the helper is built with.
	public DatabaseHelper getHelper(Context context)
	{
		if (databaseHelper == null) 
		{
			databaseHelper= new DatabaseHelper(context);
		}
		return databaseHelper;
	}
	
	public static Typeface SetCustomFont(String strPath, Context context)
	{
		// Loads the font from the app's assets at the given path; each call builds a new Typeface.
		Typeface font = Typeface.createFromAsset(context.getAssets(), strPath);
		return font;
	}
	
	public static boolean isOnline(Activity act) {  
        ConnectivityManager connectivityManager  
             = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);  
        // A null result means no active network, and the short-circuit returns false before any
        // method is called on it.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();  
        // Returns true only when the network is connected or connecting, available, and connected;
        // each later check fetches the active network info again.
        return info != null && info.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();  
    }
	
	
	@SuppressLint("NewApi")
	 @SuppressWarnings("deprecation")
	public void setCustomActionBar(String strscreenName, final Activity act)
	 {
		 // Storing the screen lets gotoHomeScreen, onSaveInstanceState and onRestart reach it
		 // later.
		 activity=act;
		 prefs=PreferenceManager.getDefaultSharedPreferences(act);
		 AppConstants.DOMAIN_NAME=PreferenceManager.getDefaultSharedPreferences(act).getString("Domain_Name", "");
		 ActionBar actbar;
		 actbar=null;
			// The screen's theme must supply an action bar, because the result is used without a
			// null check.
			actbar = act.getActionBar();
			actbar.setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.ActionBar_bg)));
			
			actbar.setDisplayShowTitleEnabled(false);
			actbar.setDisplayShowCustomEnabled(true);
			// Hiding the default title and home icon leaves only the custom view inflated below.
			actbar.setDisplayShowHomeEnabled(false);
			actbar.setTitle("");
			// Inflating through the action bar's themed context makes the custom view use the
			// action bar's styling.
			LayoutInflater cv = (LayoutInflater) act.getActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = cv.inflate(R.layout.actionbar_layout, null);
			 imgapplogo=(ImageView)view.findViewById(R.id.app_logo);
			 img_back=(ImageView)view.findViewById(R.id.imgBack);
			 img_home=(ImageView)view.findViewById(R.id.imgHome);
			 prg_LoadHome=(ProgressBar)view.findViewById(R.id.prg_laodHome);
			 txtUserName=(TextView)view.findViewById(R.id.txtUserName);			
			 linHome=(LinearLayout)view.findViewById(R.id.linHome);
			 relBack=(RelativeLayout)view.findViewById(R.id.relback);
			 
			 
			 txtScreenlabel=(TextView)view.findViewById(R.id.txt_screenName);
			 txtScreenlabel.setText(strscreenName);
			 
			 actbar.setCustomView(view);
			
			 // Shows the saved user name, or an empty label when none has been stored.
			 String strUserName=prefs.getString("UserName","");
			 if(strUserName!=null)
			 {
				 txtUserName.setText(strUserName);
			 }
			 
			// These checks are independent, so one screen can match several. Home is hidden on the
			// test, main, login, registration, domain settings and flip card screens, and back is
			// hidden on the login and test screens.
			if(act instanceof TestActivity)
			{
				linHome.setVisibility(View.GONE);
			}
			if(act instanceof MainActivity||act instanceof LoginActivity||act instanceof RegistrationActivity || act instanceof DomainSettingsActivity)
			{
				linHome.setVisibility(View.GONE);
			}
			if(act instanceof LoginActivity||act instanceof TestActivity)
			{
				img_back.setVisibility(View.GONE);
			}
			if(act instanceof FlipCardActivity) {
				linHome.setVisibility(View.GONE);
			}
			
			// The back area normally just finishes the screen. The profile editor instead restarts
			// MainActivity in a new, cleared task. The test submission screen goes to
			// TestCenterActivity when AppConstants.ISINCOMPLETE_TEST is false, and only finishes
			// when it is true.
			relBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(act instanceof Edit_MyProfileActivity){
						Intent i = new Intent(act,MainActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						act.finish();
					}
					if(act instanceof TestSubmissionActivity){					
						if(!AppConstants.ISINCOMPLETE_TEST){
							Intent i = new Intent(act,TestCenterActivity.class);
							// With CLEAR_TOP, an existing TestCenterActivity on the stack is
							// reused and the screens above it are removed.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							act.finish();
						} else {
							act.finish();
						}
					}
					else{				
						act.finish();
					}
				}
			});
	
			
			// On the test and answer-check screens, leaving asks for confirmation through a YES/NO
			// dialog; every other screen goes home at once.
			img_home.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					if(act instanceof TestActivity||act instanceof CheckAnswerActivity )
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(act);
						builder.setTitle("Warning");
						builder.setMessage("Are you sure you want to Exit Test?");
						builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface,
										int which) {
									dialogInterface.cancel();
									gotoHomeScreen(act);
									
								}

							});

						builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
								int which) {
								dialog.cancel();

							}
						});
						builder.show();
					}
					else
					{
						gotoHomeScreen(act);
					}
				}
			});

			// Same routing as the home icon, so the whole home area responds to taps.
			linHome.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					if(act instanceof TestActivity||act instanceof CheckAnswerActivity )
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(act);
						builder.setTitle("Warning");
						builder.setMessage("Are you sure you want to Exit Test?");
						builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface,
										int which) {
									dialogInterface.cancel();
									gotoHomeScreen(act);
									
								}

							});

						builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
								int which) {
								dialog.cancel();

							}
						});
						builder.show();
					}
					else
					{
						gotoHomeScreen(act);
					}
				}
			});
			
			
	 }
	 
	 // Swaps the home icon for a spinner, starts MainActivity and finishes the current screen. It
	 // relies on the views set by setCustomActionBar; without them, the exception is caught and
	 // printed and no navigation happens.
	 @SuppressLint("NewApi")
	public void gotoHomeScreen(Activity act)
	 {
		 
		 if (act!= null) {
			 				 
				try {
					
					prg_LoadHome.setVisibility(View.VISIBLE);
					img_home.setVisibility(View.GONE);
					
					act.startActivity( new Intent(act, MainActivity.class));
					act.finish();					 
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			   
				}
	 }
	
	 // Shows a fixed information layout whose only control is an OK button.
	 public void ShowSubscriptionDetailsPopup(Context context){
				
		 dialog  = new Dialog(context);
		 AlertDialog.Builder ad = new AlertDialog.Builder(context);
			
		 LayoutInflater adbInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View eulayout = adbInflater.inflate(R.layout.popup_subscription_details_available, null,false);
		 Button btnOk =(Button)eulayout.findViewById(R.id.btnOk);
		 
		 
		 btnOk.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {			
				dialog.dismiss();			
			}});		 
		 ad.setView(eulayout);
		
		 // This replaces the Dialog created above before any click can happen, so the OK listener
		 // dismisses the dialog that is actually shown.
		 dialog = ad.create();
		 dialog.show();
			
		}
	 
	 
	

// Fills the subscription layout from the JSON object. The four amounts are shown with a "Rs. "
// prefix and two decimals, so a TotalAmount of "1500" shows as "Rs. 1500.00"; the two dates are
// shown as given.
public void ShowDetailsPopup(Context context,JSONObject object){
	
	 dialog  = new Dialog(context);
	 AlertDialog.Builder ad = new AlertDialog.Builder(context);
		
	 LayoutInflater adbInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 View eulayout = adbInflater.inflate(R.layout.popup_subscription_details, null,false);
	 TextView txtTotalAmount = (TextView)eulayout.findViewById(R.id.txtTotalAmount);
	 TextView txtPayableAmount = (TextView)eulayout.findViewById(R.id.txtPayableAmount);
	 TextView txtAmountPaid = (TextView)eulayout.findViewById(R.id.txtAmountPaid);
	 TextView txtDueAmount = (TextView)eulayout.findViewById(R.id.txtDueAmount);
	 TextView txtSubscriptionDate = (TextView)eulayout.findViewById(R.id.txtSubscriptionDate);
	 TextView txtPackageExpiried = (TextView)eulayout.findViewById(R.id.txtPackageExpiried);
	 Button btnOk =(Button)eulayout.findViewById(R.id.btnOk);
	 
	 // A missing key throws JSONException at that field; the exception is printed, and that field
	 // and all later ones keep their layout defaults. A non-numeric amount makes
	 // formatTwoDecimalplace throw NumberFormatException, which passes to the caller.
	 try {
			txtTotalAmount.setText("Rs. "+formatTwoDecimalplace(object.getString("TotalAmount")));
			txtPayableAmount.setText("Rs. "+formatTwoDecimalplace(object.getString("PayableAmount")));
			txtAmountPaid.setText("Rs. "+formatTwoDecimalplace(object.getString("AmountPaid")));
			txtDueAmount.setText("Rs. "+formatTwoDecimalplace(object.getString("DueAmount")));
			txtSubscriptionDate.setText(object.getString("SubscriptionDate"));
			txtPackageExpiried.setText(object.getString("PackageExpiried"));
			
		} catch (JSONException e) {			
			e.printStackTrace();
		}
	 
	 btnOk.setOnClickListener(new View.OnClickListener() {			
		public void onClick(View v) {			
			dialog.dismiss();			
		}});		 
	 ad.setView(eulayout);
	
	 dialog = ad.create();
	 dialog.show();
		
	}
	 
	 // Confirms leaving an unsubmitted test. YES records the time spent through DatabaseMethods
	 // before restarting MainActivity; NO only closes the dialog.
	 public void ShowExitDialog(final Activity act){
		 final DatabaseMethods db=new DatabaseMethods(act);
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle(act.getResources().getString(R.string.app_name));
			builder.setMessage("Your test is not submitted yet. Are you sure you want to exit the test? You can resume the test later by clicking the Incomplete Tests tab.");
		builder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							
							db.saveTimeSpent();
							dialogInterface.cancel();
							Intent intent = new Intent(act, MainActivity.class);
							act.finish();
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// setFlags replaces the flags rather than adding to them, so the
							// intent ends with only NEW_TASK and CLEAR_TASK, which start
							// MainActivity in a fresh task.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							act.startActivity(intent);
							
							
						}

					});

					builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
						
					}
				});
				builder.show();
	 }
	 
	 
	 // Shows a blocking alert that cannot be cancelled by back or outside taps. Its Ok button only
	 // dismisses the alert when strFinish is "0" in any case; any other value also finishes the
	 // calling activity.
	 public static void displayAlert(final Activity context,
				String strAlertTitle, String strAlertMessage,final String strFinish) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(strAlertTitle);
			builder.setMessage(strAlertMessage)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									if(strFinish.equalsIgnoreCase("0")){
										dialog.dismiss();											
									}
									else
									{
										dialog.dismiss();
										context.finish();
									}
								}
							});

			
				// A previous alert that is still showing is not dismissed here; only the static
				// reference to it is dropped before being replaced.
				if(alert != null){
					if(alert.isShowing()){
						if(!context.isFinishing()){
							alert =  null;
						}
						
					}
				}

				alert = builder.create();
				// Skipping show while the activity is finishing avoids attaching a dialog to a
				// window that is closing.
				if(!context.isFinishing()){
				alert.show();
				}

		}
	 // Like displayAlert, but for any Context; Ok only dismisses, whatever strFinish holds. Any
	 // exception while building or showing the alert is printed and swallowed.
	 public static void displayAlertContext(final Context context,
				String strAlertTitle, String strAlertMessage,final String strFinish) {
		 try
		 {
			 				 
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(strAlertTitle);
				builder.setMessage(strAlertMessage)
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										if(strFinish.equalsIgnoreCase("0")){
											dialog.dismiss();											
										}
										else
										{
											dialog.dismiss();
										}
									}
								});

				
					if(alert != null){
						if(alert.isShowing()){
							  
								alert =  null;
							
							
						}
					}

					alert = builder.create();
					
					alert.show();
					
				
		 }
		 catch (Exception e) {
				e.printStackTrace();
		 }
	 }

	public static String formatTwoDecimalplace(String value)
    {
    	String strFormat="";
    	// Parses as float and rounds to two places, so "7.5" gives "7.50". A null value makes
    	// parseFloat throw NullPointerException, and the default locale decides the decimal
    	// separator.
    	float value1=Float.parseFloat(value);
    	strFormat=String.format("%.2f", value1);
    	return strFormat;
    }
	
	// Maps a server response code to a message. Login, registration and validation problems show
	// as blocking alerts; missing-ID problems show as short toasts. Codes not listed show nothing.
	public void showErrorMessage(int intResponseCode,final Activity act)
	{
		
		
		
		
		// Codes 1, 2, 99 and 101 share one generic retry message. This check stands apart from the
		// chain below.
		if (intResponseCode == 1 || intResponseCode == 2 || intResponseCode==99 || intResponseCode==101) { 
			BaseActivity.displayAlert(act,act.getString(R.string.app_name),"Some Problem occurs, Please try again.","0");
																			
		}	
		if(intResponseCode == 3)
		{
			BaseActivity.displayAlert(act,act.getString( R.string.app_name),"Login ID and Password required","0");
		}
		else if(intResponseCode == 4)
		{
			  Toast.makeText(act, "Login ID required", Toast.LENGTH_SHORT).show();							 			 
		}
		else if(intResponseCode == 5)
		{							 
			BaseActivity.displayAlert(act, act.getString(R.string.app_name),"Password required", "0");
		}
		else if(intResponseCode == 219)
		{
			BaseActivity.displayAlert(act,act.getString( R.string.app_name)," Account block","0");
	         
		}
		else if(intResponseCode ==  202)
		{
			BaseActivity.displayAlert(act, act.getString( R.string.app_name),"Authentication failed", "0");
			  									 
		}
		else if(intResponseCode == 202)
		{
			BaseActivity.displayAlert(act,act.getString( R.string.app_name),"Authentication failed", "0");
					
		}
		
		
		
		else if(intResponseCode == 6)
		{
			Toast.makeText(act, "User Record ID required", Toast.LENGTH_SHORT).show();
		}
		else if(intResponseCode == 7)
		{
			Toast.makeText(act, "No package category found", Toast.LENGTH_SHORT).show();
		}
		else if(intResponseCode == 8)
		{
			Toast.makeText(act, "packageID required", Toast.LENGTH_SHORT).show();
		}
		else if(intResponseCode == 9)
		{
			Toast.makeText(act, "packageID and userRecordID required", Toast.LENGTH_SHORT).show();
		}
		else if(intResponseCode == 10)
		{
			Toast.makeText(act, "userRecordID,packageID and testCategoryID required", Toast.LENGTH_SHORT).show();
		}
		else if(intResponseCode == 11)
		{
			Toast.makeText(act, "testCategoryID required", Toast.LENGTH_SHORT).show();
		}
		else if(intResponseCode == 204)
		{
			BaseActivity.displayAlert(act, act.getString( R.string.app_name),"Login Id already taken, please try another", "0");
		}
		else if(intResponseCode == 212)
		{
			BaseActivity.displayAlert(act,act.getString( R.string.app_name),"Email Id already taken, please try another", "0");
		}
		else if(intResponseCode == 233)
		{
			Toast.makeText(act, "Course is required.", Toast.LENGTH_SHORT).show();
		} 
		else if(intResponseCode == 12)
		{
			BaseActivity.displayAlert(act,act.getString( R.string.app_name),"Please enter full name", "0");
		}
		else if(intResponseCode == 13)
		{
			BaseActivity.displayAlert(act, act.getString( R.string.app_name),"Full name is invalid", "0");
		}
		else if(intResponseCode == 14)
		{
			BaseActivity.displayAlert(act,act.getString( R.string.app_name),"Please enter mobile number", "0");
		}
		else if(intResponseCode == 15)
		{
			BaseActivity.displayAlert(act,act.getString( R.string.app_name),"Mobile number is invalid", "0");
		}
		else if(intResponseCode == 16)
		{
			BaseActivity.displayAlert(act,act.getString( R.string.app_name),"Please enter Email ID", "0");		
		}
		else if(intResponseCode == 17)
		{
			BaseActivity.displayAlert(act, act.getString( R.string.app_name),"Email ID is invalid", "0");				
		}	
		else if(intResponseCode == 18)
		{
			Toast.makeText(act,"Package category id required", Toast.LENGTH_SHORT).show();
		}
		
	}
	public static void ShowLoading(Activity act,String strMessage)
	{
		// Each call replaces the static field without dismissing an earlier loading dialog.
		progress = new ProgressDialog(act);		
		progress.setTitle("Please wait");
				
		SpannableString ss2=  new SpannableString(strMessage);
		// A relative size of 1 keeps the message at normal text size.
		ss2.setSpan(new RelativeSizeSpan(1f), 0,ss2.length(), 0);
	
		progress.setMessage(ss2);
		// Back and outside taps do nothing; only the Cancel button or StopLoadingDialog closes it.
		progress.setCancelable(false);
		
		progress.setButton(Dialog.BUTTON_NEGATIVE, "Cancel",
		        new DialogInterface.OnClickListener() {
		            @Override
					public void onClick(DialogInterface dialog, int which) {
		            		// Reads the static field at click time, so it dismisses the newest
		            		// loading dialog.
		            		progress.dismiss();		            	
		            }
		        });
		progress.show();
	}
	
	// Same as the Activity overload, for callers that only hold a Context.
	public static void ShowLoading(Context context,String strMessage)
	{
		progress = new ProgressDialog(context);		
		progress.setTitle("Please wait");
				
		SpannableString ss2=  new SpannableString(strMessage);
		ss2.setSpan(new RelativeSizeSpan(1f), 0,ss2.length(), 0);
	
		progress.setMessage(ss2);
		progress.setCancelable(false);
		
		progress.setButton(Dialog.BUTTON_NEGATIVE, "Cancel",
		        new DialogInterface.OnClickListener() {
		            @Override
					public void onClick(DialogInterface dialog, int which) {
		            		progress.dismiss();		            	
		            }
		        });
		progress.show();
	}
	
	// Has no Cancel button, so only StopLoadingDialog can close it.
	public static void ShowLoadingWOCancel(Activity act,String strMessage)
	{
		progress = new ProgressDialog(act);		
		progress.setTitle("Please wait");
				
		SpannableString ss2=  new SpannableString(strMessage);
		ss2.setSpan(new RelativeSizeSpan(1f), 0,ss2.length(), 0);
	
		progress.setMessage(ss2);
		progress.setCancelable(false);
		progress.show();
	}
	public static void StopLoadingDialog()
	{
		// The null check covers the case where no loading dialog was ever created.
		if(progress!=null)
			progress.dismiss();
	}


	// Returns the time between two "dd/MM/yyyy hh:mm:ss aa" timestamps as HH:mm:ss, parsed with US
	// AM/PM markers, or "00:00:00" if either timestamp fails to parse.
	public static String calculateTimeDiffernce(String start, String end)
	{
		String strTime="00:00:00";
		DecimalFormat formatter = new DecimalFormat("00");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa",
    			Locale.US);
        
    	Date d0;
    	Date d1;
		try {

			d0 = dateFormat.parse(start);
			d1 = dateFormat.parse(end);
	        long diff = d1.getTime() - d0.getTime();

	        // Each unit is taken modulo the next one. For example, a gap of 3,725,000 ms gives
	        // 01:02:05. Hours wrap at 24, so 25 hours gives "01:00:00". An end time before the
	        // start gives negative parts; for example, -5000 ms gives "00:00:-05".
	        long seconds = diff/1000 % 60;
	        long minutes = diff/(60*1000) % 60;
	        long hours = diff/(60*60*1000) % 24;
	        
	        strTime= formatter.format(hours) + ":" + formatter.format(minutes)
					+ ":" + formatter.format(seconds);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
    	return strTime;
	}
	
	
	// While refreshing is true, the refresh item shows a progress layout in place of its icon;
	// when it is false, the normal icon returns. A null menu or a menu without that item is left
	// unchanged.
	public static void setRefreshActionButtonState(final boolean refreshing, Menu menu)
	{
	    if (menu != null) 
	    {
	        final MenuItem refreshItem = menu.findItem(R.id.menu_Refresh);
	        if (refreshItem != null) 
	        {
	            if (refreshing) 
	            {
	                refreshItem.setActionView(R.layout.actionbar_refresh_progress);
	            } 
	            else 
	            {
	                refreshItem.setActionView(null);
	            }
	        }
	    }
	}
	
	public void shareAppDialog(Context context) {
		 // Sends plain text with the app name as subject and the share message as body, through
		 // the system chooser.
		 Intent sendIntent = new Intent();
	      sendIntent.setAction(Intent.ACTION_SEND);
	      sendIntent.setType("text/plain");
	      sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)); 
	      sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.msg_Share)); 
	      context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.msg_ShareTitle)));
	}
		
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only after setCustomActionBar has stored the screen. On return from the stopped
		// state, it reloads the domain and reruns the AppConstants setup.
		if(activity!=null){
		System.out.println("Current Activity resumed==="+activity.getClass().getSimpleName());			
		AppConstants.DOMAIN_NAME=PreferenceManager.getDefaultSharedPreferences(activity).getString("Domain_Name", "");
		AppConstants.initComponents();
		}
	}
		
}
