/*
 * Declares an empty public class with no members.
 */
package prirozo.main;

public class signplus {
	
}
