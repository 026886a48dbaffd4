/*
 * Maps each QueryKey to a new query object. The three directory trees differ only in their
 * statement, node type, and the condition keys tried for a parent id.
 */
package com.galnovex.bpm.service.util;

import com.galnovex.bpm.engine.query.IListQuery;
import com.galnovex.bpm.engine.query.impl.DirectoryTreeQuery;
import com.galnovex.bpm.engine.query.impl.ModelListQuery;
import com.galnovex.bpm.engine.query.impl.ProcDefListQuery;
import com.galnovex.bpm.engine.query.impl.UserListQuery;
import com.galnovex.bpm.engine.query.util.QueryKey;

public class ListQueryUtil {

	public static IListQuery getQuery(QueryKey key) {
		switch (key) {
		case modelQuery:
			return new ModelListQuery();
		case procDefQuery:
			return new ProcDefListQuery();
		case orgQuery:
			return new DirectoryTreeQuery("selectDirectoryOrgs", "Org", "parentId");
		case userGroupQuery:
			return new DirectoryTreeQuery("selectDirectoryUserGroups", "Group", "pId", "rootOrgValue");
		case roleQuery:
			// No parent keys, so parentId is never set for roles.
			return new DirectoryTreeQuery("selectDirectoryRoles", "Role");
		case userQuery:
			return new UserListQuery();
		default:
			// Not reached for the six current keys; a null key throws NullPointerException at the
			// switch instead.
			throw new IllegalArgumentException("no query for " + key);
		}
	}

}
