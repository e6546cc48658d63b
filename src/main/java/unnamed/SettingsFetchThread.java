/*
 * Runs on its own thread to download the SIP device settings and save them through SipPreferences.
 * It then always posts one message to the handler: FORCE_RESTART or LORDERA_SETTINGS_RECEIVED,
 * picked by the constructor flag. The message is posted even when the download fails and nothing
 * is saved.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.lordera.sip.entity.SipConfig;

public final class SettingsFetchThread extends Thread {

	private Handler handler;
	private Context context;
    /**
     * Chooses which event is posted when the fetch ends; true selects FORCE_RESTART.
     */
    private boolean forceRestart;
	
	
	public SettingsFetchThread(Context ctx, Handler h, boolean requestType)
	{
		this.context = ctx;
		this.handler     = h;
        this.forceRestart = requestType;
	}


	@Override
	public void run() {
		
		try
		{
			// A ServiceException skips the save, and the previously stored settings stay in place.
			SipConfig settings = ApiClient.updateDeviceSettings(context);
			
			// the codec is read but not stored
			settings.getSip_codec();
			// Arguments are positional, so their order must match saveAccountSettings.
			SipPreferences.saveAccountSettings(context,
					settings.getSip_stun_server(),
					settings.getSip_port(),
					settings.getSip_server(),
					settings.getSip_realm(),
					settings.getSip_proxy_server(),
					settings.getMessage_resync(),
                    settings.getMessage_view_resync(),
					settings.getMessage_server(),
					settings.getPhonebook_server(),
                    settings.isAllow_mobile_data(),
                    settings.isApp_update());
			
		}
		catch (ServiceException e)
		{
			e.printStackTrace();
		}
		
		if (handler != null)
		{
            if (forceRestart) {
                handler.sendMessage(handler.obtainMessage(UiEvent.FORCE_RESTART.ordinal()));
            } else {
                handler.sendMessage(handler.obtainMessage(UiEvent.LORDERA_SETTINGS_RECEIVED.ordinal()));
            }
		}
	}
}
