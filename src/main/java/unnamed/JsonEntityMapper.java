/*
 * Fills a new instance of an entity class from a JSONObject by matching each JSON key, ignoring
 * case, to a one-argument public method declared by that class. fromJson chooses a path by the
 * method's parameter type. Simple types are read directly, typed lists go through parseArray, and
 * any other type is filled recursively by a new mapper. parseArray in turn calls fromJson for
 * object elements. Most JSON and argument errors are printed and only that key or element is
 * skipped, while reflection failures propagate as exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Auxiliary class which handles the deserialization from a {@link JSONObject} to an entity
 * through the entity's single-argument methods. It is used by {@link JsonEntityParser}.
 * 
 * 
 */

public final class JsonEntityMapper {
	// the entity class
	private Class<?> entityClass;
	// debugging
	private static final String TAG = "EntityHandler";
	// contains all setters of the current(!!) entity only
	private HashMap<String, Method> methodMap;

	/**
	 * constructor for JsonEntityMapper
	 * @param entityClass
	 */
	public JsonEntityMapper(Class<?> entityClass) {
		this.entityClass = entityClass;
		// entityClass must be assigned first, because isSetter reads it while the map is built.
		this.methodMap = buildSetterMap(this.entityClass);
	}

	/**
	 * method to map a {@link JSONObject} to an entity object
	 * @param jsonObject
	 * @return entity of type T
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public final Object fromJson(JSONObject jsonObject) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException {
		// The entity class needs an accessible no-argument constructor; otherwise
		// InstantiationException or IllegalAccessException propagates to the caller.
		Object item = this.entityClass.newInstance();

		Iterator<?> iterator = jsonObject.keys();

		while (iterator.hasNext()) {
			try {
				String key = (String) iterator.next();
				// Example: key "firstName" lower-cases to "firstname", which matches setFirstName.
				// Keys without a matching method are ignored.
				Method method = this.methodMap.get(key.toLowerCase());

				if (method != null) {
					Class<?> paramClazz = method.getParameterTypes()[0];

					// escape lists here; lists without a type argument are skipped
					if (paramClazz.equals(ArrayList.class) || paramClazz.equals(List.class)) {
						Type type = method.getGenericParameterTypes()[0];
						// A raw List parameter has no type argument and is skipped. A value that
						// is not an array makes getJSONArray throw, and the outer catch skips the
						// key.
						if (type instanceof ParameterizedType) {
							// get the type of the list element
							Class<?> childType = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
							Object list = parseArray(childType, paramClazz, jsonObject.getJSONArray(key));
							method.invoke(item, paramClazz.cast(list));
						}
						continue;
					}

					if (!isSimpleType(paramClazz)) {
						// Every nested object gets its own mapper, so a setter map is built for
						// each occurrence. A value that is not an object throws JSONException, and
						// the key is skipped.
						JsonEntityMapper entityHandler = new JsonEntityMapper(paramClazz);
						try {
							Object object = entityHandler.fromJson(jsonObject
									.getJSONObject(key));
							try {
								method.invoke(item, paramClazz.cast(object));
							} catch (ClassCastException e) {
								String errMsg = "Cannot Cast to: " + paramClazz;
								e.printStackTrace();
								continue;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						try {
							// optString gives "null" for a JSON null, so such keys leave the
							// setter uncalled; a string value "null" is skipped the same way.
							if (jsonObject.optString(key).equals("null")) {
								// skip null values
							} else {
								// The JSON getters coerce compatible values; for example, the
								// string "12" passes getInt. Values that cannot be coerced throw
								// JSONException, which is printed before the key is skipped.
								// Simple types with no branch here, such as short or char, are
								// never set.
								if (paramClazz.equals(int.class) || paramClazz.equals(Integer.class)) {
									method.invoke(item, jsonObject.getInt(key));
								} else if (paramClazz.equals(double.class) || paramClazz.equals(Double.class)
										|| paramClazz.equals(float.class) || paramClazz.equals(Float.class)) {

									// Method.invoke only widens when it unboxes, so a float
									// parameter would reject a Double. The value is narrowed
									// first: 2.5 reaches a float setter as 2.5f.
									method.invoke(item, paramClazz.equals(float.class) || paramClazz.equals(Float.class) ? (Object) (float) jsonObject.getDouble(key) : (Object) jsonObject.getDouble(key));
								} else if (paramClazz.equals(long.class) || paramClazz.equals(Long.class)) {
									method.invoke(item, jsonObject.getLong(key));
								} else if (paramClazz.equals(boolean.class) || paramClazz.equals(Boolean.class)) {
									method.invoke(item, jsonObject.getBoolean(key));
								} else if (paramClazz.equals(String.class)) {
									method.invoke(item, jsonObject.getString(key));
								}
							}
						} catch (JSONException e) {
						    String errMsg = "Cannot Cast to: " + paramClazz;
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							String errMsg = "illegal Argument: " + item;
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return item;
	}

	/**
	 * method to parse a {@link JSONArray} to a list object 
	 * @param elementType
	 * @param listType
	 * @param jsonArray
	 * @return list of objects of type elementType
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static Object parseArray(Class<?> elementType, Class<?> listType, JSONArray jsonArray)
			throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// listType must be a concrete class with a public no-argument constructor; its add(Object)
		// method is looked up reflectively.
		Object list = listType.newInstance();
		Method method = listType.getMethod("add", Object.class);
		JsonEntityMapper entityHandler = new JsonEntityMapper(elementType);

		for (int i = 0; i < jsonArray.length(); i++) {
			Object object = null;
			// parse primitive types
			try {
				if (isSimpleType(elementType)) {
					if (elementType.equals(int.class) || elementType.equals(Integer.class)) {
						object = jsonArray.getInt(i);
					} else if (elementType.equals(double.class) || elementType.equals(Double.class)
							|| elementType.equals(float.class) || elementType.equals(Float.class)) {

						object = jsonArray.getDouble(i);
					} else if (elementType.equals(long.class) || elementType.equals(Long.class)) {
						object = jsonArray.getLong(i);
					} else if (elementType.equals(boolean.class)
							|| elementType.equals(Boolean.class)) {
						object = jsonArray.getBoolean(i);
					} else if (elementType.equals(String.class)) {
						object = jsonArray.getString(i);
					}
				} else if (elementType.equals(ArrayList.class) || elementType.equals(List.class)) {
					// nested lists are not parsed; a null element is added
				} else {
					// An element that is not a JSON object yields null, which is still added, so
					// such an element keeps its index.
					JSONObject jsonItem = jsonArray.optJSONObject(i);

					if (jsonItem != null) {
						// parse complex types here
						object = entityHandler.fromJson(jsonItem);
					} else {
						String errMsg = "error with parsing json object " + "number: " + i + ", complete object: " + jsonArray;
					}
				}
				// When a getter throws JSONException, this add is skipped for that element, so the
				// list ends up shorter than the array.
				method.invoke(list, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * method to build a setter map for an entity class
	 * @param clazz
	 * @return map which contains all setter methods for a certain entity
	 */
	private HashMap<String, Method> buildSetterMap(Class<?> clazz) {
		Method[] methods = clazz.getMethods();
		HashMap<String, Method> setterMap = new HashMap<String, Method>();
		for (int i = 0; i < methods.length; i++) {
			if (isSetter(methods[i])) {
				// The first three characters are dropped whatever they are, so any one-argument
				// method counts: setName and addName both map to "name". When several methods
				// share a key, the last one in the unspecified getMethods order wins.
				setterMap.put(methods[i].getName().substring(3).toLowerCase(), methods[i]);
			}
		}

		return setterMap;
	}

	private static boolean isSimpleType(Class<?> clazz) {
		// These types are read with JSON getters; every other class, including Short, Byte or
		// Character, is treated as an entity.
		return clazz.isPrimitive() || clazz.equals(String.class) || clazz.equals(Integer.class)
				|| clazz.equals(Long.class) || clazz.equals(Double.class) || clazz.equals(Float.class)
				|| clazz.equals(Boolean.class);
	}

	/**
	 * helper method to determine if a certain method is a setter
	 * @param method
	 * @return true if the method is a setter method
	 */
	private boolean isSetter(Method method) {
		if (method.getParameterTypes().length == 1
				&& method.getDeclaringClass().getName().equals(entityClass.getName())) {
			return true;
		}
		return false;
	}
}
