// Stand-in for jokar PermissionDispatcher's GrantableRequest: a pending request whose action
// grant() runs once the permissions are given.
package org.jokar.permissiondispatcher.library;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
