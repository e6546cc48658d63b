package unnamed;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Normalizes phone numbers and prepares filter patterns, using the configured
 * exit codes, trunk codes and country code.
 * Input digits : [EXIT CODE][TRUNK CODE][COUNTRY CODE][LONGTRUNK] PHONE NUMBER
 *    
 * Normalize will produce <COUNTRY CODE><PHONE NUMBER> without a leading "+".
 * 
 * Filter is used to match incoming phone number and recover some of this information.
 * See prepareFilter method.
 */
public final class PhoneNumberNormalizer {
    
    /**
     * Normalize phone number into a usable form you will be able to apply rules on.
     * 
     * Apply several rules in that order. Each step will modify the possibly return phone :
     * - If the phone number starts with <EXIT CODE> or "+" : replace by "+"
     * - If the phone number NOT starts with "+" and starts with a <TRUNK CODE> :
     *   replace the trunk code by "+"<COUNTRY CODE>
     * - Remove the leading "+"
     * @param number Original number (entered by user eventually cleaned from user oriented arbitrary separators like "-" " ").
     * @return The normalized phone number, or the input unchanged if no country code or exit codes are configured
     * @throws NullPointerException if the number is blank
     */
    public static String normalize(String number) {
        
        // Blank input, not only null, throws NullPointerException.
        if (ValueChecks.isBlank(number)) {
            throw new NullPointerException("Cannot normalized number that is null!");
        }
        
        String[] confExitCode = SipPreferences.getExitCodes();
        ArrayList<String> confTrunkCode = SipPreferences.getTrunkCodes();
        String confCountryCode = SipPreferences.getClientCountryCode();
        
        //paranoid mode here
        if (ValueChecks.isBlank(number) || 
                ValueChecks.isBlank(confCountryCode) ||
                confExitCode == null || confExitCode.length <= 0) {
            // Without a country code or exit codes, the input comes back uncleaned.
            return number;
        }
        

        //Initialize something to hold the updated number
        String updatedNumber = number;
        
        // Clean up to keep only digits and +
        updatedNumber = updatedNumber.replaceAll("[^0-9\\+]", "");

        // Because we have to rewrite back full phone number here, 
        // we also consider having exit code as equal as if having international prefix + :
        // so to compare we switch the exit code by + and then prepend with international country code if no +.
        
        
        for (int i = 0; i < confExitCode.length; i++) {
            // Each exit code is a regex fragment anchored at the start. For example, exit code
            // "00" turns "0044123" into "+44123".
            updatedNumber = updatedNumber.replaceAll("^([+]|" + confExitCode[i] +")", "+");
        }

        // The trunk step runs only when no "+" remains, and needs a non-null trunk list.
        if (ValueChecks.hasText(updatedNumber) && 
                !updatedNumber.substring(0, 1).equals("+") && 
                confTrunkCode.size() > 0) {
            
            for(String code : confTrunkCode) {
                if (ValueChecks.isEmpty(confTrunkCode)) {
                    //prepend COUNTRY CODE
                    updatedNumber = "+" + confCountryCode + updatedNumber;
                    break;
                }
                else if(Pattern.compile("^" + code).matcher(updatedNumber).find()){
                    
                    // Replace trunk code with prepending international code
                    updatedNumber = updatedNumber.replaceAll("^" + code, "+" + confCountryCode);
                    break;
                }
            }
            
            
        }
        //For now trunk code is considered as only digits, so something like 00 or 0

        // After all replaced remove blank plus (not informative)
        if (ValueChecks.hasText(updatedNumber) && updatedNumber.substring(0, 1).equals("+")) {
            // For example, "+44123" becomes "44123".
            updatedNumber = updatedNumber.substring(1, updatedNumber.length());
        }

        // After that we should be in global mode 
        return updatedNumber;
    }
    /**
     * Prepare filter pattern.
     * Workflow is the following :
     * - Keep only digits
     * - If the original does not start with "+", look for an exit code and remove it
     * - Otherwise, if nothing was replaced, look for a trunk code and replace it by the country code
     * - Prepend "+" if the original started with "+" or something was replaced
     * @param original Original number
     * @return fixed number, or null if no digits remain
     */
    public static String prepareFilter(String original) {
        if (ValueChecks.isBlank(original)) {
            throw new NullPointerException("Cannot prepare filter that is null!");
        }
        // Taken from the original, before all non-digits are stripped.
        boolean hasPlus = original.startsWith("+");
        //Keep only digits
        String cleanDigits = original.replaceAll("[^0-9]", "");
        boolean hasReplaced = false;
        if (ValueChecks.hasText(cleanDigits)) {
            //If search only do for filter purpose check for exit code
            if (!hasReplaced && !hasPlus) {
                String[] confExitCodes = SipPreferences.getExitCodes();
                for (int i = 0; confExitCodes != null && i < confExitCodes.length; i++) {
                    // The first exit code prefix is removed, and hasReplaced then skips the trunk
                    // step. For example, "0044123" with "00" gives "44123".
                    if (cleanDigits.startsWith(confExitCodes[i])) {
                        cleanDigits = cleanDigits.replaceAll("^" + confExitCodes[i], "");
                        hasReplaced = true;
                        break;
                    }
                }
            }
        }
        
        if (ValueChecks.hasText(cleanDigits) && !hasReplaced && !hasPlus && SipPreferences.getTrunkCodes() != null) {
            ArrayList<String> confTrunkCode = SipPreferences.getTrunkCodes();
            String confCountryCode = SipPreferences.getClientCountryCode();
            for(String code: confTrunkCode) {
                if (ValueChecks.isBlank(code)) {
                    continue;
                }
                else  if(Pattern.compile("^" + code).matcher(cleanDigits).find()){
                    // Replace the trunk code by the country code
                    cleanDigits = cleanDigits.replaceAll("^" + code, confCountryCode);
                    hasReplaced = true;
                    break;
                }
                
            }
        }
        
        // For example, "+44 123" gives "+44123".
        if (hasReplaced || hasPlus) {
            cleanDigits = "+" + cleanDigits;
        }
        
        // An original of "+" alone returns "+". Null comes back only when there is neither a digit
        // nor a leading "+".
        if (ValueChecks.hasText(cleanDigits)) {
            return cleanDigits;
        }
        
        // This should never happened because prepare filter should never be called on empty input filters but
        // just in case to be sure downward that it should logically never catch
        return null;
    }
}
