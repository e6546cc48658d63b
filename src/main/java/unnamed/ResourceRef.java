/*
 * Runtime-retained annotation for types, holding two int values that both default to -1.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ResourceRef type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResourceRef {
	
	/** Constants */
	int DEFAULT_PRIMARY = -1;
	int DEFAULT_SECONDARY = -1;

	/**
	 * Runtime retention lets reflection read these values.
	 */
	int primary() default DEFAULT_PRIMARY;
	int secondary() default DEFAULT_SECONDARY;
	
}
