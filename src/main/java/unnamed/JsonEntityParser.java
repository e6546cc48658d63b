/*
 * Turns a JSON object string into an instance of entityClass, or a JSON array string into a list
 * of them, by delegating to JsonEntityMapper. When the top-level text cannot be parsed, the result
 * is a JsonErrorException with ERROR_MALFORMED_JSON. Every other exception, including reflection
 * errors, becomes ERROR_UNKNOWN.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Central class for deserialization of Json strings to entity objects
 * using reflection.
 * 
 * @param <T>
 */
public final class JsonEntityParser<T> {
	private Class<T> entityClass;

	public JsonEntityParser(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	/**
	 * parse a Json object string; an empty or null string yields a new instance
	 * @param jsonString
	 * @return
	 * @throws JsonErrorException
	 */
	public final T parseObject(String jsonString) throws JsonErrorException {
		try {
			Object object;
			if (jsonString != null && jsonString.length() != 0) {
				JSONObject jsonObject = new JSONObject(jsonString);

				// check if the entityClass is a primitive or a complex type
				if (this.entityClass.isPrimitive()
						|| this.entityClass.equals(String.class)) {
					// is a primitive
					// assuming a non-array representation of the form: <entry>: {<primitive_value>},
					// with <primitive_value> being from {double, long, boolean, integer, String}
					Iterator<?> iterator = jsonObject.keys();
					// Only primitive classes and String take this path; boxed types such as
					// Integer go through the mapper. Example: String.class with {"name":"abc"}
					// returns "abc", the value of the first key the iterator yields. An empty
					// object makes next() throw NoSuchElementException, which is reported as
					// ERROR_UNKNOWN.
					String key = (String) iterator.next();
					object = jsonObject.get(key);
				} else {
					JsonEntityMapper entityHandler = new JsonEntityMapper(this.entityClass);
					object = this.entityClass.cast(entityHandler.fromJson(jsonObject));
				}
			} else {
				// The entity class needs a no-argument constructor here too, or the call fails
				// with ERROR_UNKNOWN.
				object = this.entityClass.newInstance();
			}
			return (T) object;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JsonErrorException(JsonErrorException.ERROR_MALFORMED_JSON);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JsonErrorException(JsonErrorException.ERROR_UNKNOWN);
		}
	}

	/**
	 * parse a Json array string into a list; an empty or null string yields an empty list
	 * @param jsonString
	 * @return
	 * @throws JsonErrorException
	 */
	private ArrayList<T> parseList(String jsonString) throws JsonErrorException {
		ArrayList<T> list;
		if (jsonString != null && jsonString.length() != 0) {
			try {
				// try to extract the json array
				JsonEntityMapper entityHandler = new JsonEntityMapper(entityClass);
				JSONArray jsonArray = new JSONArray(jsonString);
				// parseArray creates the ArrayList itself, so "[]" yields an empty list.
				list = (ArrayList<T>) JsonEntityMapper.parseArray(entityClass,
						ArrayList.class, jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
				throw new JsonErrorException(JsonErrorException.ERROR_MALFORMED_JSON);
			} catch (Exception e) {
				e.printStackTrace();
				throw new JsonErrorException(JsonErrorException.ERROR_UNKNOWN);
			}
		} else {
			list = new ArrayList<T>();
		}
		return list;
	}

}
