/*
 * Declares an empty class in the venice package, with no members.
 */
package venice;

public class test {

}
