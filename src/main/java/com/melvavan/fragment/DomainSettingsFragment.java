/*
 * Edits and checks the stored server domain. initComponentes fills the form from the last
 * DomainSettings row, if there is one. Save with a non-blank name calls CheckDomain, which
 * registers a receiver and then starts MyWebService with an https URL for that domain. The
 * receiver unregisters itself, closes the loading dialog and treats the answer as valid only if it
 * parses as a JSON array whose first object has a TransactionStatus. Only then does SaveDomain
 * write the row, set AppConstants.DOMAIN_NAME and pref Domain_Name, re-run initComponents and
 * finish the activity.
 */
package com.melvavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.MyWebService;
import com.melvavan.beans.DomainSettings;
import com.melvavan.db.AppConstants;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Server settings: the domain of the JOLWS server. It is checked against the server before it
 * is saved in the DomainSettings table (read at login) and in pref Domain_Name.
 */
public class DomainSettingsFragment extends Fragment {
	EditText edtDomainName;
	CheckBox chkDomainActive;
	Button btnSave,btnCancel;
	String strDomainName;
	BaseActivity baseAct=new BaseActivity();
	Dao<DomainSettings, Integer> DomainSettingsDao;
	/**
	 * Null until a stored row is loaded; SaveDomain creates a new row only in that case and
	 * otherwise updates the loaded one.
	 */
	DomainSettings domainSettings;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.domain_settings_fragment,
				container, false);
		initComponentes(view);
		return view;
	}

	public void initComponentes(View view) {
		edtDomainName = (EditText) view.findViewById(R.id.edtDomainName);
		chkDomainActive = (CheckBox) view.findViewById(R.id.chkDomainActive);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		// The screen keeps one row, the last, which is shown and updated; LoginActivity goes by the first active one.
		try {
			DomainSettingsDao = baseAct.getHelper(getActivity()).getDomainSettingsDao();
			List<DomainSettings> lstdomainSettings = DomainSettingsDao.queryForAll();
			// With an empty table the fields stay blank and domainSettings stays null.
			if (lstdomainSettings.size() > 0) {
				domainSettings = lstdomainSettings.get(lstdomainSettings.size() - 1);
				edtDomainName.setText(domainSettings.getDomainName());
				chkDomainActive.setChecked(domainSettings.isActive());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				strDomainName = edtDomainName.getText().toString().trim();
				// The text is trimmed, so a name of spaces only gets the same alert as an empty
				// one.
				if (strDomainName.equals("")) {
					BaseActivity.displayAlert(getActivity(), getString(R.string.app_name), getString(R.string.errMsg_enterDomainName), "0");
				} else {
					CheckDomain();
				}
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	/**
	 * Asks the domain's login service through MyWebService; a JSON answer means a JOLWS server.
	 */
	public void CheckDomain() {
		BaseActivity.ShowLoading(getActivity(), "Checking server...");
		// The receiver is registered before the service starts, so the answer broadcast cannot
		// arrive before anything listens for it.
		IntentFilter filter = new IntentFilter("com.as400samplecode.intent.action.PROCESS_RESPONSE");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// From API 33 the flagged form is used, marking the receiver not exported so that
		// broadcasts from other apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(domainCheckReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(domainCheckReceiver, filter);
		}
		Intent intent = new Intent(getActivity(), MyWebService.class);
		intent.putExtra(MyWebService.REQUEST_STRING, "https://" + strDomainName + AppConstants.CHECK_DOMAIN_URL);
		getActivity().startService(intent);
	}

	BroadcastReceiver domainCheckReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregistering first means one answer leads to at most one save, and later broadcasts
			// no longer reach this fragment.
			context.unregisterReceiver(this);
			BaseActivity.StopLoadingDialog();
			try {
				// Only whether the parse succeeds matters; a null extra, text that is not JSON, an
				// empty array or a missing key each throws and is shown as no server.
				new JSONArray(intent.getStringExtra(MyWebService.RESPONSE_MESSAGE)).getJSONObject(0).getString("TransactionStatus");
			} catch (Exception e) {
				BaseActivity.displayAlert(getActivity(), getString(R.string.app_name), "No server answers at this domain. Please check the domain name.", "0");
				return;
			}
			SaveDomain();
		}
	};

	public void SaveDomain() {
		if (domainSettings == null) {
			domainSettings = new DomainSettings();
		}
		domainSettings.setDomainName(strDomainName);
		domainSettings.setActive(chkDomainActive.isChecked());
		// Day/month/year with a 12-hour clock and an AM/PM marker; the US locale keeps the marker
		// in English.
		domainSettings.setDate(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.US).format(new Date()));
		try {
			// createOrUpdate inserts a row when the object has no id yet and updates the existing
			// row otherwise.
			DomainSettingsDao.createOrUpdate(domainSettings);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The same rule as LoginActivity: an inactive domain falls back to the default one.
		AppConstants.DOMAIN_NAME = chkDomainActive.isChecked() ? strDomainName : "app-domain.example";
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("Domain_Name", AppConstants.DOMAIN_NAME).commit();
		// Called after DOMAIN_NAME changes, in the same order MainActivity.onCreate uses.
		AppConstants.initComponents();
		Toast.makeText(getActivity(), "Server settings saved", Toast.LENGTH_SHORT).show();
		getActivity().finish();
	}
}
