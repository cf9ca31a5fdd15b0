/*
 * Entry screen that decides where the app goes at launch. Each start and each new intent runs the
 * launch decision. With an existing account it records the account id for crash reports, then
 * opens either login or the main screen. Without an account it creates one and then opens login.
 * In LandingActivity_, the subclass that is actually launched, these public methods are overridden
 * so that registration, sync and the decision's trigger run on a background executor, while
 * navigation and dialogs run on the UI thread.
 */
package money.app.fastorder.ui.landing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.account.AccountSetupViewModel;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.home.MainActivity;

import org.androidannotations.api.BackgroundExecutor;

public class LandingActivity extends  AppCompatActivity
{
	private static final int REQUEST_APP_UPDATE = 2020;

	@Inject
	AccountSetupViewModel mViewModel;

	@Inject
	SharedPrefsManager mSharedPrefsManager;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Injection comes before super.onCreate, so mViewModel and mSharedPrefsManager are set
		// before onStart runs the launch decision.
		FastOrderApp.component().inject( this );
		super.onCreate( savedInstanceState );
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on every start, so the launch decision repeats each time this screen becomes
		// visible.
		initBranch();
	}

	@Override
	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
		// Replaces the stored intent so getIntent returns the newest one, then reruns the launch
		// decision.
		setIntent( intent );
		fallbackProceedLaunchingApp();
	}

	public void promptLandingActivity()
	{
		startActivityClearStack( this );
	}

	private void initBranch()
	{
		fallbackProceedLaunchingApp();
	}

	public void fallbackProceedLaunchingApp()
	{
		proceedLaunchingApp();
	}

	public void proceedLaunchingApp()
	{
		// Cancels pending tasks tagged cancelable_task, the tag LandingActivity_ gives
		// fallbackProceedLaunchingApp. If onStart and onNewIntent both trigger the decision, a
		// duplicate still waiting in the queue is dropped.
		BackgroundExecutor.cancelAll( "cancelable_task", true );

		if ( mViewModel.isAccountCreated() )
		{
			FOCrashlytics.setUserId( mViewModel.getAccount().getId() );

			// navigate to login screen when a login prompt is required
			if ( mSharedPrefsManager.shouldPromptLogin() == true )
			{
				LoginActivity.startActivity( this, true, false );
			}
			else
			{
				// In LandingActivity_ this call only queues background work and returns at once,
				// so the main screen opens while the sync is still running.
				syncAccount();
				// navigate to main
				MainActivity.startActivity( this );
			}

			// This screen is finished whichever destination was opened.
			finish();
			return;
		}

		registerCustomer();
	}

	public void registerCustomer()
	{
		try
		{
			// createAccount can fail. A NoInternetException leads to the retry dialog and any
			// other exception to a short error toast, each logged first.
			mViewModel.createAccount();
			onCustomerRegistered();
		}
		catch ( NoInternetException ex )
		{
			FOCrashlytics.logException( ex );
			displayNoInternetDialog();
		}
		catch ( Exception ex )
		{
			FOCrashlytics.logException( ex );
			displayServiceError();
		}
	}

	public static void startActivityClearStack( Activity activity )
	{
		Intent intent = new Intent( activity, LandingActivity_.class );
		// NEW_TASK together with CLEAR_TASK removes every activity in the task, so the launch flow
		// restarts from an empty back stack.
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		activity.startActivity( intent );
	}

	public void onCustomerRegistered()
	{
		LoginActivity.startActivity( this, true, false );
		finish();
	}

	public void syncAccount()
	{
		try
		{
			// Only accounts with a verified phone number are synced; others keep their local data.
			if ( mViewModel.getAccount().isPhoneNumberVerified() == true )
			{
				Account syncedAccountInfo = mViewModel.syncAccountInfo();
				// A null sync result logs the user out and restarts the app at this screen with a
				// cleared task.
				if ( syncedAccountInfo == null )
				{
					mViewModel.logout();
					promptLandingActivity();
					return;
				}

				mViewModel.updateMyAccount( syncedAccountInfo );
			}
		}
		catch ( Exception ex )
		{
			// Sync failures are only logged, so the user stays on the main screen.
			FOCrashlytics.logException( ex );
		}
	}

	public void displayServiceError()
	{
		Toasty.error( LandingActivity.this, getString( R.string.error_message_register_failed ), Toast.LENGTH_SHORT, true ).show();
	}

	public void displayNoInternetDialog()
	{
		// The dialog cannot be dismissed; its only button retries registration.
		new AlertDialog.Builder( this )
				.setTitle( R.string.warning_no_network_title )
				.setMessage( R.string.warning_no_network_content )
				.setPositiveButton( R.string.action_retry, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						registerCustomer();
					}
				} )
				.setCancelable( false )
				.show();
	}
}
