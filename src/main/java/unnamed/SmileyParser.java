/*
 * Turns smiley text codes into inline images and converts between two parallel sets of codes read
 * from string-array resources. The constructor loads both arrays and maps each new code to the
 * drawable id at the same index in smileyIds. It also compiles one alternation pattern per array,
 * so index i means the same smiley in all three arrays. addSmileys attaches an ImageSpan to each
 * match of the new codes, sized by iconSize, which updateIconSize derives from screen density.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lordera.sip.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a helper class that provides various methods useful for adding smileys to text some way.
 */
public final class SmileyParser {
	private final String tag = "SmileyParser";
	
	private static SmileyParser getInstance(){
		return instance;
	}
	
	private static void init(Context context){
		SmileyParser.instance = new SmileyParser(context);
	}
	
	public static final int defaultTextsRes = R.array.default_smiley_texts;
	public static final int newTextsRes = R.array.new_smiley_texts;
	/**
	 * Eighteen drawable ids taken from SmileyResources at indexes 0 through 17, in order; position
	 * i pairs with entry i of both text arrays.
	 */
	public static final int[] smileyIds = {
		SmileyResources.getDrawableId(SmileyResources.smileyIndex0),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex1),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex2),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex3),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex4),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex5),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex6),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex7),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex8),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex9),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex10),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex11),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex12),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex13),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex14),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex15),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex16),
		SmileyResources.getDrawableId(SmileyResources.smileyIndex17)
	};

	private final Context context;
	private final String[] defaultTexts;
	private final String[] newTexts;
	/**
	 * Keyed by new codes only; if new codes repeat, the last index wins because HashMap.put
	 * replaces the value.
	 */
	private final HashMap<String, Integer> codeToResId;
	private final Pattern defaultPattern;
	private final Pattern newPattern;

	private static SmileyParser instance;
	/**
	 * Edge length in pixels of each smiley drawable; it stays 50 until updateIconSize runs.
	 */
	private int iconSize = 50;

	public SmileyParser(Context context) {
		this.context = context;
		this.defaultTexts = this.context.getResources().getStringArray(defaultTextsRes);
		this.newTexts = this.context.getResources().getStringArray(newTextsRes);
		this.codeToResId = this.buildSmileyMap();
		this.defaultPattern = this.buildPattern(true);
		this.newPattern = this.buildPattern(false);
	}

	private HashMap<String, Integer> buildSmileyMap() {
		// The loop below also indexes smileyIds by newTexts positions, so a newTexts array longer
		// than smileyIds throws ArrayIndexOutOfBoundsException.
		if (SmileyParser.smileyIds.length != this.defaultTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		final HashMap<String, Integer> map = new HashMap<String, Integer>(this.newTexts.length);
		for (int i = 0; i < this.newTexts.length; i++) {
			map.put(this.newTexts[i], SmileyParser.smileyIds[i]);
		}
		return map;
	}

	private Pattern buildPattern(boolean useDefaultTexts) {
		final StringBuilder patternString = new StringBuilder(this.defaultTexts.length * 3);
		// Build a regex that looks like (:-)|:-(|...), but escaping the smilies
		// properly so they will be interpreted literally by the regex matcher.
		patternString.append('(');
		// Alternatives are tried left to right, so when one code is a prefix of a later one, such
		// as ":" before ":)", the shorter code wins at that position; array order matters.
		if(useDefaultTexts){
			for (final String s : this.defaultTexts) {
				patternString.append(Pattern.quote(s)).append('|');
			}
		} else {
			for (final String s : this.newTexts) {
				patternString.append(Pattern.quote(s)).append('|');
			}
		}
		// Replace the extra '|' with a ')'
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		// With an empty array, the lone '(' is replaced by ')' and Pattern.compile throws
		// PatternSyntaxException.
		return Pattern.compile(patternString.toString());
	}

	/**
	 * Builds a spannable that shows the new smiley codes in inputText as images of the current icon size.
	 *
	 * @param inputText the text to scan
	 * @param bigSmileys whether smileys stay aligned to the baseline even when the text holds nothing else
	 *
	 * @return a spannable, or null if inputText has no text
	 */
	public final CharSequence addSmileys(CharSequence inputText, boolean bigSmileys) {
		if (!ValueChecks.hasText(inputText)) {
			return null;
		}

		// A copy with every new code removed shows whether the text holds anything besides smileys
		// and whitespace; for example, text holding only the code ":)" leaves an empty string.
		String inputString = inputText.toString();
		for (int i = 0; i < this.newTexts.length; i++) {
			inputString = inputString.replace(this.newTexts[i], "");
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(inputText);

		// Scan the input text searching for replaceable smiley codes
		Matcher matcher = this.newPattern.matcher(inputText);
		while (matcher.find()) {
			final String code = matcher.group();
			// The lookup always succeeds, because newPattern and codeToResId are both built from
			// newTexts.
			final int resId = this.codeToResId.get(code).intValue();
			
			Drawable smileyImage = context.getResources().getDrawable(resId);
			smileyImage.setBounds(0, 0, iconSize, iconSize);
			
			ImageSpan smileySpan = null;
			if(inputString.trim().length() > 0 || bigSmileys){
				smileySpan = new ImageSpan(smileyImage, DynamicDrawableSpan.ALIGN_BASELINE);
			} else {
				smileySpan = new ImageSpan(smileyImage, DynamicDrawableSpan.ALIGN_BOTTOM);
			}
			
			// The spans cover the original code characters, so the underlying text is unchanged.
			builder.setSpan(smileySpan,
					matcher.start(),
					matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return builder;
	}
	
	/**
	 * Swaps codes index by index, from new to default when toDefault is true and from default to
	 * new otherwise. The replacements run in sequence, so text produced by an earlier pair can be
	 * matched again by a later pair.
	 */
	public final String replaceSmileys(final String input, boolean toDefault){
		if(toDefault){
			if(!ValueChecks.hasText(input)){
				return null;
			}
			String parsedInput = input;
			for (int i = 0; i < this.newTexts.length; i++){
				parsedInput = parsedInput.replace(this.newTexts[i], this.defaultTexts[i]);
			}
			return parsedInput;
		} else {
			if(!ValueChecks.hasText(input)){
				return null;
			}
			String parsedInput = input;
			for (int i = 0; i < this.newTexts.length; i++){
				parsedInput = parsedInput.replace(this.defaultTexts[i], this.newTexts[i]);
			}
			return parsedInput;
		}
	}
	
	/**
	 * Inserts the default code at startPos and covers exactly those characters with the
	 * baseline-aligned drawable at smileyIndex; startPos must lie within the text.
	 */
	@SuppressWarnings("unused")
	private CharSequence insertSmiley(CharSequence inputText, int smileyIndex, int startPos){
		SpannableStringBuilder builder = new SpannableStringBuilder(inputText);
		

		builder.insert(startPos, this.defaultTexts[smileyIndex]);
		
		Drawable smileyImage = context.getResources().getDrawable(SmileyResources.getDrawableId(smileyIndex));
		smileyImage.setBounds(0, 0, iconSize, iconSize);
		
		ImageSpan smileySpan = new ImageSpan(smileyImage, DynamicDrawableSpan.ALIGN_BASELINE);
		
		builder.setSpan(smileySpan,
				startPos,
				startPos + this.defaultTexts[smileyIndex].length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return builder;
	}
	
	/**
	 * Multiplies baseIconSize by the resources' density and truncates; for example, 20 at density
	 * 1.5 gives 30. When ValueChecks.isPresent rejects either value, the size falls back to 17.
	 */
	public final void updateIconSize(int baseIconSize, WindowManager windowManager){
		DisplayMetrics metrics = new DisplayMetrics();
	    windowManager.getDefaultDisplay().getMetrics(metrics);
		float density = this.context.getResources().getDisplayMetrics().density;
		if(ValueChecks.isPresent(baseIconSize) && ValueChecks.isPresent(density)){
			this.iconSize = (int)(baseIconSize * density);
		} else {
			this.iconSize = 17;
		}
	}
}
