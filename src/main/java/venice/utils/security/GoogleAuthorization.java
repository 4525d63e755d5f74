/*
 * Declares an empty public class in the security package with no members.
 */
package venice.utils.security;

public class GoogleAuthorization {
}
