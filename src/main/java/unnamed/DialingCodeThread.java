/*
 * Reads the exit and trunk dialing codes for the registered country and saves them into
 * SipPreferences, off the UI thread. It reads the owning RegisterTask's context and registration,
 * so it may only start once registration has been set.
 */
package unnamed;

import java.util.HashMap;

final class DialingCodeThread extends Thread
{
    final RegisterTask owner;

    DialingCodeThread(RegisterTask outerclass)
    {
        super();
        owner = outerclass;
    }

    public final void run()
    {
        // The map is read for String arrays under "exit_code" and "trunk_code". A missing key
        // gives a null array, which is passed on to saveCodes.
        HashMap countryCodes = CountryDao.getExitAndTrunkCodes(owner.context, owner.registration.getCountry_3_letter());
        String exitCodes[] = (String[])countryCodes.get("exit_code");
        String trunkCodes[] = (String[])countryCodes.get("trunk_code");
        SipPreferences.saveCodes(owner.context, exitCodes, trunkCodes);
    }
}
