/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package declarations;

public interface DeclarationContainer {
}
