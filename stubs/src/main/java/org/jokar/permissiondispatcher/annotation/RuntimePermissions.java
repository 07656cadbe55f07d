// Stand-in for jokar PermissionDispatcher's @RuntimePermissions: marks a class that asks for
// runtime permissions. The tree's hand-written permission helpers do the dispatching.
package org.jokar.permissiondispatcher.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
