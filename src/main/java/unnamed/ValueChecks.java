/*
 * Static checks for text, collections and numbers that treat null like empty and turn any
 * exception into false. The text comparisons return false whenever either side is blank. The
 * number checks box a primitive and test the box for null. Since valueOf never gives null,
 * isPresent holds for every primitive value, isAbsent never does, and areEqual reduces to ==.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public final class ValueChecks {
	private static boolean isAbsent(double value) {
		return !isPresent(Double.valueOf(value));
	}

	public static boolean isAbsent(float value) {
		return !isPresent(value);
	}

	public static boolean isAbsent(int value) {
		return !isPresent(value);
	}

	private static boolean isAbsent(short value) {
		return !isPresent(value);
	}

	private static boolean isAbsent(byte value) {
		return !isPresent(value);
	}

	private static boolean isBlank(CharSequence value) {
		return !hasText(value);
	}

	public static boolean isBlank(String value) {
		return !hasText(value);
	}

	/**
	 * Unlike the String overload, nothing is trimmed here, so a non-String sequence of spaces
	 * counts as text.
	 */
	public static boolean hasText(CharSequence value) {
		try {
			if ((value != null) && (value.length() > 0)
					&& (!TextUtils.isEmpty(value))) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Trims first: "  " gives false, " a " gives true, and null gives false.
	 */
	public static boolean hasText(String value) {
		try {
			if ((value != null) && (!value.trim().equals(""))
					&& (value.trim().length() > 0)
					&& (!TextUtils.isEmpty(value))) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isEmpty(ArrayList<?> list) {
		return !hasItems(list);
	}

	public static boolean isEmpty(SparseArray<?> array) {
		return !hasItems(array);
	}

	private static boolean isEmpty(HashMap<?, ?> map) {
		return !hasItems(map);
	}

	/**
	 * Null or empty gives false, as does any exception from the list.
	 */
	public static boolean hasItems(ArrayList<?> list) {
		try {
			if ((list != null) && (!list.isEmpty()) && (list.size() > 0)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Null or empty gives false; an exception from size is caught as false.
	 */
	public static boolean hasItems(SparseArray<?> array) {
		if (array != null) {
			try {
				if (array.size() > 0) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	private static boolean hasItems(Vector<?> Vector) {
		try {
			if ((Vector != null) && (!Vector.isEmpty()) && (Vector.size() > 0)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean hasItems(HashMap<?, ?> map) {
		try {
			if ((map != null) && (!map.isEmpty()) && (map.size() > 0)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isPresent(int value) {
		try {
			Integer i = Integer.valueOf(value);
			return i != null;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isPresent(float value) {
		try {
			Float f = Float.valueOf(value);
			return f != null;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * A null Double throws at doubleValue, which is caught, so null gives false.
	 */
	public static boolean isPresent(Double value) {
		try {
			Double d = Double.valueOf(value.doubleValue());
			return d != null;
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean isPresent(byte value) {
		try {
			Byte b = Byte.valueOf(value);
			return b != null;
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean isPresent(short value) {
		try {
			Short s = Short.valueOf(value);
			return s != null;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Both sides must have text, then their trimmed lower-case forms are compared: " ABC" and "abc
	 * " match, while null with null or "" with "" does not.
	 */
	public static boolean equalsIgnoreCase(String s1, String s2) {
		try {
			if (hasText(s1) && hasText(s2)) {
				return s1.trim().toLowerCase().equals(s2.trim().toLowerCase());
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Trimmed like equalsIgnoreCase but compared case-sensitively.
	 */
	static boolean equalsTrimmed(CharSequence s1, CharSequence s2) {
		try {
			if ((hasText(s1)) && (hasText(s2))) {
				return s1.toString().trim().equals(s2.toString().trim());
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean areEqual(int i1, int i2) {
		try {
			if ((isPresent(i1)) && (isPresent(i2))) {
				return i1 == i2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Compared with ==, so NaN never equals NaN and 0.0 equals -0.0.
	 */
	private static boolean areEqual(double i1, double i2) {
		try {
			if ((isPresent(Double.valueOf(i1))) && (isPresent(Double.valueOf(i2)))) {
				return i1 == i2;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean areEqual(float i1, float i2) {
		try {
			if ((isPresent(i1)) && (isPresent(i2))) {
				return i1 == i2;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean areEqual(byte i1, byte i2) {
		try {
			if ((isPresent(i1)) && (isPresent(i2))) {
				return i1 == i2;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean areEqual(short i1, short i2) {
		try {
			if ((isPresent(i1)) && (isPresent(i2))) {
				return i1 == i2;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns false only when s1 is non-null, s2 is non-empty and the two differ under
	 * equalsIgnoreCase; the first clause holds whenever s2 is non-empty. So (null, "x"), ("a", "")
	 * and ("A", " a") give true, while ("a", "b") and ("  ", "  ") give false.
	 */
	public static boolean matchesLoosely(String s1, String s2) {
		if (s1 != null) {
			try {
				if (((!TextUtils.isEmpty(s1)) || (s2 != null))
						&& (!TextUtils.isEmpty(s2))
						&& (!equalsIgnoreCase(s1, s2))) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
}
