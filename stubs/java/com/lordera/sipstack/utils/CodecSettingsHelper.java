package com.lordera.sipstack.utils;

/**
 * Stand-in for the SIP stack's codec defaults: on every band the engine's codecs get the
 * priorities 100, 90, 80, 70 and 1 in the order of its codec list; the rest are off (0).
 */
public final class CodecSettingsHelper {

    private static final String[] BANDS = {"codec_wifi", "codec_3g", "codec_gprs", "codec_edge", "codec_other"};
    private static final int[] PRIORITIES = {100, 90, 80, 70, 1};

    private CodecSettingsHelper() {
    }

    public static void resetCodecsSettings(PreferenceReader preferences) {
        String[] codecs = preferences.getCodecList();
        for (String band : BANDS) {
            for (int i = 0; i < codecs.length; i++) {
                preferences.setCodecPriority(codecs[i], band, i < PRIORITIES.length ? PRIORITIES[i] : 0);
            }
        }
    }
}
