package unnamed;

/**
 * A Base64 Encoder/Decoder.
 *
 * This class is used to encode and decode data in Base64 format.
 *
 */
public final class Base64Coder {

    /**
     * Line separator string, read from the line.separator property.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * The base 64 alphabet.
     */
    private static final char[] alphabet = new char[64];

    /**
     * Indexed by character code. Entries stay -1 except the 64 alphabet characters, so only codes
     * below 128 can be looked up.
     */
    private static final byte[] decodeTable = new byte[128];

    // Static initializers

    static {
        char c;
        int i = 0;

        // create base64 alphabet array
        for (c = 'A'; c <= 'Z'; c++){
            alphabet[i++] = c;
        }
        for (c = 'a'; c <= 'z'; c++){
            alphabet[i++] = c;
        }
        for (c = '0'; c <= '9'; c++){
            alphabet[i++] = c;
        }

        alphabet[i++] = '+';
        alphabet[i++] = '/';

        // Reset to 64 so the loop below maps every alphabet character back to its index.
        i = alphabet.length;

        // create decode table
        for (c = 0; c < decodeTable.length; c++) {
            // Every code starts as invalid. The decoder rejects any character that still maps to
            // -1.
            decodeTable[c] = -1;
        }

        for (c = 0; c < i; c++){
            decodeTable[alphabet[c]] = (byte) c;
        }
    }

    // Methods

    //************************************************************************
    //* General static methods
    //************************************************************************

    /**
     * Encodes a string into Base64 format.
     * No blanks or line breaks are inserted.
     *
     * @param string a String to be encoded.
     * @return A String with the Base64 encoded data.
     */
    public static String encode(String string) {
        // Uses the platform default charset, as decode does when rebuilding the String.
        byte[] b = string.getBytes();
        return new String(encodeChunk(b, 0, b.length));
    }

    /**
     * Encodes a byte array into Base 64 format and breaks the output into lines
     * of 76 characters.
     *
     * @param in an array containing the data bytes to be encoded.
     * @return A String with the Base64 encoded data, broken into lines.
     */
    private static String encodeLines (byte[] in) {
        int iLen = in.length;
        int lineLen = 76;
        String lineSeparator = Base64Coder.lineSeparator;

        // 76 * 3 / 4 = 57 input bytes per line. 57 bytes encode to exactly 76 characters with no
        // padding, so only the last line can carry '='.
        int blockLen = (lineLen*3) / 4;
        // Number of lines, rounded up. For example, 100 bytes gives 2 lines.
        int lines = (iLen + blockLen - 1) / blockLen;
        // Exact capacity. For example, 100 bytes gives 136 characters plus 2 separators.
        int bufLen = ((iLen + 2) / 3) * 4 + lines * lineSeparator.length();
        StringBuilder buf = new StringBuilder(bufLen);
        
        int ip = 0;
        // Every line, including the last, ends with a separator. Empty input yields an empty
        // string.
        while (ip < iLen) {
            int l = Math.min(iLen - ip, blockLen);
            buf.append(encodeChunk(in, ip + 0, l));
            buf.append(lineSeparator);
            ip += l;
        }

        return buf.toString();
    }

    /**
     * Encodes a byte array into Base 64 format and breaks the output into
     * lines.
     *
     * @param in an array containing the data bytes to be encoded.
     * @param iLen number of bytes to process in <code>in</code>.
     * @param lineSeparator the line separator to be used to separate the output into lines.
     * @return A String with the Base64 encoded data, broken into lines.
     */
    private static String encodeLinesWith (byte[] in, int iLen, String lineSeparator) {
        int lineLen = 76;
        int blockLen = (lineLen*3) / 4;
        int lines = (iLen + blockLen - 1) / blockLen;
        int bufLen = ((iLen + 2) / 3) * 4 + lines * lineSeparator.length();
        StringBuilder buf = new StringBuilder(bufLen);

        int ip = 0;
        while (ip < iLen) {
            int l = Math.min(iLen - ip, blockLen);
            buf.append(encodeChunk(in, ip + 0, l));
            buf.append(lineSeparator);
            ip += l;
        }

        return buf.toString();
    }

    /**
     * Encodes a byte array into Base64 format.
     * No blanks or line breaks are inserted.
     *
     * @param in an array containing the data bytes to be encoded.
     *
     * @return A character array with the Base64 encoded data.
     */
    private static char[] encodeToChars(byte[] in) {
        return encodeChunk(in, 0, in.length);
    }

    /**
     * Encodes a byte array into Base64 format.
     * No blanks or line breaks are inserted.
     *
     * @param in an array containing the data bytes to be encoded.
     * @param iLen number of bytes to process in <code>in</code>.
     *
     * @return A character array with the Base64 encoded data.
     */
    private static char[] encodeToChars(byte[] in, int iLen) {
        return encodeChunk(in, 0, iLen);
    }

    /**
     * Encodes len bytes starting at ip. The output length is always a multiple of 4.
     */
    private static char[] encodeChunk(byte[] in, int ip, int len) {
        // For example, len 4 gives 6 data characters in an 8-character output ("==" at the end),
        // and len 5 gives 7 (one '=').
        int oDataLen = (len*4+2)/3;       // output length without padding
        char[] out = new char[((len+2)/3)*4];

        int opEnd = ip + len;
        int op = 0;
        while (ip < opEnd) {
            int i0 = in[ip++] & 0xff;
            // Missing bytes of the last group count as zero. Positions at or past oDataLen are
            // then written as '='.
            int i1 = ip < opEnd ? in[ip++] & 0xff : 0;
            int i2 = ip < opEnd ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;

            out[op++] = alphabet[o0];
            out[op++] = alphabet[o1];
            out[op] = op < oDataLen ? alphabet[o2] : '=';
            op++;
            out[op] = op < oDataLen ? alphabet[o3] : '=';
            op++;
        }

        return out;
    }

    /**
     * Decodes a string from Base64 format.
     * No blanks or line breaks are allowed within the Base64 encoded data.
     *
     * @param s a Base64 String to be decoded.
     * @return A <code>String</code> containing the decoded data.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    public static String decode(String s) {
        return new String(decodeToBytes(s));
    }

    /**
     * Decodes a string from Base64 format.
     * Blanks and line breaks are ignored.
     *
     * @param s a Base64 String to be decoded.
     * @return An array containing the decoded data bytes.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    private static byte[] decodeLenient(String s) {
        char[] buf = new char[s.length()];
        int p = 0;

        for (int ip = 0; ip < s.length(); ip++) {
            char c = s.charAt(ip);
            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                buf[p++] = c;
            }
        }

        return decodeChars(buf, p);
    }

    /**
     * Decodes a string from Base64 format.
     * No blanks or line breaks are allowed within the Base64 encoded data.
     *
     * @param s a Base64 String to be decoded.
     * @return An array containing the decoded data bytes.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    public static byte[] decodeToBytes(String s) {
        char[] buf = s.toCharArray();
        return decodeChars(buf, buf.length);
    }

    /**
     * Decodes a byte array from Base64 format.
     * No blanks or line breaks are allowed within the Base64 encoded data.
     *
     * @param in  a character array containing the Base64 encoded data.
     * @return an array containing the decoded data bytes.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    private static byte[] decodeChars(char[] in) {
        return decodeChars(in, in.length);
    }

    /**
     * Decodes a byte array from Base64 format.
     * No blanks or line breaks are allowed within the Base64 encoded input data.
     *
     * @param in  a character array containing the Base64 encoded data.
     * @param iLen  number of characters in <code>in</code>.
     * @return an array containing the decoded data bytes.
     * @throws IllegalArgumentException If the input is not valid Base64 encoded data.
     */
    private static byte[] decodeChars(char[] in, int iLen) {
        // The length check includes padding, so it runs before the '=' are stripped.
        if (iLen % 4 != 0) {
            throw new IllegalArgumentException("");
        }

        // Trailing '=' are dropped so iLen counts only data characters.
        while (iLen > 0 && in[0 + iLen - 1] == '=') {
            iLen--;
        }

        // For example, "QUJD" gives 4 * 3 / 4 = 3 bytes, and "QUI=" gives 3 * 3 / 4 = 2 bytes.
        int oLen = (iLen * 3) / 4;
        byte[] out = new byte[oLen];

        int opEnd = 0 + iLen;

        int ip = 0;
        int op = 0;
        while (ip < opEnd) {
            char i0 = in[ip++];
            char i1 = in[ip++];
            // A padded position decodes as 'A' (value 0). The op < oLen checks below keep those
            // zero bits out of the output.
            char i2 = ip < opEnd ? in[ip++] : 'A';
            char i3 = ip < opEnd ? in[ip++] : 'A';

            // Characters above 127 would index past decodeTable.
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
                throw new IllegalArgumentException("");
            }

            byte b0 = decodeTable[i0];
            byte b1 = decodeTable[i1];
            byte b2 = decodeTable[i2];
            byte b3 = decodeTable[i3];

            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("");
            }

            byte o0 = (byte) ((b0 << 2) | (b1 >>> 4));
            byte o1 = (byte) (((b1 & 0xf) << 4) | (b2 >>> 2));
            byte o2 = (byte) (((b2 & 3) << 6) | b3);
            out[op++] = o0;
            // Stops the last group from writing bytes that came only from padding.
            if (op < oLen) {
                out[op++] = o1;
            }
            if (op < oLen) {
                out[op++] = o2;
            }
        }
        return out;
    }

    // Suppresses default constructor, ensuring non-instantiability.
    private Base64Coder() {}
}
