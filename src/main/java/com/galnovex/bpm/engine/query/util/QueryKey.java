/*
 * Declares six enum constants with no fields or methods.
 */
package com.galnovex.bpm.engine.query.util;

public enum QueryKey {
	/**
	 * Reordering these constants changes the values ordinal() returns.
	 */
	modelQuery, procDefQuery, orgQuery, userQuery, userGroupQuery, roleQuery
}
