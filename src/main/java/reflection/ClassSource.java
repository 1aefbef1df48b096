/*
 * Declares a DeclarationContainer that can hand back its underlying Java Class.
 */
package reflection;

import declarations.DeclarationContainer;

public interface ClassSource extends DeclarationContainer {
    Class getJavaClass();
}
