/*
 * Two constants that say whether the first name or the last name comes first.
 */
package com.lordera.sip.entity;

public enum NameOrder {
	FIRSTNAME_LASTNAME, LASTNAME_FIRSTNAME
}
