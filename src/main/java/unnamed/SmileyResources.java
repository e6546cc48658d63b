package unnamed;

import com.lordera.sip.R;

final class SmileyResources {
	/**
	 * DO NOT CHANGE THE ORDER OF THE VALUES OTHER THAN YOU KNOW WHAT YOU ARE DOING!!!
	 * This array is linked with other resource arrays, such as the texts.
	 */
	private final static int[] drawableIds = new int[]{
			R.drawable.e056,
			R.drawable.e413,
			R.drawable.e40d,
			R.drawable.e412,
			R.drawable.e416,
			R.drawable.e411,
			R.drawable.e40f,
			R.drawable.e057,
			R.drawable.e410,
			R.drawable.e405,
			R.drawable.e409,
			R.drawable.e106,
			R.drawable.e418,
			R.drawable.e107,
			R.drawable.e058,
			R.drawable.e404,
			R.drawable.e105,
			R.drawable.e52e
	};
	
	/**
	 * DO NOT CHANGE THESE VALUES OTHER THEN YOU KNOW WHAT YOU ARE DOING!!!
	 */
	public static int smileyIndex0 = 0;
	/**
	 * These fields are public and not final. SmileyParser reads them only once, when building
	 * smileyIds.
	 */
	public static int smileyIndex1 = 1;
	public static int smileyIndex2 = 2;
	public static int smileyIndex3 = 3;
	public static int smileyIndex4 = 4;
	public static int smileyIndex5 = 5;
	public static int smileyIndex6 = 6;
	public static int smileyIndex7 = 7;
	public static int smileyIndex8 = 8;
	public static int smileyIndex9 = 9;
	public static int smileyIndex10 = 10;
	public static int smileyIndex11 = 11;
	public static int smileyIndex12 = 12;
	public static int smileyIndex13 = 13;
	public static int smileyIndex14 = 14;
	public static int smileyIndex15 = 15;
	public static int smileyIndex16 = 16;
	public static int smileyIndex17 = 17;
	
	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0 to 17.
	 */
	public static int getDrawableId(int index){
		return drawableIds[index];
	}
	
	
}
