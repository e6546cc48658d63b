package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 utilities.
 *
 */
public final class Md5Util {

    /**
     * Checks whether the md5 hash argument matches the actual md5 hash for the
     * given file.
     *
     * @param hash
     *            the expected md5 hash for the file or null/blank if no hash is
     *            available
     * @param file
     *            the file to check
     * @return true if the given md5 hash matches the actual md5 hash of the
     *         file, false otherwise
     */
    private static boolean matchesMd5(String hash, File file) {
        boolean result = false;

        // null and blank represent values to skip the md5 check.
        if (!ValueChecks.isBlank(hash) && file != null) {
            String calculatedHash = computeMd5(file);

            // if processing fails then calculated hash is null. We
            // treat the verification as failed
            if (calculatedHash != null) {
                // Case-insensitive, so upper- and lower-case hex both match.
                result = calculatedHash.equalsIgnoreCase(hash);
            }
        }

        return result;
    }

    // Calculates the MD5 hash of the given file
    private static String computeMd5(File f) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream fis;
        try {
            fis = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            return null;
        }
        byte[] dataBytes = new byte[8192];

        try {
            int nread = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((nread = fis.read(dataBytes)) > 0) {
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();

            // BigInteger drops leading zeros, and "%32s" pads them back. For example, a digest
            // starting 0x0f gives 31 hex digits, padded to 32.
            return String.format("%32s", new BigInteger(1, mdbytes).toString(16))
                    .replace(' ', '0');

        } catch (IOException e) {
            // A read failure becomes unchecked. A close failure in finally replaces it.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            // always try and close input stream, and do so before throwing
            // any runtime exception thrown by the read()
            try {
                fis.close();
            } catch (IOException e) {
                throw new RuntimeException("Unable to close input stream for MD5 calculation", e);
            }
        }
    }

    private static String md5Hex(String input) {

        String retVal = "";

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            return retVal;
        }

        byte[] inputBytes = input.getBytes();
        digest.update(inputBytes, 0, inputBytes.length);
        
         
        // No zero padding here, so the result can be shorter than 32 hex digits.
        retVal = new BigInteger(1, digest.digest()).toString(16);
        
        return retVal;
    }
}
