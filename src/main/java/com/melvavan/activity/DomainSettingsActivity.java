/*
 * Hosts DomainSettingsFragment under a "Server Settings" action bar. onCreate sets the layout and
 * adds the fragment into the R.id.MyFragment container, and the options menu hides its refresh and
 * settings items. onResume reloads the saved domain name into AppConstants before
 * AppConstants.initComponents runs.
 */
package com.melvavan.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.melvavan.R;
import com.melvavan.db.AppConstants;
import com.melvavan.fragment.DomainSettingsFragment;

public class DomainSettingsActivity extends FragmentActivity {
    BaseActivity baseAct = new BaseActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.domain_settings_activity);
		baseAct.setCustomActionBar("Server Settings", this);
		initComponents();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		menu.findItem(R.id.menu_Refresh).setVisible(false);
		menu.findItem(R.id.menu_Settings).setVisible(false);
		// Returning true shows the menu with the remaining items.
		return true;
	}

	public void initComponents() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		DomainSettingsFragment myFragment = new DomainSettingsFragment();
		fragmentTransaction.add(R.id.MyFragment, myFragment);
		// commit schedules the transaction, so the fragment is attached after onCreate returns,
		// not at this line.
		fragmentTransaction.commit();
	}

    @Override
    protected void onResume() {

        super.onResume();

        System.out.println("Current Activity resumed===" + this.getClass().getSimpleName());

        // The saved domain name is read again on every resume, with "" when unset, so
        // AppConstants.initComponents sees the current preference value.
        AppConstants.DOMAIN_NAME = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "Domain_Name", "");

        AppConstants.initComponents();
    }
}
