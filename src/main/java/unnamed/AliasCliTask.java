/*
 * Fetches alias CLI settings from the server off the UI thread, picks which RefreshAliasCLI
 * service step to start from the CLI list, the subscribed list and the validity seconds, and may
 * store the first subscribed number in default shared preferences. loadAliasInfo runs in
 * doInBackground and fills cliList and hasCliNumbers. onPostExecute then reads both on the UI
 * thread, rewrites the numbers for display, hands them to the adapter and posts
 * ALIAS_CLI_NUMBERS_RECEIVED. AsyncTask runs onPostExecute only after doInBackground returns, so
 * those fields are complete when they are read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.lordera.sip.entity.CliSettings;
import com.lordera.sip.service.RefreshAliasCLI;

import java.util.ArrayList;

public final class AliasCliTask extends AsyncTask<Object, Integer, Boolean> {
	
	/**
	 * Holds the list object returned by the CliSettings; onPostExecute rewrites its entries in
	 * place, so the adapter and the handler message both get the formatted strings.
	 */
	private ArrayList<String> cliList;
	private Context context;
	private FreeSmsNumberAdapter adapter;
	private CliSettings cliInfo;
	private Handler handler;
	/**
	 * Set in the background. It stays false if the request throws, and it gates the whole UI
	 * update.
	 */
	private boolean hasCliNumbers;
	
	
	@Override
	protected Boolean doInBackground(Object... values) {
		return loadAliasInfo();
	}
	
	@Override 
	protected void onPostExecute(Boolean success) {
		if(success && hasCliNumbers) {
			for(int i = 0; i < cliList.size(); i++) {
				// Splits after two characters. For example "411234567" becomes "+41 1234567".
				String currentNumber = "+" +cliList.get(i).substring(0,2)+" "+cliList.get(i).substring(2);
				// Removing and re-adding at the same index replaces the entry without shifting the
				// others, so the loop index stays aligned with the list.
				cliList.remove(i);
				cliList.add(i, currentNumber);
			}
			this.adapter.setNumbers(cliList);
			this.adapter.setChecked(1);
			this.adapter.notifyDataSetChanged();
			handler.sendMessage(handler.obtainMessage(UiEvent.ALIAS_CLI_NUMBERS_RECEIVED.ordinal(), cliList));
		}
	}
	
	public AliasCliTask(Handler handler, Context context, FreeSmsNumberAdapter numberAdapter) {
		this.context = context;
		this.adapter = numberAdapter;
		this.handler = handler;
	}
	
	private Boolean loadAliasInfo() {
		try {
			// A ServiceException here makes the task return false, so onPostExecute does nothing.
			// Every other path returns true, even when no service is started.
			cliInfo = ApiClient.getAliasCliList(context);
			cliList = cliInfo.getCli_list();
			ArrayList<String> subscribedList =  cliInfo.getSubscribed_list();
			int secondsValid = cliInfo.getSeconds_valid();
			
			hasCliNumbers = ValueChecks.hasItems(cliList);
			 
			boolean hasSubscriptions = ValueChecks.hasItems(subscribedList);
			// No service is started unless the validity is present and above 150 seconds. With 150
			// or less, the task still succeeds, and the CLI numbers are still shown.
			if(ValueChecks.isPresent(secondsValid) && secondsValid > 150) {
				if(hasSubscriptions && hasCliNumbers) {
					
					boolean allSubscribed = true;
					
					// every CLI number has to appear in the subscribed list
					outer_loop:
					for(String cliNumber : cliList) {
						for(String subscribed : subscribedList) {
							if(ValueChecks.equalsIgnoreCase(cliNumber, subscribed)) {
								// A case-insensitive match jumps to the next CLI number. A CLI
								// number with no match clears allSubscribed and ends the scan. For
								// example, CLI [A, B] against subscribed [a] fails on B.
								continue outer_loop;
							}
						}
						allSubscribed = false;
						break;
					}
					
					// When every CLI number is subscribed, get(0) is the first subscribed number.
					if(allSubscribed) {
						Intent serviceIntent = new Intent(context, RefreshAliasCLI.class).putExtra("STEP3", true);
						context.startService(serviceIntent);
						handler.sendMessage(handler.obtainMessage(UiEvent.ALIAS_CLI_FINISH_STEP2.ordinal()));
						
						String smsNumber = subscribedList.get(0);
						SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
						// Each preference is written through its own editor and committed
						// synchronously.
						settings.edit().putString("alias_cli_number", smsNumber).commit();
						settings.edit().putBoolean("tyntec_subscribed", true).commit();
					}
					else {
						// Not every CLI number is subscribed yet, so a refresh is started,
						// carrying the validity seconds.
						Intent serviceIntent = new Intent(context, RefreshAliasCLI.class).putExtra("REFRESH", secondsValid);
						context.startService(serviceIntent);
					}
				}
				else if(hasSubscriptions && !hasCliNumbers) {
					Intent serviceIntent = new Intent(context, RefreshAliasCLI.class).putExtra("STEP4", true);
					context.startService(serviceIntent);
					handler.sendMessage(handler.obtainMessage(UiEvent.ALIAS_CLI_FINISH_STEP2.ordinal()));
					
					String smsNumber = subscribedList.get(0);
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
					settings.edit().putString("alias_cli_number", smsNumber).commit();
					settings.edit().putBoolean("tyntec_subscribed", true).commit();
				}
				else if(!hasSubscriptions && hasCliNumbers) {
					// CLI numbers with no subscriptions only start a refresh. No preferences are
					// written.
					Intent serviceIntent = new Intent(context, RefreshAliasCLI.class).putExtra("REFRESH", secondsValid);
					context.startService(serviceIntent);
				}
			}
		} 
		catch (ServiceException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private void showResult(Boolean success) {
		if(success && hasCliNumbers) {
			for(int i = 0; i < cliList.size(); i++) {
				String currentNumber = "+" +cliList.get(i).substring(0,2)+" "+cliList.get(i).substring(2);
				cliList.remove(i);
				cliList.add(i, currentNumber);
			}
			adapter.setNumbers(cliList);
			adapter.setChecked(1);
			adapter.notifyDataSetChanged();
			handler.sendMessage(handler.obtainMessage(UiEvent.ALIAS_CLI_NUMBERS_RECEIVED.ordinal(), cliList));
		}
	}
}
